/*
 * Serializable view of one coupon as seen for one SKU: its ids, type, status, amount, batch serial
 * and merge id. Each accessor reads or assigns its field directly, and toString prints all seven
 * fields.
 */
package cn.com.cyroza.promotion.model;

import java.io.Serializable;

public class ProductCouponVo implements Serializable{

	private static final long serialVersionUID = -7447189921104976902L;

	private Long skuId;// 商品SKU ID
	private Long couponId; // 优惠劵ID
	/**
	 * Held as a boxed Long. couponType.equals(0) is always false because an Integer never equals a
	 * Long; use equals(0L) or longValue() == 0.
	 */
	private Long couponType;// 优惠券类型（0平台券，1商家券）
	private Byte couponStatus;// 优惠券状态
	/**
	 * Integer, so it holds whole values only, unlike the BigDecimal amounts in
	 * GomeSendCouponUserVo.
	 */
	private Integer couponMoney;// 优惠券金额
	private String mergerId;// 多个优惠劵批次时，组合ID
	private String couponBatchSN;// 优惠劵批次号

	public Long getCouponType() {
		return couponType;
	}

	public void setCouponType(Long couponType) {
		this.couponType = couponType;
	}

	public Byte getCouponStatus() {
		return couponStatus;
	}

	public void setCouponStatus(Byte couponStatus) {
		this.couponStatus = couponStatus;
	}

	public Integer getCouponMoney() {
		return couponMoney;
	}

	public void setCouponMoney(Integer couponMoney) {
		this.couponMoney = couponMoney;
	}

	public Long getSkuId() {
		return skuId;
	}

	public void setSkuId(Long skuId) {
		this.skuId = skuId;
	}

	public Long getCouponId() {
		return couponId;
	}

	public void setCouponId(Long couponId) {
		this.couponId = couponId;
	}

	public String getMergerId() {
		return mergerId;
	}

	public void setMergerId(String mergerId) {
		this.mergerId = mergerId;
	}

	/**
	 * The accessor ends in capital SN, so its bean property name is couponBatchSN. Name-based
	 * copying from classes that use couponBatchSn does not match it.
	 */
	public String getCouponBatchSN() {
		return couponBatchSN;
	}

	public void setCouponBatchSN(String couponBatchSN) {
		this.couponBatchSN = couponBatchSN;
	}

	@Override
	public String toString() {
		return "ProductCouponVo [skuId=" + skuId + ", couponId=" + couponId + ", couponType=" + couponType
				+ ", couponStatus=" + couponStatus + ", couponMoney=" + couponMoney + ", mergerId=" + mergerId
				+ ", couponBatchSN=" + couponBatchSN + "]";
	}
}
