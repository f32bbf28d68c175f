/*
 * Persistent model of a coupon distribution channel with its number, name, availability flag and
 * creator, inheriting common entity fields from BaseEntity.
 */
package cn.com.cyroza.promotion.model;

import com.gomeo2o.common.entity.BaseEntity;

/**
 * 渠道信息
 */
public class GomeCouponChannel extends BaseEntity{
	
	private static final long serialVersionUID = -6209975955375309064L;

	/** 渠道号*/
	private Long channelNum;
	
	/** 渠道名称*/
	private String channelName;
	
	/** 是否可用*/
	private Short isUseable;
	
	/** 创建人id*/
	private Long creatorId;

	
	public Long getChannelNum() {
		return channelNum;
	}

	public void setChannelNum(Long channelNum) {
		this.channelNum = channelNum;
	}

	public String getChannelName() {
		return channelName;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public Short getIsUseable() {
		return isUseable;
	}

	public void setIsUseable(Short isUseable) {
		this.isUseable = isUseable;
	}

	public Long getCreatorId() {
		return creatorId;
	}

	public void setCreatorId(Long creatorId) {
		this.creatorId = creatorId;
	}

	/**
	 * Static accessor that returns the serialization id constant; it reads no instance state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	@Override
	public String toString() {
		// Prints only the four fields declared here; fields inherited from BaseEntity do not
		// appear in the text.
		return "GomeCouponChannel [channelNum=" + channelNum
				+ ", channelName=" + channelName + ", isUseable=" + isUseable
				+ ", creatorId=" + creatorId + "]";
	}	
	
}
