/*
 * Persistent coupon batch model, with its id inherited from BaseEntity, stored by
 * GomeCouponBatchFacadeImpl in its table. That facade sets the status on add and moves it through
 * the batch states during publish, the scheduled tasks and stop. The three issued counters start
 * at 0 there; together with allQuantity, given and received decide how many coupons remain. Every
 * field is a reference type, so null means unset.
 */
package cn.com.cyroza.promotion.model;

import com.gomeo2o.common.entity.BaseEntity;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 优惠券批次
 */
public class GomeCouponBatch extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/** 批次号 */
	private String couponBatchSn;

	/** 批次名称 */
	private String batchName;

	/** 批次类型（1商家券 2平台券） */
	private Byte batchType;

	/** 使用类型（0..4，见BatchCTypeOperator） */
	private Short cType;

	/** 优惠额度（元），满减时为“减” */
	private BigDecimal discount;

	/** 使用门槛（元），满减时为“满” */
	private BigDecimal limitMoney;

	/** 限制类型 */
	private Integer limitType;

	/** 发行店铺ID，平台券为空 */
	private Long shopId;

	/** 有效开始时间 */
	private Date startTime;

	/** 有效截止时间 */
	private Date endTime;

	/** 发布时间 */
	private Date publishedTime;

	/** 批次状态（见BatchStatusEnum） */
	private Byte status;

	/** 发行总数 */
	private Integer allQuantity;

	/** 已发放数 */
	private Integer givenQuantity;

	/** 已领取数 */
	private Integer receiveQuantity;

	/** 已使用数 */
	private Integer usedQuantity;

	/** 描述 */
	private String description;

	/** 图片 */
	private String picture;

	/** 预算编码 */
	private String budgetSn;

	public String getCouponBatchSn() {
		return couponBatchSn;
	}

	public void setCouponBatchSn(String couponBatchSn) {
		this.couponBatchSn = couponBatchSn;
	}

	public String getBatchName() {
		return batchName;
	}

	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}

	public Byte getBatchType() {
		return batchType;
	}

	public void setBatchType(Byte batchType) {
		this.batchType = batchType;
	}

	/**
	 * By JavaBeans rules getCType names a property CType, not cType, because its first two letters
	 * are upper case; any name-based mapping sees that spelling.
	 */
	public Short getCType() {
		return cType;
	}

	public void setCType(Short cType) {
		this.cType = cType;
	}

	/**
	 * The paging filter matches its discountTo argument against this value, and
	 * getMaxDiscountByshopId ranks effective batches by it.
	 */
	public BigDecimal getDiscount() {
		return discount;
	}

	public void setDiscount(BigDecimal discount) {
		this.discount = discount;
	}

	/**
	 * The paging filter matches its discountAt argument against this value, not against discount.
	 */
	public BigDecimal getLimitMoney() {
		return limitMoney;
	}

	public void setLimitMoney(BigDecimal limitMoney) {
		this.limitMoney = limitMoney;
	}

	public Integer getLimitType() {
		return limitType;
	}

	public void setLimitType(Integer limitType) {
		this.limitType = limitType;
	}

	public Long getShopId() {
		return shopId;
	}

	public void setShopId(Long shopId) {
		this.shopId = shopId;
	}

	/**
	 * The validity task turns a published batch effective based on this time; a batch with a null
	 * start stays published.
	 */
	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	/**
	 * The expiry task checks this through CouponExpiredUtil, and when the paging filter is given
	 * endAt it requires this value not to be after that bound.
	 */
	public Date getEndTime() {
		return endTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	/**
	 * The pre-publish query reads this: an unpublished batch whose published time is set and not
	 * after now is published by the next scheduled run.
	 */
	public Date getPublishedTime() {
		return publishedTime;
	}

	public void setPublishedTime(Date publishedTime) {
		this.publishedTime = publishedTime;
	}

	/**
	 * The facade unboxes this in comparisons, so every stored batch needs a value, which add sets;
	 * the expiry task only considers statuses of 0 or more.
	 */
	public Byte getStatus() {
		return status;
	}

	public void setStatus(Byte status) {
		this.status = status;
	}

	/**
	 * Remaining is this total minus given and received, each null read as 0; for example, 100 − 30
	 * − 70 = 0 marks an effective batch sold out.
	 */
	public Integer getAllQuantity() {
		return allQuantity;
	}

	public void setAllQuantity(Integer allQuantity) {
		this.allQuantity = allQuantity;
	}

	public Integer getGivenQuantity() {
		return givenQuantity;
	}

	public void setGivenQuantity(Integer givenQuantity) {
		this.givenQuantity = givenQuantity;
	}

	public Integer getReceiveQuantity() {
		return receiveQuantity;
	}

	public void setReceiveQuantity(Integer receiveQuantity) {
		this.receiveQuantity = receiveQuantity;
	}

	/**
	 * The used count has no part in the remaining count.
	 */
	public Integer getUsedQuantity() {
		return usedQuantity;
	}

	public void setUsedQuantity(Integer usedQuantity) {
		this.usedQuantity = usedQuantity;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public String getBudgetSn() {
		return budgetSn;
	}

	public void setBudgetSn(String budgetSn) {
		this.budgetSn = budgetSn;
	}
}
