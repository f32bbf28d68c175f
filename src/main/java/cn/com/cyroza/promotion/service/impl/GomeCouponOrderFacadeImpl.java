/*
 * Moves coupons through the order lifecycle: it freezes unused coupons onto an order, releases
 * frozen ones and marks frozen ones as used. orderAndCoupon validates every entry with check
 * before changing any of them. It then sets the new status, and for use it also raises the batch's
 * used count and writes a usage record. The result is built through add, which pairs each coupon
 * DTO with its batch DTO.
 */
package cn.com.cyroza.promotion.service.impl;

import cn.com.cyroza.promotion.dto.CouponOrderDto;
import cn.com.cyroza.promotion.enumz.CouponStatusOperator;
import cn.com.cyroza.promotion.enumz.ErrorEnum;
import cn.com.cyroza.promotion.model.GomeCouponBatch;
import cn.com.cyroza.promotion.model.GomeCouponInfo;
import cn.com.cyroza.promotion.model.GomeCouponUsages;
import cn.com.cyroza.promotion.service.GomeCouponBatchFacade;
import cn.com.cyroza.promotion.service.GomeCouponInfoFacade;
import cn.com.cyroza.promotion.service.GomeCouponOrderFacade;
import cn.com.cyroza.promotion.service.GomeCouponUsagesFacde;
import cn.com.cyroza.promotion.util.CouponExpiredUtil;
import cn.com.cyroza.promotion.util.DtoTransformHelper;
import cn.com.cyroza.promotion.vo.CouponOrderResultVo;

import com.gomeo2o.common.entity.CommonResultEntity;

import java.util.Collections;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 订单上的优惠券：下单冻结、取消解冻、支付使用
 */
@Service("gomeCouponOrderFacade")
public class GomeCouponOrderFacadeImpl implements GomeCouponOrderFacade {

	@Autowired
	private GomeCouponInfoFacade couponInfoFacade;

	@Autowired
	private GomeCouponBatchFacade couponBatchFacade;

	@Autowired
	private GomeCouponUsagesFacde couponUsagesFacde;

	public CommonResultEntity<CouponOrderResultVo> orderTransformCouponStatus(CouponStatusOperator operationType,
			CouponOrderDto dto) {
		// Wraps the single item in a list so it follows the same checked path as a batch of
		// coupons.
		return orderAndCoupon(operationType, Collections.singletonList(dto));
	}

	public CommonResultEntity<CouponOrderResultVo> getCouponInfo(Long couponInfoId) {
		GomeCouponInfo info = couponInfoFacade.getById(couponInfoId);
		// The result holds one coupon and its batch, or the not-exist error.
		return info == null ? ErrorEnum.COUPON_DOSE_NOT_EXIST.<CouponOrderResultVo>result()
				: CommonResultEntity.ok(add(new CouponOrderResultVo(), info));
	}

	/**
	 * 先检查每张券，都可以时才一起变更状态：冻结时记下订单，解冻时清除订单，使用时批次已使用数加1并记一条使用记录
	 */
	public synchronized CommonResultEntity<CouponOrderResultVo> orderAndCoupon(CouponStatusOperator operationType,
			List<CouponOrderDto> dto) {
		// All entries are checked before any is changed, so one bad coupon leaves every coupon in
		// the list untouched.
		for (CouponOrderDto one : dto) {
			ErrorEnum error = check(operationType, one);
			if (error != null) {
				return error.result();
			}
		}
		CouponOrderResultVo result = new CouponOrderResultVo();
		for (CouponOrderDto one : dto) {
			GomeCouponInfo info = couponInfoFacade.getById(one.getCouponInfoId());
			info.setStatus((byte) operationType.getStatus());
			// Releasing a coupon clears its order id, while freezing and use store the order id
			// from the request.
			info.setOrderId(operationType == CouponStatusOperator.UNFREEZE ? null : one.getOrderId());
			couponInfoFacade.update(info);
			// Only use touches the batch: usedQuantity goes up by one and a usage row is inserted
			// with the user, coupon, batch, shop and order.
			if (operationType == CouponStatusOperator.USAGES) {
				GomeCouponBatch batch = couponBatchFacade.getById(info.getCouponBatchId());
				batch.setUsedQuantity(batch.getUsedQuantity() + 1);
				couponBatchFacade.update(batch);
				GomeCouponUsages usage = new GomeCouponUsages();
				usage.setUserId(info.getUserId());
				usage.setCouponInfoId(info.getId());
				usage.setCouponBatchId(batch.getId());
				usage.setCouponBatchSn(batch.getCouponBatchSn());
				usage.setShopId(batch.getShopId());
				usage.setOrderId(one.getOrderId());
				couponUsagesFacde.insert(usage);
			}
			add(result, info);
		}
		return CommonResultEntity.ok(result);
	}

	/**
	 * 券须存在、属于该用户、处于操作的起始状态（冻结从未使用，解冻和使用从冻结），冻结时批次须当前可用
	 */
	private ErrorEnum check(CouponStatusOperator operationType, CouponOrderDto dto) {
		GomeCouponInfo info = couponInfoFacade.getById(dto.getCouponInfoId());
		if (info == null) {
			return ErrorEnum.COUPON_DOSE_NOT_EXIST;
		}
		if (!info.getUserId().equals(dto.getUserId())) {
			return ErrorEnum.YOR_HAVE_NO_RIGHT_TO_DO_THIS;
		}
		// Freezing must start from UNFREEZE, and both release and use must start from FREEZE.
		CouponStatusOperator from = operationType == CouponStatusOperator.FREEZE ? CouponStatusOperator.UNFREEZE
				: CouponStatusOperator.FREEZE;
		if (info.getStatus() != from.getStatus()) {
			return ErrorEnum.YOUR_OPERATION_IS_NOT_STANDARD;
		}
		// Batch validity is checked only when freezing, so a frozen coupon can still be released
		// or used after its batch period ends.
		return operationType != CouponStatusOperator.FREEZE
				|| CouponExpiredUtil.couponExpired(couponBatchFacade.getById(info.getCouponBatchId())) ? null
						: ErrorEnum.COUPON_IS_FAILURE;
	}

	private CouponOrderResultVo add(CouponOrderResultVo result, GomeCouponInfo info) {
		// The batch is looked up again for each coupon, so coupons that share a batch each add
		// their own batch DTO.
		result.getCouponInfos().add(DtoTransformHelper.transformInfoToDto(info));
		result.getCouponBatches().add(DtoTransformHelper.transformBatchToDto(couponBatchFacade.getById(info.getCouponBatchId()), null));
		return result;
	}
}
