/*
 * Copies coupon batch and coupon instance models into response DTOs, filling in readable
 * descriptions from enum lookups and replacing some nulls with zero. For batches, an integrity
 * flag chooses which group of fields gets copied. Both methods return null for a null model.
 */
package cn.com.cyroza.promotion.util;

import cn.com.cyroza.promotion.dto.CouponBatchDto;
import cn.com.cyroza.promotion.dto.CouponInfoDto;
import cn.com.cyroza.promotion.enumz.BatchCTypeOperator;
import cn.com.cyroza.promotion.enumz.BatchStatusEnum;
import cn.com.cyroza.promotion.enumz.CouponStatusOperator;
import cn.com.cyroza.promotion.enumz.CouponTypeOperator;
import cn.com.cyroza.promotion.model.GomeCouponBatch;
import cn.com.cyroza.promotion.model.GomeCouponInfo;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class DtoTransformHelper {
    /**
     * These two constants are the only flag values the batch transform checks; any other non-empty
     * value yields an empty DTO.
     */
    private static final String integrity_simple = "simple";
    private static final String integrity_full = "full";

    /**
     * @param gomeCouponBatch
     * @param integrity   业务实体的字段完整性
     */
    public static CouponBatchDto transformBatchToDto(GomeCouponBatch gomeCouponBatch, String integrity) {
        if (gomeCouponBatch == null)
            return null;

        CouponBatchDto couponBatchDto = new CouponBatchDto();

        // StringUtils.isEmpty is true for null or "", so an omitted flag behaves like "simple".
        // Start and end times must be non-null here because getTime is called on them directly.
        if (integrity_simple.equals(integrity) || StringUtils.isEmpty(integrity)) {
            couponBatchDto.setId(gomeCouponBatch.getId());
            //优惠券批次号
            couponBatchDto.setBatchSn(gomeCouponBatch.getCouponBatchSn());
            //优惠券批次类型
            couponBatchDto.setBatchType(gomeCouponBatch.getBatchType());
            // The type description comes from the CouponTypeOperator entry matching the batch
            // type.
            couponBatchDto.setBatchTypeDesc(CouponTypeOperator.get(gomeCouponBatch.getBatchType()).getValue());
            //优惠券有效开始时间
            couponBatchDto.setEffectiveStartTime(gomeCouponBatch.getStartTime().getTime());
            //优惠券有效截止时间
            couponBatchDto.setEffectiveEndTime(gomeCouponBatch.getEndTime().getTime());
            //优惠额度
            couponBatchDto.setMoney(gomeCouponBatch.getDiscount());
            //优惠券发行的店铺ID
            couponBatchDto.setShopId(gomeCouponBatch.getShopId() == null ? 0L :gomeCouponBatch.getShopId());
            //优惠券使用规则类型
            couponBatchDto.setUsageRuleType(gomeCouponBatch.getCType());
			//满减的时候返回规则
			if (gomeCouponBatch.getCType() == BatchCTypeOperator.FULLCUT.getStatus()){
				// The usage rule map is set only for the FULLCUT rule type, so other types leave
				// it unset. intValue drops any fractional part of the limit: a limit of 99.5 gives
				// a minAmount of 99.
				Map<String, Object> usageRuleMap = new HashMap<String,Object>();
		        usageRuleMap.put("minAmount",gomeCouponBatch.getLimitMoney().intValue());
				couponBatchDto.setUsageRule(usageRuleMap);
			}
        }
        
        // This check is separate from the simple branch, so "full" fills only the quantity, name,
        // status, description, picture and published-time fields. The id, serial number, dates and
        // money stay unset.
        if (integrity_full.equals(integrity)) {
            Map<String, Object> quantityMap = new HashMap<String,Object>();
            // Each null count becomes 0, so the map always holds all four keys.
            quantityMap.put("allQuantity", gomeCouponBatch.getAllQuantity() == null ? 0 : gomeCouponBatch.getAllQuantity());
            quantityMap.put("givenQuantity", gomeCouponBatch.getGivenQuantity() == null ? 0 : gomeCouponBatch.getGivenQuantity());
            quantityMap.put("receiveQuantity", gomeCouponBatch.getReceiveQuantity() == null ? 0 : gomeCouponBatch.getReceiveQuantity());
            quantityMap.put("usedQuantity", gomeCouponBatch.getUsedQuantity() == null ? 0 : gomeCouponBatch.getUsedQuantity());
            //优惠券批次数量
            couponBatchDto.setQuantity(quantityMap);
            //优惠券批次名称
            couponBatchDto.setBatchName(gomeCouponBatch.getBatchName());
            //优惠券批次状态
            couponBatchDto.setStatus(gomeCouponBatch.getStatus());
            // The status description comes from the BatchStatusEnum entry matching the status. An
            // unset published time later becomes 0 instead of an epoch millisecond value.
            couponBatchDto.setStatusDesc(BatchStatusEnum.get(gomeCouponBatch.getStatus()).getValue());
            //优惠券描述
            couponBatchDto.setDescription(gomeCouponBatch.getDescription());
            //优惠券图片
            couponBatchDto.setPicture(gomeCouponBatch.getPicture());
            //优惠券发布时间
            couponBatchDto.setPublishedTime(gomeCouponBatch.getPublishedTime()==null ?
                    0 : gomeCouponBatch.getPublishedTime().getTime());
        }
        return couponBatchDto;
    }

    public static CouponInfoDto transformInfoToDto(GomeCouponInfo gomeCouponInfo) {
        if (gomeCouponInfo == null)
            return null;

        CouponInfoDto couponInfoDto = new CouponInfoDto();
        // intValue narrows the model id to int, so ids beyond the int range wrap around.
        couponInfoDto.setId(gomeCouponInfo.getId().intValue());
        //优惠券批次号
        couponInfoDto.setBatchSn(gomeCouponInfo.getCouponBatchSn());
        //优惠券号
        couponInfoDto.setCouponSn(gomeCouponInfo.getCouponSn());
        //优惠券来源类型
        couponInfoDto.setReceiveType(gomeCouponInfo.getReceiveType());
        //优惠券状态
        couponInfoDto.setStatus(gomeCouponInfo.getStatus());
        // The description comes from the CouponStatusOperator entry matching the coupon status. An
        // unclaimed coupon gets userId 0.
        couponInfoDto.setStatusDesc(CouponStatusOperator.get(gomeCouponInfo.getStatus()).getValue());
        //领取者ID,为空时为0
        couponInfoDto.setUserId(gomeCouponInfo.getUserId() == null ? 0L : gomeCouponInfo.getUserId());
        return couponInfoDto;
    }

    public static void main(String[] args) {
    }
}
