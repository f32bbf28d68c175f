/*
 * Stores links between coupon batches and product SKUs in an in-memory table, where deletes only
 * mark rows. getListByCouponBatchId is the lookup by batch id, and the SKU count and bulk soft
 * delete reuse it. The other queries filter by batch serial number and SKU, or by a map of field
 * values.
 */
package cn.com.cyroza.promotion.service.impl;

import cn.com.cyroza.promotion.model.GomeCouponBatch;
import cn.com.cyroza.promotion.model.GomeProductCouponBatch;
import cn.com.cyroza.promotion.service.GomeProductCouponBatchFacde;
import cn.com.cyroza.promotion.util.MemoryTable;

import io.terminus.pampas.common.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * 优惠券批次与商品SKU的关联
 */
@Service("gomeProductCouponBatchFacde")
public class GomeProductCouponBatchFacdeImpl implements GomeProductCouponBatchFacde {

	private final MemoryTable<GomeProductCouponBatch> table = new MemoryTable<>();

	public Response<Integer> getRelationSkuCount(long CouponBatchId) {
		// Counts only links not soft-deleted.
		return Response.ok(getListByCouponBatchId(CouponBatchId).size());
	}

	public Response<Integer> deleteProductCouponBatch(long id) {
		// Returns 1, or 0 when the id is missing or already deleted.
		return Response.ok(table.delete(id));
	}

	public Response<GomeProductCouponBatch> getProductCouponBath(long id) {
		// Still an ok response, holding null, when no live link has this id.
		return Response.ok(table.get(id));
	}

	public Response<Integer> updateProductCouponBatch(GomeProductCouponBatch productCouponBatch) {
		// Only the non-null fields of productCouponBatch overwrite the stored link.
		return Response.ok(table.update(productCouponBatch));
	}

	public Response<Long> saveProductCouponBatch(GomeProductCouponBatch productCouponBatch) {
		return Response.ok(table.insert(productCouponBatch));
	}

	public Response<List<Long>> saveProductCouponBatchBATCH(List<GomeProductCouponBatch> productCouponBatchList) {
		List<Long> ids = new ArrayList<>();
		for (GomeProductCouponBatch link : productCouponBatchList) {
			// Ids come back in the same order as the input list.
			ids.add(table.insert(link));
		}
		return Response.ok(ids);
	}

	public List<GomeProductCouponBatch> getListByCouponBatchId(Long couponBatchId) {
		GomeProductCouponBatch probe = new GomeProductCouponBatch();
		probe.setCouponBatchId(couponBatchId);
		// A null id gives an empty list, because a probe with no batch id would match every link.
		return couponBatchId == null ? new ArrayList<>() : table.findLike(probe);
	}

	/**
	 * isDeleted 为1时软删除该批次所有关联，返回删除的条数
	 */
	public Response<Long> softDeleteProductCouponBatchByCouponId(Long couponBatchId, int isDeleted) {
		long count = 0;
		for (GomeProductCouponBatch link : getListByCouponBatchId(couponBatchId)) {
			// Only isDeleted 1 deletes; any other value returns 0 and leaves the links as they
			// are.
			count += isDeleted == 1 ? table.delete(link.getId()) : 0;
		}
		return Response.ok(count);
	}

	/**
	 * 按批次号、SKU，以及 productSkuList（给出时SKU须在其中）查询
	 */
	public List<GomeProductCouponBatch> getListByCouponBatchSnAndProductSku(GomeProductCouponBatch productCouponBatch) {
		// Each null criterion is skipped. SKUs are compared as strings, so the list ["2","3"]
		// keeps a link for SKU 2; a link with no SKU is tested as "null".
		return table.find(link -> (productCouponBatch.getCouponBatchSn() == null
				|| productCouponBatch.getCouponBatchSn().equals(link.getCouponBatchSn()))
				&& (productCouponBatch.getProductSku() == null
						|| productCouponBatch.getProductSku().equals(link.getProductSku()))
				&& (productCouponBatch.getProductSkuList() == null
						|| productCouponBatch.getProductSkuList().contains(String.valueOf(link.getProductSku()))));
	}

	public GomeProductCouponBatch getByCouponIdAndProductSku(Map<String, Object> map) {
		// Map keys are matched against link fields as strings; the first match by id is returned,
		// or null.
		List<GomeProductCouponBatch> found = table.find(map);
		return found.isEmpty() ? null : found.get(0);
	}

	/**
	 * 由批次、外部SKU编号、商品名称、批次号和店铺（记为关联的 createId）保存一条关联
	 */
	public Long saveProductCounponBatchService(GomeCouponBatch couponBatch, String extSkuId, String productName,
			String batchSn, Long shopId) {
		GomeProductCouponBatch link = new GomeProductCouponBatch();
		link.setCouponBatchId(couponBatch.getId());
		// A null batchSn falls back to the batch's own serial number.
		link.setCouponBatchSn(batchSn == null ? couponBatch.getCouponBatchSn() : batchSn);
		link.setCouponBatchType(couponBatch.getBatchType());
		// The SKU text is trimmed and parsed, so " 77 " becomes 77. A null value throws
		// NullPointerException and a non-numeric one throws NumberFormatException.
		link.setProductSku(Long.valueOf(extSkuId.trim()));
		link.setProductName(productName);
		link.setCreateId(shopId);
		return table.insert(link);
	}
}
