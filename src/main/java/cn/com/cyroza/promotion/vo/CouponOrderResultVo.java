/*
 * Holds the result of handling an order's coupons: coupon i in couponInfos belongs with batch i in
 * couponBatches. Both lists start empty, not null.
 */
package cn.com.cyroza.promotion.vo;

import cn.com.cyroza.promotion.dto.CouponBatchDto;
import cn.com.cyroza.promotion.dto.CouponInfoDto;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单优惠券处理结果：优惠券与其批次，按下标对应
 */
public class CouponOrderResultVo implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 优惠券 */
    private List<CouponInfoDto> couponInfos = new ArrayList<>();

    /** 批次 */
    private List<CouponBatchDto> couponBatches = new ArrayList<>();

    public List<CouponInfoDto> getCouponInfos() {
        return couponInfos;
    }

    /**
     * Replaces the list; the caller must keep both lists the same length and order so the index
     * pairing holds.
     */
    public void setCouponInfos(List<CouponInfoDto> couponInfos) {
        this.couponInfos = couponInfos;
    }

    public List<CouponBatchDto> getCouponBatches() {
        return couponBatches;
    }

    public void setCouponBatches(List<CouponBatchDto> couponBatches) {
        this.couponBatches = couponBatches;
    }
}
