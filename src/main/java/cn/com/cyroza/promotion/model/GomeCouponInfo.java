/*
 * Persistent user coupon, with its id from BaseEntity, that ties a holder to a batch by both batch
 * id and batch number. The batch facade looks coupons up by couponSn and reads couponBatchId to
 * fetch their batch. It treats a coupon as usable only when status equals the UNFREEZE status of
 * CouponStatusOperator.
 */
package cn.com.cyroza.promotion.model;

import com.gomeo2o.common.entity.BaseEntity;

/**
 * 用户优惠券
 */
public class GomeCouponInfo extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/** 用户ID */
	private Long userId;

	/** 批次ID */
	private Long couponBatchId;

	/** 批次号 */
	private String couponBatchSn;

	/** 优惠券号码 */
	private String couponSn;

	/** 来源（1发放 2领取） */
	private Byte receiveType;

	/** 状态（1未使用 2使用 3冻结） */
	private Byte status;

	/** 冻结或使用它的订单ID */
	private Long orderId;

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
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

	public String getCouponSn() {
		return couponSn;
	}

	public void setCouponSn(String couponSn) {
		this.couponSn = couponSn;
	}

	public Byte getReceiveType() {
		return receiveType;
	}

	public void setReceiveType(Byte receiveType) {
		this.receiveType = receiveType;
	}

	public Byte getStatus() {
		return status;
	}

	/**
	 * The usable-coupon check compares this with CouponStatusOperator.UNFREEZE, and only an equal
	 * value passes.
	 */
	public void setStatus(Byte status) {
		this.status = status;
	}

	public Long getOrderId() {
		return orderId;
	}

	public void setOrderId(Long orderId) {
		this.orderId = orderId;
	}
}
