/*
 * Serializable carrier for one record of a shared red packet: the channel it was shared through,
 * the third-party account and mobile number of the person who opened it, whether that person is
 * registered, and the red packet and coupon batch it belongs to. Every field is a nullable wrapper
 * with a plain getter and setter, so nothing here validates or defaults a value.
 */
package cn.com.cyroza.promotion.dto;

import java.io.Serializable;

/**
 * 优惠卷批次红包信息表
 */
public class CouponOfRedPacketDto implements Serializable{	
    /**
     * Fixed serialization id; changing it makes data serialized under the old value fail to
     * deserialize.
     */
    private static final long serialVersionUID = -4076861288845181455L;
	
    /** 
     * @Fields id : 主键
     */ 
    private Long id;

    /** 
     * @Fields shareClient : 分享渠道（1.QQ 2.微信 3.微博 4.内嵌 5.wap站 6.浏览器）
     */ 
    private Byte shareClient;

    /** 
     * @Fields thirdAccountId : 第三方账号id,用于区别每一个用户，如微信id或qq用户id
     */ 
    private String thirdAccountId;

    /** 
     * @Fields mobile : 手机号
     */ 
    private String mobile;

    /** 
     * @Fields isRegistered : 是否注册（0:为未注册  1为已注册）
     */ 
    private Byte isRegistered;

    /** 
     * @Fields redPacketId : 红包id
     */ 
    private Long redPacketId;

    /** 
     * @Fields batchSn : 批次号 
     */ 
    private String batchSn;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Byte getShareClient() {
		return shareClient;
	}

	/**
	 * Stores the code as given; nothing checks it against the documented range of 1 to 6, which
	 * matches the codes of ShareClientEnum.
	 */
	public void setShareClient(Byte shareClient) {
		this.shareClient = shareClient;
	}

	public String getThirdAccountId() {
		return thirdAccountId;
	}

	public void setThirdAccountId(String thirdAccountId) {
		this.thirdAccountId = thirdAccountId;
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

	/**
	 * Accepts any Byte, including null; the 0/1 meaning in the field comment is a convention
	 * callers must keep.
	 */
	public void setIsRegistered(Byte isRegistered) {
		this.isRegistered = isRegistered;
	}

	public Long getRedPacketId() {
		return redPacketId;
	}

	public void setRedPacketId(Long redPacketId) {
		this.redPacketId = redPacketId;
	}

	public String getBatchSn() {
		return batchSn;
	}

	public void setBatchSn(String batchSn) {
		this.batchSn = batchSn;
	}
}
