/*
 * Service contract for coupon batches. It covers paged searches, lookups by id, batch serial or
 * issued-coupon id, add, publish, stop and delete, timed status sweeps, usability checks, and
 * single and bulk publishing of pre-published batches. Two methods carry @Export, and each of
 * their paramNames lists gives one external name per parameter in declaration order. Several names
 * are overloaded: update, isUsableCoupon and updatePrePublishCouponToPublish. Those overloads
 * differ by parameter types or count, and update also differs in return type.
 */
package cn.com.cyroza.promotion.service;

import cn.com.cyroza.promotion.model.GomeCouponBatch;

import com.gomeo2o.common.entity.CommonResultEntity;
import com.gomeo2o.common.page.PageBean;
import com.gomeo2o.common.page.PageParam;

import io.terminus.common.model.Paging;
import io.terminus.pampas.client.Export;
import io.terminus.pampas.common.BaseUser;
import io.terminus.pampas.common.Response;

import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.validation.constraints.NotNull;

/**
 * Overloads are chosen at compile time from the argument types.
 * updatePrePublishCouponToPublish(null) does not compile without a cast, because both the Long and
 * the String form accept null.
 */
public interface GomeCouponBatchFacade {

    /**
     * 根据参数分页查询
     *
     * @param pager     分页信息
     * @param params    查询条件
     * @return          分页数据
     */
    PageBean listPage(PageParam pager, Map<String, Object> params);

    /**
     * The paramNames list has twelve entries for twelve parameters. The external name user binds
     * to baseUser, and the others match by position, so edit the list together with the
     * parameters.
     */
    @Export(paramNames = { "user", "batchName", "discountAt", "discountTo", "startAt", "endAt", "type", "limitType", "status", "pageNo", "size","skuId" })
    Response<Paging<GomeCouponBatch>> gomeCouponBatchPaging(BaseUser baseUser, String batchName, Integer discountAt, Integer discountTo, String startAt, String endAt, Integer type,
                                                            Integer limitType, Integer status, Integer pageNo, Integer size, Long skuId);

    GomeCouponBatch getById(Long id);

    Long add(GomeCouponBatch gomeCouponBatch);

    void publish(Long id);

    void delete(Long id);

    Response<Boolean> update(@NotNull(message = "coupon.def.invalid") GomeCouponBatch couponBatch, @NotNull(message = "user.not.login") BaseUser baseUser);

    /**
     * Same name as the method above, but it takes no user, has no constraints and returns a plain
     * int instead of a Response.
     */
    int update(GomeCouponBatch gomeCouponBatch);

    GomeCouponBatch getByCouponBatchSn(String couponBatchSn);
    /**
     * 定时任务，优惠券批次状态，变为已过期
     */
    void couponBatchStatusExpired();
    /**
     * Description:   手动停用某此优惠券批次
     */
    void stopCoupon(Long id);
    /**
     * Description:   定时任务，将批次状态改变为"已生效"
     */
    void couponBatchStatusValid();

    /**
     * Takes only the code. The overload below adds a SKU.
     */
    CommonResultEntity<Boolean> isUsableCoupon(String couponCode);

    /**
     * skuId is a String here, while other methods take skuId as a Long, so a numeric SKU must
     * first be converted with String.valueOf.
     */
    CommonResultEntity<Boolean> isUsableCoupon(String couponCode,String skuId);


    /**
     * 获取优惠券信息
     * @param user
     * @param batchName
     * @param discountAt
     * @param discountTo
     * @param startAt
     * @param endAt
     * @param batchType
     * @param cType
     * @param status
     * @param pageNo
     * @param size
     * @return
     */
    @Export(paramNames = { "user", "batchName", "discountAt", "discountTo", "startAt", "endAt",
            "batchType", "cType", "status", "pageNo", "size" })
    Response<Paging<GomeCouponBatch>> queryPromotionCouponDefPaging(BaseUser user,
                                                                    String batchName, Integer discountAt, Integer discountTo, String startAt, String endAt,
                                                                    Integer batchType, Integer cType, Integer status,Integer pageNo, Integer size);

    /**
     * The single paramNames entry exposes the id parameter under the name id.
     */
    @Export(paramNames = { "id" })
    Response<GomeCouponBatch> queryPromotionCouponId(Long id);

    /***
     * 根据条件返回分页数据
     *
     * @param pageNo
     *            第几页
     * @param size
     *            每页显示条数
     * @param shopId
     *            商铺Id
     * @param type
     *            优惠券类型
     * @param batchId
     *            批次ID
     * @param status
     *            状态
     * @return Response
     */
    Response<Paging<GomeCouponBatch>> queryCouponPagingByShopIdOrChannelNo(int pageNo, int size,
                                                                           Long shopId, int type,Long batchId,Integer status);

    /**
     * type is a primitive byte, so null cannot be passed, and an int needs a cast, for example
     * (byte) 1.
     */
    Long queryPlatCouponCount(byte type, Long shopId);

    /**
     * 获取优惠券
     * @param couponInfoId
     * @return
     */
    GomeCouponBatch getByCouponInfoId(Long couponInfoId);
    /**
     *  获取已经的生效的优惠券中面值最大的
     * @return
     */
    GomeCouponBatch getMaxDiscountByshopId(Long sellerId);

    /**
     * 查询已经到发布时间但是状态没有改变的优惠券
     * @return
     */
    List<GomeCouponBatch> queryPrePublishCouponButNeedPublish();
    /**
     * @param id
     * @return
     */
    Long updatePrePublishCouponToPublish(Long id);
    /**
     * @param couponBatchSn
     * @return
     */
    Long updatePrePublishCouponToPublish(String couponBatchSn);

    /**
     * List form keyed by batch serial; the next method keys by id. Both return an Integer, whereas
     * the single-item forms return a Long.
     */
    Integer updatePrePublishCouponToPublishBatchByCouponSn(List<GomeCouponBatch> list);

    Integer updatePrePublishCouponToPublishBatchByCouponId(List<GomeCouponBatch> list);
    /**
     * 根据skuid获取有效的优惠券
     * @param skuId
     * @param startTime
     * @param endTime
     * @return
     */
    List<GomeCouponBatch> getValidCouponBatchBySkuIdAndTime(Long skuId,Date startTime , Date endTime);

    /**
     * 定时任务，优惠券已经全部发放完毕,变为停用
     */
    void couponBatchStatusNoRemainingCoupons();

    /**
     * 根据条件分页查询优惠券批次号
     * @return
     */
    List<String> getBatchesPagingByParam(Integer pageNo, Integer pageSize, int couponType, Long shopId, Long couponBatchId );

    /**
     * Returns Long shop ids for one coupon definition id, whereas getBatchesPagingByParam returns
     * String batch serials.
     */
    List<Long> getShopsPagingByParam(Integer pageNo, Integer pageSize, Long couponDefId);
}
