/*
 * Extends the coupon batch model with the fields of one user's coupon from that batch: the coupon
 * record id, its number and its use status. A single object therefore describes both the batch and
 * the coupon held.
 */
package cn.com.cyroza.promotion.model;

/**
 * 用户优惠券信息查询（扩展）类
 *
 */
public class GomeCouponBatchExt extends GomeCouponBatch{
	
	private static final long serialVersionUID = -6209309966375309064L;
	
	/** 
	* @Fields couponInfoId : 用户优惠券id
	*/ 
	private Long couponInfoId;
	
	/** 
	* @Fields couponSn : 优惠券号码
	*/ 
	private String couponSn;	
	
	/** 
	* @Fields infoStatus : 用户优惠券状态（1：未使用 2 使用 3：冻结 ）
	*/ 
	private Byte infoStatus;

	public Long getCouponInfoId() {
		return couponInfoId;
	}

	public void setCouponInfoId(Long couponInfoId) {
		this.couponInfoId = couponInfoId;
	}

	public String getCouponSn() {
		return couponSn;
	}

	public void setCouponSn(String couponSn) {
		this.couponSn = couponSn;
	}

	public Byte getInfoStatus() {
		return infoStatus;
	}

	/**
	 * Accepts any Byte; nothing enforces the codes 1 to 3 listed on the field.
	 */
	public void setInfoStatus(Byte infoStatus) {
		this.infoStatus = infoStatus;
	}

	
}
