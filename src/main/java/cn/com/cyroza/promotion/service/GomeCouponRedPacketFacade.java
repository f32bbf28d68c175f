/*
 * Service contract for red packets: insert, listing, lookup by id or by batch, user and mobile, an
 * update returning an int, and two calls that return raw Map payloads in CommonResultEntity.
 */
package cn.com.cyroza.promotion.service;

import cn.com.cyroza.promotion.model.GomeCouponBatch;
import cn.com.cyroza.promotion.model.GomeCouponRedPacket;

import com.gomeo2o.common.entity.CommonResultEntity;

import java.util.List;
import java.util.Map;

public interface GomeCouponRedPacketFacade {


    Long insert(GomeCouponRedPacket redPacket);

    List<GomeCouponRedPacket> listAll();

    GomeCouponRedPacket getRedPackectByOtherCondition(Long batchId, Long userId,String mobile);

    GomeCouponRedPacket getById(Long id);

    int update(GomeCouponRedPacket redPacket);

    /**
     * Takes both the red packet and the coupon batch in one call.
     */
    CommonResultEntity<Map> insertRedPacketAndUpdateCouponBatch(GomeCouponRedPacket redPacket, GomeCouponBatch couponBatch);

    /**
     * 保存红包领取记录，地址信息
     * @param id
     * @param userId
     * @param address
     * @return
     */
    CommonResultEntity<Map> saveUserRedPacket(Long id, Long userId,String address);

}
