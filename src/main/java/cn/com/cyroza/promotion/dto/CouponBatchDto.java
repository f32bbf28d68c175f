/*
 * Serializable outward view of a coupon batch: a flat bean with no logic. Unlike the
 * GomeCouponBatch model, it keeps times and the shop id as primitive longs, and a platform coupon
 * carries shop id 0 instead of null. It groups the usage rule and the quantities into loosely
 * typed String-to-Object maps. CouponExample prints the quantity map of a DTO built by
 * DtoTransformHelper.transformBatchToDto. Status and batch type each sit beside a separate
 * description string, and nothing here keeps the two in step.
 */
package cn.com.cyroza.promotion.dto;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Map;

/**
 * 优惠券批次（对外）
 */
public class CouponBatchDto implements Serializable {

    /**
     * An explicit serial version keeps compatible changes, such as added fields, readable on both
     * ends; an incompatible change, such as a field's type, needs a new value.
     */
    private static final long serialVersionUID = 1L;

    /** 主键 */
    private Long id;

    /** 批次号 */
    private String batchSn;

    /** 批次类型 */
    private int batchType;

    /** 批次类型描述 */
    private String batchTypeDesc;

    /** 有效开始时间 */
    private long effectiveStartTime;

    /** 有效截止时间 */
    private long effectiveEndTime;

    /** 优惠额度 */
    private BigDecimal money;

    /** 店铺ID，平台券为0 */
    private long shopId;

    /** 使用规则类型 */
    private int usageRuleType;

    /** 满减规则 */
    private Map<String, Object> usageRule;

    /** 数量 */
    private Map<String, Object> quantity;

    /** 批次名称 */
    private String batchName;

    /** 批次状态 */
    private int status;

    /** 状态描述 */
    private String statusDesc;

    /** 描述 */
    private String description;

    /** 图片 */
    private String picture;

    /** 发布时间 */
    private long publishedTime;

    public Long getId() {
        return id;
    }

    /**
     * The boxed id may be null, while the primitive fields read 0 when never set.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public String getBatchSn() {
        return batchSn;
    }

    public void setBatchSn(String batchSn) {
        this.batchSn = batchSn;
    }

    public int getBatchType() {
        return batchType;
    }

    public void setBatchType(int batchType) {
        this.batchType = batchType;
    }

    public String getBatchTypeDesc() {
        return batchTypeDesc;
    }

    public void setBatchTypeDesc(String batchTypeDesc) {
        this.batchTypeDesc = batchTypeDesc;
    }

    /**
     * Primitive long: an unset time reads as 0, not as absent.
     */
    public long getEffectiveStartTime() {
        return effectiveStartTime;
    }

    public void setEffectiveStartTime(long effectiveStartTime) {
        this.effectiveStartTime = effectiveStartTime;
    }

    public long getEffectiveEndTime() {
        return effectiveEndTime;
    }

    public void setEffectiveEndTime(long effectiveEndTime) {
        this.effectiveEndTime = effectiveEndTime;
    }

    public BigDecimal getMoney() {
        return money;
    }

    public void setMoney(BigDecimal money) {
        this.money = money;
    }

    /**
     * Per the field's rule, 0 marks a platform coupon, where the model uses null, so the two types
     * mark a platform batch differently.
     */
    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public int getUsageRuleType() {
        return usageRuleType;
    }

    public void setUsageRuleType(int usageRuleType) {
        this.usageRuleType = usageRuleType;
    }

    /**
     * Returns the stored map itself, not a copy, so changes made by a caller show up in this DTO.
     */
    public Map<String, Object> getUsageRule() {
        return usageRule;
    }

    /**
     * Stores the caller's map reference as is; later changes to that map are visible here.
     */
    public void setUsageRule(Map<String, Object> usageRule) {
        this.usageRule = usageRule;
    }

    /**
     * Same reference as the setter stored; no copy is made on the way out.
     */
    public Map<String, Object> getQuantity() {
        return quantity;
    }

    public void setQuantity(Map<String, Object> quantity) {
        this.quantity = quantity;
    }

    public String getBatchName() {
        return batchName;
    }

    public void setBatchName(String batchName) {
        this.batchName = batchName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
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

    public long getPublishedTime() {
        return publishedTime;
    }

    public void setPublishedTime(long publishedTime) {
        this.publishedTime = publishedTime;
    }
}
