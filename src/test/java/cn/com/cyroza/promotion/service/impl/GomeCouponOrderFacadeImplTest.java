/*
 * Drives the order facade's freeze, use and unfreeze status changes on received coupons. It checks
 * the coupon, batch and usage records those changes leave. The helpers build a one-coupon request
 * and fetch the facade from the shared Spring context on each call. The tests cover a full
 * freeze-then-use, a cancelled order, a list that holds someone else's coupon, and the code each
 * refused step answers with.
 */
package cn.com.cyroza.promotion.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cn.com.cyroza.promotion.dto.CouponOrderDto;
import cn.com.cyroza.promotion.enumz.CouponStatusOperator;
import static cn.com.cyroza.promotion.enumz.ErrorEnum.*;
import cn.com.cyroza.promotion.model.GomeCouponBatch;
import cn.com.cyroza.promotion.model.GomeCouponSkuCountVo;
import cn.com.cyroza.promotion.model.GomeCouponUsages;
import cn.com.cyroza.promotion.service.GomeCouponOrderFacade;
import cn.com.cyroza.promotion.service.GomeCouponUsagesFacde;
import cn.com.cyroza.promotion.vo.CouponOrderResultVo;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class GomeCouponOrderFacadeImplTest extends FacadeTestBase {

	/**
	 * The same order id must be passed to freeze, use and unfreeze of one coupon, since the facade
	 * ties those steps together by it.
	 */
	private CouponOrderDto dto(Long couponInfoId, long userId, long orderId) {
		CouponOrderDto dto = new CouponOrderDto();
		dto.setCouponInfoId(couponInfoId);
		dto.setUserId(userId);
		dto.setOrderId(orderId);
		return dto;
	}

	private GomeCouponOrderFacade orders() {
		return context.getBean(GomeCouponOrderFacade.class);
	}

	/**
	 * Only the code is kept, for tests that check a failure or ignore the result.
	 */
	private String code(CouponStatusOperator operator, CouponOrderDto dto) {
		return orders().orderTransformCouponStatus(operator, dto).getCode();
	}

	@Test
	public void couponFrozenForOrderThenUsedLeavesAUsageRecord() {
		GomeCouponOrderFacade orders = orders();
		GomeCouponUsagesFacde usages = context.getBean(GomeCouponUsagesFacde.class);
		// 1L << 32 is 4294967296, past the int range. Asserting it back from the user and shop
		// fields shows those ids stay longs.
		long u = 1L << 32;
		GomeCouponBatch b = effective("order", 5);
		b.setShopId(u);
		// The shop id is stored before any receive, so the batch in the result carries it.
		batches.update(b);
		// Sku 3 is linked here and comes back as productSku in the usage data.
		link(b.getId(), 3);
		Long id = infos.receiveCouponV1(b.getId(), u).getBusinessObj();
		// A second coupon for the same user, unused. This makes the receive count 2.
		infos.receiveCouponV1(b.getId(), u);
		// FREEZE on order 100 moves the coupon to status 3.
		assertEquals(3, orders.orderTransformCouponStatus(CouponStatusOperator.FREEZE, dto(id, u, 100)).getBusinessObj().getCouponInfos().get(0).getStatus());
		// USAGES on the same order moves it to status 2 and raises the batch's used quantity to 1.
		CouponOrderResultVo used = orders.orderTransformCouponStatus(CouponStatusOperator.USAGES, dto(id, u, 100)).getBusinessObj();
		assertEquals(2, used.getCouponInfos().get(0).getStatus());
		assertEquals(b.getCouponBatchSn(), used.getCouponBatches().get(0).getBatchSn());
		assertEquals(u, used.getCouponInfos().get(0).getUserId());
		assertEquals(u, used.getCouponBatches().get(0).getShopId());
		assertEquals(1, batches.getById(b.getId()).getUsedQuantity().intValue());

		GomeCouponUsages record = usages.getByOrderId(100L);
		assertEquals(id, record.getCouponInfoId());
		// The same probe serves two lookups: by user and coupon id, then with the coupon id
		// cleared and the batch serial set.
		GomeCouponUsages probe = new GomeCouponUsages();
		probe.setUserId(u);
		probe.setCouponInfoId(id);
		assertEquals(record, usages.getByUserIdAndCouponId(probe));
		probe.setCouponInfoId(null);
		probe.setCouponBatchSn(b.getCouponBatchSn());
		assertEquals(1, usages.getByUserIdAndCouponBatchSn(probe).size());
		assertEquals(1L, usages.querySendCouponPagingListByQueryMap(Collections.<String, Object>singletonMap("couponBatchId", b.getId()), 1, 10).getResult().getTotal().longValue());
		// No batch here has shop 4, so the total is 0.
		assertEquals(0L, usages.querySendCouponPagingListByQueryMap(Collections.<String, Object>singletonMap("shopId", 4L), 1, 10).getResult().getTotal().longValue());
		assertEquals(2, usages.findCouponNumByDefId(b.getId(), 1, 10).getResult().getData().get(0).getReceiveCount().intValue());
		assertEquals(1, usages.findCouponNumByDefId(b.getId(), 1, 10).getResult().getData().get(0).getUsedCount().intValue());
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("couponBatchId", b.getId());
		map.put("userId", u);
		GomeCouponSkuCountVo counts = usages.getCouponUsedData(map).get(0);
		assertEquals(Long.valueOf(3), counts.getProductSku());
		// Traced: 2 received in total, 0 sent, 1 left (2 received minus 1 used) and 1 used.
		assertEquals(Arrays.asList(2, 0, 1, 1), Arrays.asList(counts.getTotalCount(), counts.getIsSendCount(), counts.getSurplusCount(), counts.getIsUsedCount()));
	}

	@Test
	public void cancelledOrderUnfreezesItsCoupon() {
		Long id = infos.receiveCouponV1(effective("cancel", 5).getId(), 1L).getBusinessObj();
		// Freezing records order 100 on the coupon; unfreezing clears it to null and returns the
		// status to 1.
		code(CouponStatusOperator.FREEZE, dto(id, 1, 100));
		assertEquals(Long.valueOf(100), infos.getById(id).getOrderId());
		code(CouponStatusOperator.UNFREEZE, dto(id, 1, 100));
		assertNull(infos.getById(id).getOrderId());
		assertEquals(1, orders().getCouponInfo(id).getBusinessObj().getCouponInfos().get(0).getStatus());
	}

	@Test
	public void orderListChangesNothingUnlessEveryCouponCan() {
		GomeCouponOrderFacade orders = orders();
		GomeCouponBatch b = effective("list", 5);
		Long mine = infos.receiveCouponV1(b.getId(), 1L).getBusinessObj();
		Long theirs = infos.receiveCouponV1(b.getId(), 2L).getBusinessObj();
		// One of the two coupons belongs to user 2, so user 1's list is refused.
		assertEquals(YOR_HAVE_NO_RIGHT_TO_DO_THIS.getCode(),
				orders.orderAndCoupon(CouponStatusOperator.FREEZE, Arrays.asList(dto(mine, 1, 7), dto(theirs, 1, 7))).getCode());
		// The refusal leaves even user 1's own coupon at status 1; no part of the list is frozen.
		assertEquals(1, infos.getById(mine).getStatus().intValue());
		Long second = infos.receiveCouponV1(b.getId(), 1L).getBusinessObj();
		// Once both coupons are user 1's own, both are frozen and returned.
		assertEquals(2, orders.orderAndCoupon(CouponStatusOperator.FREEZE, Arrays.asList(dto(mine, 1, 7), dto(second, 1, 7))).getBusinessObj().getCouponInfos().size());
	}

	@Test
	public void eachFailureAnswersWithItsCode() {
		GomeCouponBatch b = effective("fail", 5);
		Long id = infos.receiveCouponV1(b.getId(), 1L).getBusinessObj();
		// Coupon 99 does not exist.
		assertEquals(COUPON_DOSE_NOT_EXIST.getCode(), code(CouponStatusOperator.FREEZE, dto(99L, 1, 1)));
		assertEquals(COUPON_DOSE_NOT_EXIST.getCode(), orders().getCouponInfo(99L).getCode());
		// USAGES and UNFREEZE on a coupon that was never frozen are refused, so FREEZE has to come
		// first.
		assertEquals(YOUR_OPERATION_IS_NOT_STANDARD.getCode(), code(CouponStatusOperator.USAGES, dto(id, 1, 1)));
		assertEquals(YOUR_OPERATION_IS_NOT_STANDARD.getCode(), code(CouponStatusOperator.UNFREEZE, dto(id, 1, 1)));
		// With the batch ended a second ago, even a freeze answers COUPON_IS_FAILURE.
		b.setEndTime(new Date(System.currentTimeMillis() - 1000));
		assertEquals(COUPON_IS_FAILURE.getCode(), code(CouponStatusOperator.FREEZE, dto(id, 1, 1)));
	}
}
