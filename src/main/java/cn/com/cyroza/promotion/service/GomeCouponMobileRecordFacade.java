/*
 * Service contract for mobile-number coupon records and red-packet coupons. It covers insert,
 * listing, lookup by an example record, issuing existing coupons to a new user, and get and post
 * red-packet calls that return raw Map payloads in CommonResultEntity.
 */
package cn.com.cyroza.promotion.service;

import cn.com.cyroza.promotion.model.GomeCouponMobileRecord;
import cn.com.cyroza.promotion.model.GomeCouponRedPacket;

import com.gomeo2o.common.entity.CommonResultEntity;

import java.util.List;
import java.util.Map;

public interface GomeCouponMobileRecordFacade {


    Long insert(GomeCouponMobileRecord record);

    List<GomeCouponMobileRecord> listAll();

    GomeCouponMobileRecord getByEntity(GomeCouponMobileRecord record);

    CommonResultEntity<List<Long>> sendExistedCouponForNewUser(Long userId, String mobile);

    CommonResultEntity<GomeCouponMobileRecord> insertMobileRecode(Byte type , String mobile,String caller,Long receiverId,String device,GomeCouponRedPacket redPacket);


    CommonResultEntity<Map> getCouponOfRedPacket(String mobile, Byte type, String remark,Long userId);

    CommonResultEntity<Map> postCouponOfRedPacket(String mobile, Byte type, String remark,Long userId,String rpId);

}
