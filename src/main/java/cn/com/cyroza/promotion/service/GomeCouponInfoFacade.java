/*
 * Service contract for issued coupons. It covers lookup and update, per-user and per-batch
 * queries, receiving coupons, sending to single users or to lists, and paged send reports made of
 * GomeSendCouponUserVo. The list-based issue methods return a HashMap from String keys to
 * GomeUserCouponRelationVo lists. Return shapes vary by method: CommonResultEntity, Response, bare
 * Paging, List, or plain counts and ids.
 */
package cn.com.cyroza.promotion.service;

import cn.com.cyroza.promotion.model.GomeCouponBatchExt;
import cn.com.cyroza.promotion.model.GomeCouponInfo;
import cn.com.cyroza.promotion.model.GomeSendCouponUserVo;
import cn.com.cyroza.promotion.model.GomeUserCouponRelationVo;
import cn.com.cyroza.promotion.model.HasProductCoupon;

import com.gomeo2o.common.entity.CommonResultEntity;

import io.terminus.common.model.Paging;
import io.terminus.pampas.common.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface GomeCouponInfoFacade {


    public GomeCouponInfo getById(Long id);

    public void update(GomeCouponInfo info);

    List<GomeCouponInfo> getByCouponBatchSnAndUserId(GomeCouponInfo couponInfo);

    /**
     * SKU data comes in as String-to-String maps rather than typed objects. The answer is a
     * HasProductCoupon holding the user id and its ProductCouponVo list.
     */
    HasProductCoupon userHasProductCoupon(Long userId, List<Map<String, String>> skuList);

    /**
     * Criteria travel in an untyped Map<String,Object>, so key names and value types are not
     * checked at compile time. The same holds for selectCountByUserIdAndSn.
     */
    int updateCouponInfoByStatus(Map<String,Object> params);

    Paging<GomeUserCouponRelationVo> queryUserCouponList(Integer pageNo,Integer size);

    Paging<GomeSendCouponUserVo> querySendUserCouponList(Map<String, Object> couponMap,Integer pageNo, Integer size);

    Response<Paging<GomeCouponInfo>> getCouponInfoPageById(Long id, Integer pageNo, Integer size);

    /**
     * userId is a String here. receiveCouponV1 takes the same value as a Long and returns the same
     * CommonResultEntity<Long>.
     */
    CommonResultEntity<Long> receiveCoupon(Long couponId, String userId);

    List<GomeCouponBatchExt> getCouponsOfUser(Long userId, Byte status, Boolean isAvailable,Integer pageNum, Integer pageSize,Byte couponBatchType,Long seller);

    List<GomeCouponBatchExt> selectAvailableCoupons(Long userId, String goodsInfo);

    long selectCountByUserIdAndSn(Map<String, Object> p);

    /**
     * Long-typed userId version of receiveCoupon.
     */
    CommonResultEntity<Long> receiveCouponV1(Long couponId, Long userId);

    Long getCouponsCountOfUser(Long userId, Byte status, Boolean isNotAvailable,Byte couponBatchType,Long seller);


    /**
     * 查询优惠券发放列表
     * @param map
     * @param pageNo
     * @param size
     * @return
     */
    Paging<GomeSendCouponUserVo> querySendCouponPagingListByQueryMap(Map<String, Object> map, Integer pageNo, Integer size);



    /**
     * 新增优惠券信息
     * @param list
     * @return
     */
    public  HashMap<String, List<GomeUserCouponRelationVo>>  insertSendCouponToInfo(List<GomeUserCouponRelationVo> list);

    /**
     * 保存发放成功的单个用户的优惠券信息
     *
     * @param couponBatchSn
     * @param userId
     * @return
     */
    Integer insertSingleUserCouponInfo(String couponBatchSn, Long userId,Integer mcount, String mobile ,int couponType);

    /**
     * 批量增加平台券 by excel
     * @param list
     * @return
     */
    HashMap<String, List<GomeUserCouponRelationVo>> insertExcelSallerCouponToInfo(List<GomeUserCouponRelationVo> list);

    /**
     * 商家发券 by 客户平台 插入单笔信息
     * @param couponBatchSn
     * @param userId
     * @param mcount
     * @return
     */
    Integer insertSingleSallerCouponInfo(String couponBatchSn, Long userId,Integer mcount, String mobile ,int couponType);


    /**
     * 查询发放优惠券批次详细
     *
     * @param pageNo
     * @param size
     * @param map
     * @return
     */
    Paging<GomeUserCouponRelationVo> queryCouponDetailList(Integer pageNo, Integer size, Map<String, Object> map);

    /**
     * The three methods from here on take the same memId and mobile pair. This one returns a
     * String result, the next a Long result, and the third a plain int.
     */
    CommonResultEntity<String> sendMsgAfterUserGetCoupon(Long memId,String mobile);

    CommonResultEntity<Long> sendCouponByEstablishMShop(Long memId,String mobile);

    int hasReceivedCouponByEstablishMShop(Long memId,String mobile);

	/**
	 * Returns user ids as Long for one batch serial.
	 */
	List<Long> getAllCouponUserByBatchSn(String couponBatchSn);

	/**
	 * Returns a single Long coupon id for one user and batch serial.
	 */
	Long getValidCouponIdByUserIdAndBatchSn(Long userId, String couponBatchSn);

	/**
	 * 查询符合条件的优惠券ids
	 * @param params 请求报文
	 * @return 优惠券ids
	 */
    List<Long> getCouponIdsPagingByParam(Map<String, Object> params);
}
