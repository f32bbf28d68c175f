/*
 * Persistent purchase serial record, with its id from BaseEntity, linking a user, a batch, a
 * product SKU and a mobile number to one serial string. status marks whether the purchase
 * happened, and couponInfoId points at the user coupon issued after it. The bean carries no logic,
 * so the code that writes it has to keep those two fields consistent.
 */
package cn.com.cyroza.promotion.model;

import com.gomeo2o.common.entity.BaseEntity;

/**
 * 购买流水号
 */
public class GomeCouponPurchaseSN extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/** 流水号 */
	private String purchaseSN;

	/** 用户ID */
	private Long userId;

	/** 批次ID */
	private Long couponBatchId;

	/** 商品SKU */
	private Long productSku;

	/** 手机号 */
	private String mobile;

	/** 0未购买 1已购买 */
	private Byte status;

	/** 购买后发放的用户优惠券ID */
	private Long couponInfoId;

	public String getPurchaseSN() {
		return purchaseSN;
	}

	public void setPurchaseSN(String purchaseSN) {
		this.purchaseSN = purchaseSN;
	}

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

	public Long getProductSku() {
		return productSku;
	}

	public void setProductSku(Long productSku) {
		this.productSku = productSku;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public Byte getStatus() {
		return status;
	}

	/**
	 * The field's rule allows 0 and 1, but this setter accepts any Byte.
	 */
	public void setStatus(Byte status) {
		this.status = status;
	}

	public Long getCouponInfoId() {
		return couponInfoId;
	}

	public void setCouponInfoId(Long couponInfoId) {
		this.couponInfoId = couponInfoId;
	}
}
