/*
 * Reports on coupon usage and stores usage records. Two reports start from the coupons
 * GomeCouponInfoFacade returns for a batch. findCouponNumByDefId tallies received and used coupons
 * per user. getCouponUsedData tallies one user's coupons and repeats that tally on a row for each
 * SKU that GomeProductCouponBatchFacde links to the batch. Usage records sit in an in-memory table
 * and are found by matching field values.
 */
package cn.com.cyroza.promotion.service.impl;

import cn.com.cyroza.promotion.enumz.CouponReceiveTypeEnum;
import cn.com.cyroza.promotion.enumz.CouponStatusOperator;
import cn.com.cyroza.promotion.model.GomeCouponDetailVo;
import cn.com.cyroza.promotion.model.GomeCouponInfo;
import cn.com.cyroza.promotion.model.GomeCouponSkuCountVo;
import cn.com.cyroza.promotion.model.GomeCouponUsages;
import cn.com.cyroza.promotion.model.GomeProductCouponBatch;
import cn.com.cyroza.promotion.service.GomeCouponInfoFacade;
import cn.com.cyroza.promotion.service.GomeCouponUsagesFacde;
import cn.com.cyroza.promotion.service.GomeProductCouponBatchFacde;
import cn.com.cyroza.promotion.util.MemoryTable;

import io.terminus.common.model.Paging;
import io.terminus.pampas.common.Response;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 优惠券使用记录与领取、使用统计
 */
@Service("gomeCouponUsagesFacde")
public class GomeCouponUsagesFacdeImpl implements GomeCouponUsagesFacde {

	private final MemoryTable<GomeCouponUsages> table = new MemoryTable<>();

	@Autowired
	private GomeCouponInfoFacade couponInfoFacade;

	@Autowired
	private GomeProductCouponBatchFacde productCouponBatchFacde;

	/**
	 * 批次的每个用户一行：领取（含发放）的张数与使用的张数
	 */
	public Response<Paging<GomeCouponDetailVo>> findCouponNumByDefId(Long couponBatchId, Integer page, Integer size) {
		// LinkedHashMap keeps users in the order their first coupon appears, so rows page in that
		// order.
		Map<Long, GomeCouponDetailVo> rows = new LinkedHashMap<>();
		// The coupon list comes from getCouponInfoPageById called with no page or size.
		for (GomeCouponInfo info : couponInfoFacade.getCouponInfoPageById(couponBatchId, null, null).getResult().getData()) {
			GomeCouponDetailVo row = rows.get(info.getUserId());
			if (row == null) {
				row = new GomeCouponDetailVo();
				row.setUserId(info.getUserId());
				row.setReceiveCount(0);
				row.setUsedCount(0);
				rows.put(info.getUserId(), row);
			}
			// Every coupon of the user counts as received whatever its receive type; it counts as
			// used only when its status equals USAGES. Example: three coupons with one used gives
			// receive 3, used 1.
			row.setReceiveCount(row.getReceiveCount() + 1);
			row.setUsedCount(row.getUsedCount() + (info.getStatus() == CouponStatusOperator.USAGES.getStatus() ? 1 : 0));
		}
		// Paging applies to user rows, so the total is the number of distinct users, not coupons.
		return Response.ok(MemoryTable.page(new ArrayList<>(rows.values()), page, size));
	}

	/**
	 * params 的 "couponBatchId" 或 "shopId" 的使用记录
	 */
	public Response<Paging<GomeCouponUsages>> querySendCouponPagingListByQueryMap(Map<String, Object> params, Integer pageNo, Integer size) {
		// Keys that are not usage fields, and null values, are ignored; values are compared as
		// strings, so "7" matches an id of 7.
		return Response.ok(MemoryTable.page(table.find(params), pageNo, size));
	}

	public void insert(GomeCouponUsages gomeCouponUsages) {
		table.insert(gomeCouponUsages);
	}

	public GomeCouponUsages getByUserIdAndCouponId(GomeCouponUsages couponUsages) {
		List<GomeCouponUsages> found = getByUserIdAndCouponBatchSn(couponUsages);
		// The first match by id, or null when none.
		return found.isEmpty() ? null : found.get(0);
	}

	public List<GomeCouponUsages> getByUserIdAndCouponBatchSn(GomeCouponUsages couponUsages) {
		// Every non-null field of couponUsages is matched, not only the user and batch serial
		// number.
		return table.findLike(couponUsages);
	}

	/**
	 * map 的 "couponBatchId" 批次关联的每个SKU一行，map 的 "userId" 用户在该批次的券：totalCount 发送、领取的张数，
	 * isSendCount 其中发送的张数，surplusCount 未使用的张数，isUsedCount 已使用的张数
	 */
	public List<GomeCouponSkuCountVo> getCouponUsedData(Map<String, Object> map) {
		// Both keys are required: a missing one throws NullPointerException on toString, and a
		// non-numeric one throws NumberFormatException.
		Long batchId = Long.valueOf(map.get("couponBatchId").toString());
		Long userId = Long.valueOf(map.get("userId").toString());
		GomeCouponSkuCountVo counts = new GomeCouponSkuCountVo();
		for (GomeCouponInfo info : couponInfoFacade.getCouponInfoPageById(batchId, null, null).getResult().getData()) {
			// Long.equals means a coupon with no userId never counts.
			if (userId.equals(info.getUserId())) {
				counts.setTotalCount(counts.getTotalCount() + 1);
				counts.setIsSendCount(counts.getIsSendCount() + (info.getReceiveType() == CouponReceiveTypeEnum.SEND.getStatus() ? 1 : 0));
				// Only UNFREEZE coupons count as surplus; sent coupons are counted again in
				// totalCount.
				counts.setSurplusCount(counts.getSurplusCount() + (info.getStatus() == CouponStatusOperator.UNFREEZE.getStatus() ? 1 : 0));
				counts.setIsUsedCount(counts.getIsUsedCount() + (info.getStatus() == CouponStatusOperator.USAGES.getStatus() ? 1 : 0));
			}
		}
		List<GomeCouponSkuCountVo> rows = new ArrayList<>();
		// The one tally is copied into each SKU row, so all rows carry the same counts. Example: 4
		// coupons, 1 sent, 2 unfrozen, 1 used, with SKUs 77 and 78 linked, gives two rows of
		// 4/1/2/1. A batch with no links gives an empty list.
		for (GomeProductCouponBatch link : productCouponBatchFacde.getListByCouponBatchId(batchId)) {
			GomeCouponSkuCountVo row = new GomeCouponSkuCountVo();
			org.springframework.beans.BeanUtils.copyProperties(counts, row);
			row.setProductSku(link.getProductSku());
			rows.add(row);
		}
		return rows;
	}

	public GomeCouponUsages getByOrderId(Long orderId) {
		GomeCouponUsages probe = new GomeCouponUsages();
		probe.setOrderId(orderId);
		// Needs the null guard because a probe with no orderId would not filter by order at all.
		return orderId == null ? null : getByUserIdAndCouponId(probe);
	}
}
