/*
 * Per-SKU coupon counters for the current user: how many were sent or received, a count used to
 * check a repeat send, how many remain and how many were used. Unlike the other value classes, the
 * counts are primitive ints, so an unset count reads as 0 rather than null; only productSku can be
 * null.
 */
package cn.com.cyroza.promotion.model;

import java.io.Serializable;

/**
 * 当前用户当前SKU优惠券信息
 */
public class GomeCouponSkuCountVo implements Serializable{

	private static final long serialVersionUID = -6209975966375309064L;

	/** 产品编号*/
	private Long productSku;
	
	/** 发送、领取了的数量*/
	private int totalCount;
	
	/** 再次领取的验证 */
	private int isSendCount;
	
	/** 剩余数量*/
	private int surplusCount;
	
	/** 已使用数量*/
	private int isUsedCount;


	public Long getProductSku() {
		return productSku;
	}


	public void setProductSku(Long productSku) {
		this.productSku = productSku;
	}


	public int getTotalCount() {
		return totalCount;
	}


	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}


	public int getIsSendCount() {
		return isSendCount;
	}


	public void setIsSendCount(int isSendCount) {
		this.isSendCount = isSendCount;
	}


	public int getSurplusCount() {
		return surplusCount;
	}


	/**
	 * Stored as given; nothing derives it from totalCount and isUsedCount or stops it from going
	 * negative.
	 */
	public void setSurplusCount(int surplusCount) {
		this.surplusCount = surplusCount;
	}


	public int getIsUsedCount() {
		return isUsedCount;
	}


	public void setIsUsedCount(int isUsedCount) {
		this.isUsedCount = isUsedCount;
	}


	

}
