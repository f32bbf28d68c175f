/*
 * Serializable request that names one user coupon, its holder and an order; CouponExample passes
 * it to the order facade's freeze and use transitions. All three fields are boxed Longs, so any of
 * them is null until set.
 */
package cn.com.cyroza.promotion.dto;

import java.io.Serializable;

/**
 * 订单上的一张优惠券
 */
public class CouponOrderDto implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 用户优惠券ID */
    private Long couponInfoId;

    /** 用户ID */
    private Long userId;

    /** 订单ID */
    private Long orderId;

    public Long getCouponInfoId() {
        return couponInfoId;
    }

    public void setCouponInfoId(Long couponInfoId) {
        this.couponInfoId = couponInfoId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }
}
