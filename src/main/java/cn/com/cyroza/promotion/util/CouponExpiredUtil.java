/*
 * Decides whether a coupon batch or date is active, expired or not yet started by comparing the
 * current time to stored dates. Each method reads the clock with milliseconds cleared, and each
 * returns false when a needed input is null.
 */
package cn.com.cyroza.promotion.util;

import cn.com.cyroza.promotion.model.GomeCouponBatch;

import java.util.Calendar;
import java.util.Date;

/**
 * @decription 判断优惠券是否过期
 */
public class CouponExpiredUtil {
    /**
     * @param batch 优惠券批次
     * @return true 当前时间在有效期内且状态为2 false其他情况
     */
    public static boolean couponExpired(GomeCouponBatch batch){
        if(batch == null){
            return false;
        }
        // Both bounds are strict, so a current time exactly equal to the start or end time gives
        // false.
        Calendar c = Calendar.getInstance();
        // Clearing milliseconds compares at whole-second precision: at 10:00:00.700, "now" is
        // 10:00:00.000.
        c.set(Calendar.MILLISECOND, 0);
        Date couponEndTime = batch.getEndTime();
        Date couponStartTime = batch.getStartTime();
        Byte status = batch.getStatus();
        // A missing end time, start time or status gives false instead of throwing.
        if(couponEndTime == null || couponStartTime == null || status == null){
            return false;
        }
        // 当前时间在开始结束时间内且批次状态为2
        return c.getTime().before(couponEndTime) && c.getTime().after(couponStartTime)
                  && status.byteValue() == 2;
    }

    /**
     * @param couponEndTime 优惠券截止时间
     * @return true 过期 false不过期
     */
    public static boolean couponExpired(Date couponEndTime){
        Calendar c = Calendar.getInstance();
        c.set(Calendar.MILLISECOND, 0);
        if(couponEndTime == null){
            return false;
        }
        // True only when now is strictly past the end time; an equal time still counts as not
        // expired.
        return c.getTime().after(couponEndTime);
    }

    /**
     * @param couponStartTime 优惠券开始时间
     * @return true 未到开始时间 false已到开始时间
     */
    public static boolean couponValid(Date couponStartTime){
        Calendar c = Calendar.getInstance();
        c.set(Calendar.MILLISECOND, 0);
        if(couponStartTime == null){
            return false;
        }
        // True only while now is strictly before the start time; at the exact start time it
        // returns false.
        return c.getTime().before(couponStartTime);
    }
}
