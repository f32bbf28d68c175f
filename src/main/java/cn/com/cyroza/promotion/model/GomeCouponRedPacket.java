/*
 * Persistent model of a red packet a user holds. It ties the user and the coupon batch to a
 * mergerId and to total and received coupon counts, and inherits common entity fields from
 * BaseEntity. It combines fields that RedPacketDto and UserRedPacketDto carry separately, but it
 * declares no redPacketId, and it does not keep receivedQuantity within allQuantity.
 */
package cn.com.cyroza.promotion.model;

import com.gomeo2o.common.entity.BaseEntity;

/**
 * 用户领取红包信息
 */
public class GomeCouponRedPacket extends BaseEntity{
	
	private static final long serialVersionUID = -6209975966375950364L;
	
	/** 合并的红包id*/
	private Long mergerId;

	/** 用户id*/
	private Long userId;
	
	/** 优惠券批次号*/
	private String couponBatchSn;
	
	/** 发放的数量*/
	private Integer allQuantity;

	/** 已领取数量*/
	private Integer receivedQuantity;	
	
	public Long getMergerId() {
		return mergerId;
	}

	public void setMergerId(Long mergerId) {
		this.mergerId = mergerId;
	}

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

	public Integer getAllQuantity() {
		return allQuantity;
	}

	public void setAllQuantity(Integer allQuantity) {
		this.allQuantity = allQuantity;
	}

	public Integer getReceivedQuantity() {
		return receivedQuantity;
	}

	public void setReceivedQuantity(Integer receivedQuantity) {
		this.receivedQuantity = receivedQuantity;
	}
	
	@Override
	public String toString() {
		// Prints only the five fields declared here.
		return "GomeCouponRedPacket [mergerId=" + mergerId + ", userId="
				+ userId + ", couponBatchSn=" + couponBatchSn
				+ ", allQuantity=" + allQuantity + ", receivedQuantity="
				+ receivedQuantity + "]";
	}

		
}
