/*
 * Runnable walk-through of the coupon flow on a fresh context from PromotionApplication.open(). It
 * creates a spend-100-get-10-off batch that starts one second ahead, publishes it, waits two
 * seconds and runs the batch tasks by hand so the batch can turn effective. User 1001 then
 * receives a coupon, which moves through freeze and use on order 5001, and the coupon is printed
 * after each step. The try-with-resources closes the context at the end.
 */
package cn.com.cyroza.promotion.example;

import cn.com.cyroza.promotion.PromotionApplication;
import cn.com.cyroza.promotion.dto.CouponInfoDto;
import cn.com.cyroza.promotion.dto.CouponOrderDto;
import cn.com.cyroza.promotion.enumz.CouponStatusOperator;
import cn.com.cyroza.promotion.model.GomeCouponBatch;
import cn.com.cyroza.promotion.service.GomeCouponBatchFacade;
import cn.com.cyroza.promotion.service.GomeCouponInfoFacade;
import cn.com.cyroza.promotion.service.GomeCouponOrderFacade;
import cn.com.cyroza.promotion.util.DtoTransformHelper;
import cn.com.cyroza.promotion.vo.CouponOrderResultVo;

import com.gomeo2o.common.entity.CommonResultEntity;

import java.math.BigDecimal;
import java.util.Date;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * 调用方示例：新增批次、发布、到开始时间后生效，用户领券，下单冻结，支付使用
 */
public class CouponExample {

	public static void main(String[] args) throws InterruptedException {
		try (AnnotationConfigApplicationContext context = PromotionApplication.open()) {
			GomeCouponBatchFacade batches = context.getBean(GomeCouponBatchFacade.class);
			GomeCouponOrderFacade orders = context.getBean(GomeCouponOrderFacade.class);
			GomeCouponBatch batch = new GomeCouponBatch();
			batch.setBatchName("满100减10");
			// Per the model's field comment, type 2 is a platform coupon; limitMoney 100 is the
			// threshold and discount 10 the amount taken off.
			batch.setBatchType((byte) 2);
			batch.setCType((short) 2);
			batch.setDiscount(new BigDecimal("10"));
			batch.setLimitMoney(new BigDecimal("100"));
			batch.setAllQuantity(100);
			// The start is one second from now, so the batch is not yet due when published; the
			// two-second sleep below puts it past the start before the tasks run.
			batch.setStartTime(new Date(System.currentTimeMillis() + 1000));
			batch.setEndTime(new Date(System.currentTimeMillis() + 86400000));
			// add returns the new id and sets the unpublished status that publish requires; it
			// also writes a batch number into this same object, which is printed below.
			batches.publish(batches.add(batch));
			Thread.sleep(2000);
			PromotionApplication.runBatchTasks(batches);
			System.out.println("batch " + batch.getCouponBatchSn() + " status " + batch.getStatus());
			CouponOrderDto order = new CouponOrderDto();
			// receiveCouponV1 returns the new user coupon's id in its business object, and that id
			// ties the order request to the coupon.
			order.setCouponInfoId(context.getBean(GomeCouponInfoFacade.class).receiveCouponV1(batch.getId(), 1001L).getBusinessObj());
			order.setUserId(1001L);
			order.setOrderId(5001L);
			print("received", orders.getCouponInfo(order.getCouponInfoId()));
			print("frozen", orders.orderTransformCouponStatus(CouponStatusOperator.FREEZE, order));
			print("used", orders.orderTransformCouponStatus(CouponStatusOperator.USAGES, order));
			System.out.println("batch quantities " + DtoTransformHelper.transformBatchToDto(batch, "full").getQuantity());
		}
	}

	private static void print(String step, CommonResultEntity<CouponOrderResultVo> result) {
		// Expects the result to hold at least one coupon; an empty list throws here.
		CouponInfoDto coupon = result.getBusinessObj().getCouponInfos().get(0);
		System.out.println(step + ": coupon " + coupon.getCouponSn() + " status " + coupon.getStatus() + " " + coupon.getStatusDesc());
	}
}
