/*
 * Serializable outward view of one user coupon: a plain bean with no logic. Its id is an int,
 * while CouponOrderDto refers to a user coupon by a Long. The user id is a primitive long that
 * reads 0 when nobody holds the coupon, and the status travels with a separate description string.
 */
package cn.com.cyroza.promotion.dto;

import java.io.Serializable;

/**
 * 用户优惠券（对外）
 */
public class CouponInfoDto implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 主键 */
    private int id;

    /** 批次号 */
    private String batchSn;

    /** 优惠券号码 */
    private String couponSn;

    /** 来源类型 */
    private int receiveType;

    /** 状态 */
    private int status;

    /** 状态描述 */
    private String statusDesc;

    /** 领取者ID，为空时为0 */
    private long userId;

    /**
     * Because this is an int, an id above Integer.MAX_VALUE cannot be carried in this DTO.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBatchSn() {
        return batchSn;
    }

    public void setBatchSn(String batchSn) {
        this.batchSn = batchSn;
    }

    public String getCouponSn() {
        return couponSn;
    }

    public void setCouponSn(String couponSn) {
        this.couponSn = couponSn;
    }

    public int getReceiveType() {
        return receiveType;
    }

    public void setReceiveType(int receiveType) {
        this.receiveType = receiveType;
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

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
