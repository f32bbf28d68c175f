/*
 * Persistent model of one person reached through a shared red packet: channel, third-party
 * account, mobile number, registration flag, red packet id and coupon batch number, on top of
 * BaseEntity. Its fields correspond to those of CouponOfRedPacketDto, but the account and batch
 * fields are named thirdAcountId and couponBatchSn here, against thirdAccountId and batchSn there,
 * so copying properties by name leaves those two unset.
 */
package cn.com.cyroza.promotion.model;

import com.gomeo2o.common.entity.BaseEntity;

/**
 * 优惠券批次红包信息表
 */
public class GomeCouponMobileRecord extends BaseEntity{		

	private static final long serialVersionUID = -227356459819826649L;

	/** 分享渠道（1.QQ 2.微信 3.微博 4.内嵌 5.wap站 6.浏览器）*/
	private Byte shareClient;
	
	/** 第三方账号id*/
	private String thirdAcountId;
	
	/** 手机号*/
	private String mobile;
	
	/** 是否注册（0:为未注册  1为已注册）*/
	private Byte isRegistered;
	
	/** 红包id*/
	private Long redPacketId;
	
	/** 优惠券批次号*/
	private String couponBatchSn;
	
	
		
	/**
	 * Leaves every field declared here null; the values are filled in later through the setters.
	 */
	public GomeCouponMobileRecord() {
		
	}

	/**
	 * Sets all six fields declared here and passes isDelete to the BaseEntity setter, because that
	 * flag belongs to the superclass.
	 */
	public GomeCouponMobileRecord(Byte shareClient, String thirdAcountId,
			String mobile, Byte isRegistered, Long redPacketId,
			String couponBatchSn, Integer isDelete) {
		this.shareClient = shareClient;
		this.thirdAcountId = thirdAcountId;
		this.mobile = mobile;
		this.isRegistered = isRegistered;
		this.redPacketId = redPacketId;
		this.couponBatchSn = couponBatchSn;
		super.setIsDelete(isDelete);
	}

	public Byte getShareClient() {
		return shareClient;
	}

	public void setShareClient(Byte shareClient) {
		this.shareClient = shareClient;
	}

	public String getThirdAcountId() {
		return thirdAcountId;
	}

	public void setThirdAcountId(String thirdAcountId) {
		this.thirdAcountId = thirdAcountId;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public Byte getIsRegistered() {
		return isRegistered;
	}

	public void setIsRegistered(Byte isRegistered) {
		this.isRegistered = isRegistered;
	}

	public Long getRedPacketId() {
		return redPacketId;
	}

	public void setRedPacketId(Long redPacketId) {
		this.redPacketId = redPacketId;
	}

	public String getCouponBatchSn() {
		return couponBatchSn;
	}

	public void setCouponBatchSn(String couponBatchSn) {
		this.couponBatchSn = couponBatchSn;
	}

	@Override
	public String toString() {
		// Leaves out inherited BaseEntity fields, including the isDelete value the full
		// constructor sets.
		return "GomeCouponMobileRecord [shareClient=" + shareClient
				+ ", thirdAcountId=" + thirdAcountId + ", mobile=" + mobile
				+ ", isRegistered=" + isRegistered + ", redPacketId="
				+ redPacketId + ", couponBatchSn=" + couponBatchSn + "]";
	}
	
	
}
