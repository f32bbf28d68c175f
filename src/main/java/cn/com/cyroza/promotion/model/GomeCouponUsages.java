/*
 * Persistent record of one coupon use, with its id from BaseEntity. Next to the user coupon id and
 * the order id, it stores the batch id, the batch number and the batch's shop id. These are plain
 * copied values, not links, so they keep what was set even if the batch changes later.
 */
package cn.com.cyroza.promotion.model;

import com.gomeo2o.common.entity.BaseEntity;

/**
 * 优惠券使用记录
 */
public class GomeCouponUsages extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/** 用户ID */
	private Long userId;

	/** 用户优惠券ID */
	private Long couponInfoId;

	/** 批次ID */
	private Long couponBatchId;

	/** 批次号 */
	private String couponBatchSn;

	/** 批次的店铺ID */
	private Long shopId;

	/** 订单ID */
	private Long orderId;

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public Long getCouponInfoId() {
		return couponInfoId;
	}

	public void setCouponInfoId(Long couponInfoId) {
		this.couponInfoId = couponInfoId;
	}

	public Long getCouponBatchId() {
		return couponBatchId;
	}

	public void setCouponBatchId(Long couponBatchId) {
		this.couponBatchId = couponBatchId;
	}

	public String getCouponBatchSn() {
		return couponBatchSn;
	}

	public void setCouponBatchSn(String couponBatchSn) {
		this.couponBatchSn = couponBatchSn;
	}

	public Long getShopId() {
		return shopId;
	}

	public void setShopId(Long shopId) {
		this.shopId = shopId;
	}

	public Long getOrderId() {
		return orderId;
	}

	public void setOrderId(Long orderId) {
		this.orderId = orderId;
	}
}
