/*
 * A CouponStatusOperator picks the operation applied to one CouponOrderDto or, through
 * orderAndCoupon, to a list of them. getCouponInfo reads one coupon by id, and all three return
 * CommonResultEntity<CouponOrderResultVo>.
 */
package cn.com.cyroza.promotion.service;

import cn.com.cyroza.promotion.dto.CouponOrderDto;
import cn.com.cyroza.promotion.enumz.CouponStatusOperator;
import cn.com.cyroza.promotion.vo.CouponOrderResultVo;

import com.gomeo2o.common.entity.CommonResultEntity;

import java.util.List;

public interface GomeCouponOrderFacade {

	CommonResultEntity<CouponOrderResultVo> orderTransformCouponStatus(CouponStatusOperator operationType,
			CouponOrderDto dto);

	/**
	 * 根据优惠券ID查询优惠券信息
	 * 
	 * @param couponInfoId
	 * @return
	 */
	CommonResultEntity<CouponOrderResultVo> getCouponInfo(Long couponInfoId);

	/**
	 * 处理优惠券和订单
	 * 
	 * @param operationType
	 * @param dto
	 * @return
	 */
	CommonResultEntity<CouponOrderResultVo> orderAndCoupon(CouponStatusOperator operationType, List<CouponOrderDto> dto);

}
