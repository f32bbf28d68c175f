/*
 * Service contract for coupon usage records: two paged reports wrapped in Response, an insert that
 * returns nothing, lookups by an example entity or by order id, and per-SKU usage data read from a
 * parameter map.
 */
package cn.com.cyroza.promotion.service;

import cn.com.cyroza.promotion.model.GomeCouponDetailVo;
import cn.com.cyroza.promotion.model.GomeCouponSkuCountVo;
import cn.com.cyroza.promotion.model.GomeCouponUsages;

import io.terminus.common.model.Paging;
import io.terminus.pampas.common.Response;

import java.util.List;
import java.util.Map;

/***
 * 优惠券使用 service
 * 
 *
 */
public interface GomeCouponUsagesFacde {

    /***
     * 根据优惠券id返回 优惠券领取数量
     * 
     * @param couponBatchId
     *            优惠券id
     * @param page
     *            页码
     * @param size
     *            每页显示数量
     * @return
     */
    Response<Paging<GomeCouponDetailVo>> findCouponNumByDefId(Long couponBatchId, Integer page, Integer size);

    /***
     * 根据优惠券id或商家id 返回相应领取情况
     * 
     * @param params
     * @param pageNo
     * @param size
     * @return
     */
    Response<Paging<GomeCouponUsages>> querySendCouponPagingListByQueryMap(Map<String, Object> params, Integer pageNo, Integer size);

    void insert(GomeCouponUsages gomeCouponUsages);

    /**
     * Returns one record for a user and coupon. The next method returns a list for a user and
     * batch serial; both read their keys from the passed entity.
     */
    GomeCouponUsages getByUserIdAndCouponId(GomeCouponUsages couponUsages);

    List<GomeCouponUsages> getByUserIdAndCouponBatchSn(GomeCouponUsages couponUsages);

    /**
     * Criteria arrive in an untyped map, so key names are checked only at run time.
     */
    List<GomeCouponSkuCountVo> getCouponUsedData(Map<String, Object> map);

    GomeCouponUsages getByOrderId(Long orderId);
}
