/*
 * Serializable view that joins a coupon batch (name, serial, amounts, use condition, validity and
 * creation dates, status, type) with one user (id, nickname, mobile), one issued coupon (serial
 * and id) and send and use counts. GomeCouponInfoFacade returns it page by page from
 * querySendUserCouponList and querySendCouponPagingListByQueryMap. Each getter and setter reads or
 * assigns its field directly. toString prints all seventeen fields.
 */
package cn.com.cyroza.promotion.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class GomeSendCouponUserVo implements Serializable {
	/**
	 * The stream identifier is fixed at 1L. Changing it stops instances serialized under the old
	 * value from deserializing.
	 */
	private static final long serialVersionUID = 1L;

	private String couponBatchName;

	private String couponBatchSn;

	/**
	 * BigDecimal keeps exact decimal amounts. equals also compares scale, so 5.0 and 5.00 are not
	 * equal; use compareTo, which returns 0 for that pair.
	 */
	private BigDecimal discount;

	/**
	 * Same BigDecimal rule as discount: compare limits with compareTo, not equals.
	 */
	private BigDecimal limitMoney;

	private String useCondition;
	/**
	 * The Date fields are mutable, and their getters return the stored object itself. A caller
	 * that calls setTime on a returned Date therefore changes this view too.
	 */
	private Date startTime;
	private Date endTime;
	private Date createTime;
	/**
	 * Boxed Short. It can be null, and unboxing a null into a short throws NullPointerException.
	 */
	private Short status;
	/**
	 * Both counts are boxed Integers. Arithmetic on them throws NullPointerException while either
	 * one is still unset.
	 */
	private Integer sendCouponCount;
	private Integer useCouponCount;
	private Long userId;
	private String userNickName;
	private String userMobile;
	private String couponInfoSn;
	private Long couponInfoId;
	
	/**
	 * Boxed Integer with no constraint in this class. Any value, or null, is stored as given.
	 */
	private Integer ctype;
	

	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public Date getEndTime() {
		return endTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Integer getCtype() {
		return ctype;
	}

	public void setCtype(Integer ctype) {
		this.ctype = ctype;
	}

	public Short getStatus() {
		return status;
	}

	public void setStatus(Short status) {
		this.status = status;
	}

	public String getCouponBatchName() {
		return couponBatchName;
	}

	public void setCouponBatchName(String couponBatchName) {
		this.couponBatchName = couponBatchName;
	}

	public String getCouponBatchSn() {
		return couponBatchSn;
	}

	public void setCouponBatchSn(String couponBatchSn) {
		this.couponBatchSn = couponBatchSn;
	}

	public BigDecimal getDiscount() {
		return discount;
	}

	public void setDiscount(BigDecimal discount) {
		this.discount = discount;
	}

	public BigDecimal getLimitMoney() {
		return limitMoney;
	}

	public void setLimitMoney(BigDecimal limitMoney) {
		this.limitMoney = limitMoney;
	}

	public String getUseCondition() {
		return useCondition;
	}

	public void setUseCondition(String useCondition) {
		this.useCondition = useCondition;
	}

	public Integer getSendCouponCount() {
		return sendCouponCount;
	}

	public void setSendCouponCount(Integer sendCouponCount) {
		this.sendCouponCount = sendCouponCount;

	}

	public Integer getUseCouponCount() {
		return useCouponCount;
	}

	public void setUseCouponCount(Integer useCouponCount) {
		this.useCouponCount = useCouponCount;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getUserNickName() {
		return userNickName;
	}

	public void setUserNickName(String userNickName) {
		this.userNickName = userNickName;

	}

	public String getUserMobile() {
		return userMobile;
	}

	public void setUserMobile(String userMobile) {
		this.userMobile = userMobile;
	}

	public String getCouponInfoSn() {
		return couponInfoSn;
	}

	public void setCouponInfoSn(String couponInfoSn) {
		this.couponInfoSn = couponInfoSn;
	}

	public Long getCouponInfoId() {
		return couponInfoId;
	}

	public void setCouponInfoId(Long couponInfoId) {
		this.couponInfoId = couponInfoId;
	}

	/**
	 * Leaves every field null. Primitive-style checks on the counts or status must allow for that.
	 */
	public GomeSendCouponUserVo() {

	}

	/**
	 * Sets only the nickname and mobile. The other fifteen fields stay null until their setters
	 * are called.
	 */
	public GomeSendCouponUserVo(String userNickName, String userMobile) {
		this.userNickName = userNickName;
		this.userMobile = userMobile;
	}

	@Override
	public String toString() {
		// Concatenation prints null fields as null and Dates in Date.toString form, so this output
		// is meant for reading, not for parsing back.
		return "GomeSendCouponUserVo [couponBatchName=" + couponBatchName + ", couponBatchSn=" + couponBatchSn
				+ ", discount=" + discount + ", limitMoney=" + limitMoney + ", useCondition=" + useCondition
				+ ", startTime=" + startTime + ", endTime=" + endTime + ", createTime=" + createTime + ", status="
				+ status + ", sendCouponCount=" + sendCouponCount + ", useCouponCount=" + useCouponCount + ", userId="
				+ userId + ", userNickName=" + userNickName + ", userMobile=" + userMobile + ", couponInfoSn="
				+ couponInfoSn + ", couponInfoId=" + couponInfoId + ", ctype=" + ctype + "]";
	}

}
