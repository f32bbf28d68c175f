package cn.com.cyroza.promotion.service;

import cn.com.cyroza.promotion.model.GomeCouponBatch;
import cn.com.cyroza.promotion.model.GomeProductCouponBatch;

import io.terminus.pampas.common.Response;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * The service name is given on the interface, spelled Facde to match the type name.
 */
@Service("gomeProductCouponBatchFacde")
public interface GomeProductCouponBatchFacde {
	/**
	 * 获取指定批次优惠券关联的sku数量
	 * @param CouponBatchId
	 * @return
	 */
	public Response<Integer> getRelationSkuCount(long CouponBatchId);

	/**
	 * 根据主键删除优惠券与sku的中间表记录
	 * @param id
	 */
	public Response<Integer> deleteProductCouponBatch(long id);

	/**
	 * 根据主键获取优惠券与sku的中间表信息
	 * @param id
	 * @return
	 */
	public Response<GomeProductCouponBatch> getProductCouponBath(long id);

	/**
	 * 修改优惠券与sku的信息
	 * @param productCouponBatch
	 * @return
	 */
	public Response<Integer> updateProductCouponBatch(GomeProductCouponBatch productCouponBatch);

	/**
	 * 保存优惠券与sku的信息
	 * @param productCouponBatch
	 * @return
	 */
	public Response<Long> saveProductCouponBatch(GomeProductCouponBatch productCouponBatch);

	/**
	 * 批量保存优惠券关联sku信息
	 */
	public Response<List<Long>> saveProductCouponBatchBATCH(List<GomeProductCouponBatch> productCouponBatchList);

	/**
	 * 根据券批次ID查找该券批次下所有商品信息
	 * @param couponBatchId
	 * @return
	 */
	public List<GomeProductCouponBatch> getListByCouponBatchId(Long couponBatchId);

	/**
	 * 软删除指定批次的券商品信息
	 * @param couponBatchId
	 * @return
	 */
	public Response<Long> softDeleteProductCouponBatchByCouponId(Long couponBatchId, int isDeleted);

	/**
	 * 根据couponBatchSn 查询指定券下的商品
	 * @param productCouponBatch
	 * @return
	 */
	List<GomeProductCouponBatch> getListByCouponBatchSnAndProductSku(GomeProductCouponBatch productCouponBatch);

	/**
	 * 根据优惠券ID和商品SKU获取优惠券信息
	 * @param map
	 * @return
	 */
	GomeProductCouponBatch getByCouponIdAndProductSku(Map<String, Object> map);

	/**
	 * @param couponBatch
	 * @param extSkuId
	 * @param productName
	 * @param batchSn
	 * @param shopId
	 * @return
	 */
	Long saveProductCounponBatchService(GomeCouponBatch couponBatch, String extSkuId, String productName, String batchSn,
			Long shopId);
}
