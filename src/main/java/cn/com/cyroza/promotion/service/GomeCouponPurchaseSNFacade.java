/*
 * Service contract for purchase serials tied to coupon batches: issuing and looking up a serial,
 * validating a purchase, updating serials, sending a coupon, building a GomeCouponInfo from a
 * batch, and a budget-freeze call.
 */
package cn.com.cyroza.promotion.service;

import cn.com.cyroza.promotion.model.GomeCouponBatch;
import cn.com.cyroza.promotion.model.GomeCouponInfo;
import cn.com.cyroza.promotion.model.GomeCouponPurchaseSN;

import com.gomeo2o.common.entity.CommonResultEntity;

import java.util.List;
import java.util.Map;

public interface GomeCouponPurchaseSNFacade {

    public String getSN(Long userId, Long couponBatchId,Long skuId,String mobile);

    GomeCouponPurchaseSN getByPsn(String purchaseSN);

    /**
     * skuid is a String here, while getSN takes skuId as a Long.
     */
    Boolean validatePurchase(Long userId, Long couponbatchId, String skuid, String buyparam, String purchaseSN);

    CommonResultEntity<Long> sendCoupon(Long userId, String mobile, Short leftCoupons);

    void updateByPsn(Map<String, Object> map);

    void updatePurchaseSuccessByCouponId(Long id);

    List<GomeCouponPurchaseSN> getCouponIdByProductSku(GomeCouponPurchaseSN entity);


    GomeCouponInfo generateGomeCouponInfo(Long userId, GomeCouponBatch couponBatch, Short requestcount);

    CommonResultEntity<Long> freezeBudgetForMobileRecord(String mobile,Long id);
}
