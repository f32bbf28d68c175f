/*
 * Serializable row that pairs a user with coupons of one batch, for issue lists and reports. It
 * can hold an aggregate, the number issued in mcount, as well as one coupon's id, number, status
 * and receive time. Every field is a reference type, so any field left unfilled reads as null
 * rather than 0, and the bean has no logic.
 */
package cn.com.cyroza.promotion.model;

import java.io.Serializable;
import java.util.Date;

/**
 * 用户与优惠券（发放列表、报表的一行）
 */
public class GomeUserCouponRelationVo implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 用户ID */
	private Long userId;

	/** 批次号 */
	private String couponBatchSn;

	/** 发放张数 */
	private Integer mcount;

	/** 用户优惠券ID */
	private Long couponInfoId;

	/** 优惠券号码 */
	private String couponSn;

	/** 用户优惠券状态 */
	private Byte status;

	/** 领取时间 */
	private Date createTime;

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getCouponBatchSn() {
		return couponBatchSn;
	}

	public void setCouponBatchSn(String couponBatchSn) {
		this.couponBatchSn = couponBatchSn;
	}

	public Integer getMcount() {
		return mcount;
	}

	public void setMcount(Integer mcount) {
		this.mcount = mcount;
	}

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

	public Byte getStatus() {
		return status;
	}

	public void setStatus(Byte status) {
		this.status = status;
	}

	/**
	 * Returns the stored Date itself, so changing it changes this row.
	 */
	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
