package cn.com.cyroza.promotion.model;

import java.io.Serializable;
import java.util.Date;

/**
 * 用户获取优惠券信息类
 */
public class GomeCouponInfoPageVo implements Serializable{
	/**
	 * Serialization id is 1, so any field change can still deserialize against older data without
	 * an error.
	 */
	private static final long serialVersionUID = 1L;

	/** 
    * @Fields userId : 用户Id
    */ 
    private Long userId;

    /** 
    * @Fields couponBatchId : 优惠券批次Id
    */ 
    private Long couponBatchId;

    /** 
    * @Fields couponBatchSn : 批次号
    */ 
    private String couponBatchSn;
    
    /** 
    * @Fields batchName : 批次名称
     */
    private String batchName;

    /** 
    * @Fields userName : 用户姓名
    */ 
    private String userName;

    /** 
    * @Fields couponId : 优惠券Id
    */ 
    private Long couponId;

    /** 
    * @Fields batchType : 批次身份操作（1：商户劵 2：平台卷）
    */ 
    private Byte batchType;

    /** 
    * @Fields ctype : 优惠劵类型 （0.通用优惠券 1.下单立减券 2.满减券 3.品类通用 4.品类满减）
    */
    private Short ctype;

    /** 
    * @Fields status : 优惠劵使用状态（1：未使用 2 使用 3：冻结 ）
    */ 
    private Byte status;    

    /** 
     * @Fields discountAt: 满多少
     */ 
    private Integer discountAt;
     
    /** 
     * @Fields discountTo: 减多少
     */ 
    private Integer discountTo;

    /** 
    * @Fields startAt : 开始时间
    */ 
    private Date startAt;

    /** 
    * @Fields endAt : 结束时间
    */ 
    private Date endAt;
   
    /** 
    * @Fields orderId : 订单id
    */ 
    private Long orderId;
    
    /** 
    * @Fields creatorId : 创建人id
    */ 
    private Long creatorId;
    
    /** 
    * @Fields createTime : 创建时间
    */ 
    private Date createTime;

	/**
	 * userName.
	 *
	 * @return the userName
	 */
	public String getUserName() {
		return userName;
	}

	/**
	 * userName.
	 *
	 * @param userName
	 *            the userName to set
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * userId.
	 *
	 * @return the userId
	 */
	public Long getUserId() {
		return userId;
	}

	/**
	 * userId.
	 *
	 * @param userId
	 *            the userId to set
	 */
	public void setUserId(Long userId) {
		this.userId = userId;
	}

	/**
	 * couponBatchId.
	 *
	 * @return the couponBatchId
	 */
	public Long getCouponBatchId() {
		return couponBatchId;
	}

	/**
	 * couponBatchId.
	 *
	 * @param couponBatchId
	 *            the couponBatchId to set
	 */
	public void setCouponBatchId(Long couponBatchId) {
		this.couponBatchId = couponBatchId;
	}

	/**
	 * couponBatchSn.
	 *
	 * @return the couponBatchSn
	 */
	public String getCouponBatchSn() {
		return couponBatchSn;
	}

	/**
	 * couponBatchSn.
	 *
	 * @param couponBatchSn
	 *            the couponBatchSn to set
	 */
	public void setCouponBatchSn(String couponBatchSn) {
		this.couponBatchSn = couponBatchSn;
	}

	/**
	 * batchName.
	 *
	 * @return the batchName
	 */
	public String getBatchName() {
		return batchName;
	}

	/**
	 * batchName.
	 *
	 * @param batchName
	 *            the batchName to set
	 */
	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}

	/**
	 * couponId.
	 *
	 * @return the couponId
	 */
	public Long getCouponId() {
		return couponId;
	}

	/**
	 * couponId.
	 *
	 * @param couponId
	 *            the couponId to set
	 */
	public void setCouponId(Long couponId) {
		this.couponId = couponId;
	}

	/**
	 * batchType.
	 *
	 * @return the batchType
	 */
	public Byte getBatchType() {
		return batchType;
	}

	/**
	 * batchType.
	 *
	 * @param batchType
	 *            the batchType to set
	 */
	public void setBatchType(Byte batchType) {
		this.batchType = batchType;
	}

	/**
	 * ctype.
	 *
	 * @return the ctype
	 */
	public Short getCtype() {
		return ctype;
	}

	/**
	 * ctype.
	 *
	 * @param ctype
	 *            the ctype to set
	 */
	public void setCtype(Short ctype) {
		this.ctype = ctype;
	}

	/**
	 * status.
	 *
	 * @return the status
	 */
	public Byte getStatus() {
		return status;
	}

	/**
	 * status.
	 *
	 * @param status
	 *            the status to set
	 */
	public void setStatus(Byte status) {
		this.status = status;
	}

	/**
	 * discountAt.
	 *
	 * @return the discountAt
	 */
	public Integer getDiscountAt() {
		return discountAt;
	}

	/**
	 * discountAt.
	 *
	 * @param discountAt
	 *            the discountAt to set
	 */
	public void setDiscountAt(Integer discountAt) {
		this.discountAt = discountAt;
	}

	/**
	 * discountTo.
	 *
	 * @return the discountTo
	 */
	public Integer getDiscountTo() {
		return discountTo;
	}

	/**
	 * discountTo.
	 *
	 * @param discountTo
	 *            the discountTo to set
	 */
	public void setDiscountTo(Integer discountTo) {
		this.discountTo = discountTo;
	}

	/**
	 * startAt.
	 *
	 * @return the startAt
	 */
	public Date getStartAt() {
		return startAt;
	}

	/**
	 * startAt.
	 *
	 * @param startAt
	 *            the startAt to set
	 */
	public void setStartAt(Date startAt) {
		this.startAt = startAt;
	}

	/**
	 * endAt.
	 *
	 * @return the endAt
	 */
	public Date getEndAt() {
		return endAt;
	}

	/**
	 * endAt.
	 *
	 * @param endAt
	 *            the endAt to set
	 */
	public void setEndAt(Date endAt) {
		this.endAt = endAt;
	}

	/**
	 * orderId.
	 *
	 * @return the orderId
	 */
	public Long getOrderId() {
		return orderId;
	}

	/**
	 * orderId.
	 *
	 * @param orderId
	 *            the orderId to set
	 */
	public void setOrderId(Long orderId) {
		this.orderId = orderId;
	}

	/**
	 * creatorId.
	 *
	 * @return the creatorId
	 */
	public Long getCreatorId() {
		return creatorId;
	}

	/**
	 * creatorId.
	 *
	 * @param creatorId
	 *            the creatorId to set
	 */
	public void setCreatorId(Long creatorId) {
		this.creatorId = creatorId;
	}

	/**
	 * createTime.
	 *
	 * @return the createTime
	 */
	public Date getCreateTime() {
		return createTime;
	}

	/**
	 * createTime.
	 *
	 * @param createTime
	 *            the createTime to set
	 */
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	/**
	 * serialVersionUID.
	 *
	 * @return the serialVersionUID
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * The string includes userName and every field, so take care where it is logged.
	 */
	@Override
	public String toString() {
		
		return "GomeCouponInfoPageVo [userId=" + userId + ", couponBatchId=" 
				+ couponBatchId + ", couponBatchSn=" + couponBatchSn 
				+ ", batchName=" + batchName + ", userName=" + userName 
				+ ", couponId=" + couponId + ", batchType=" + batchType 
				+ ", ctype=" + ctype + ", status=" + status + ", discountAt=" 
				+ discountAt + ", discountTo=" + discountTo + ", startAt=" + startAt 
				+ ", endAt=" + endAt + ", orderId=" + orderId + ", creatorId=" 
				+ creatorId + ", createTime=" + createTime + "]";
	}
	

}
