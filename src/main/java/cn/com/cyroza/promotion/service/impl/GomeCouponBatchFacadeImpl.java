/*
 * Holds coupon batches in a MemoryTable and runs their life cycle. add stores a batch as
 * unpublished with zeroed counters. publish or the pre-publish sweep moves it to published, and
 * the scheduled tasks move it to effective when its start arrives, to expired after its end, and
 * to sold out once given plus received reach the total. Queries filter the same table with
 * predicates or probe objects and page the result through MemoryTable.page. The user coupon facade
 * supplies coupons for the usable check and for lookup by coupon, and the product link facade
 * decides which SKUs a batch covers.
 */
package cn.com.cyroza.promotion.service.impl;

import cn.com.cyroza.promotion.enumz.BatchStatusEnum;
import cn.com.cyroza.promotion.enumz.CouponStatusOperator;
import cn.com.cyroza.promotion.enumz.ErrorEnum;
import cn.com.cyroza.promotion.model.GomeCouponBatch;
import cn.com.cyroza.promotion.model.GomeCouponInfo;
import cn.com.cyroza.promotion.model.GomeProductCouponBatch;
import cn.com.cyroza.promotion.service.GomeCouponBatchFacade;
import cn.com.cyroza.promotion.service.GomeCouponInfoFacade;
import cn.com.cyroza.promotion.service.GomeProductCouponBatchFacde;
import cn.com.cyroza.promotion.util.CouponExpiredUtil;
import cn.com.cyroza.promotion.util.MemoryTable;

import com.gomeo2o.common.entity.CommonResultEntity;
import com.gomeo2o.common.page.PageBean;
import com.gomeo2o.common.page.PageParam;

import io.terminus.common.model.Paging;
import io.terminus.pampas.common.BaseUser;
import io.terminus.pampas.common.Response;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 优惠券批次：保存、发布、状态定时任务与查询
 */
@Service("gomeCouponBatchFacade")
public class GomeCouponBatchFacadeImpl implements GomeCouponBatchFacade {

	/**
	 * Every read and write in this class goes through this table; status changes mutate the batch
	 * and then call update.
	 */
	private final MemoryTable<GomeCouponBatch> table = new MemoryTable<>();

	/**
	 * Product-to-batch links: a batch with no links applies to every SKU.
	 */
	@Autowired
	private GomeProductCouponBatchFacde productCouponBatchFacde;

	@Autowired
	private GomeCouponInfoFacade couponInfoFacade;

	@SuppressWarnings("unchecked")
	public PageBean listPage(PageParam pager, Map<String, Object> params) {
		// The typed page data is cast through List<?> to fit PageBean's List<Object>; the cast
		// does not copy the list.
		Paging<GomeCouponBatch> page = MemoryTable.page(table.find(params), pager.getPageNum(), pager.getNumPerPage());
		return new PageBean(pager.getPageNum(), pager.getNumPerPage(), page.getTotal().intValue(),
				(List<Object>) (List<?>) page.getData());
	}

	public Response<Paging<GomeCouponBatch>> gomeCouponBatchPaging(BaseUser baseUser, String batchName, Integer discountAt,
			Integer discountTo, String startAt, String endAt, Integer type, Integer limitType, Integer status,
			Integer pageNo, Integer size, Long skuId) {
		// This entry filters by limitType and skuId but not by cType;
		// queryPromotionCouponDefPaging does the reverse, and both use filter.
		return Response.ok(MemoryTable.page(filter(batchName, discountAt, discountTo, startAt, endAt, type, limitType,
				null, status, skuId), pageNo, size));
	}

	public Response<Paging<GomeCouponBatch>> queryPromotionCouponDefPaging(BaseUser user, String batchName,
			Integer discountAt, Integer discountTo, String startAt, String endAt, Integer batchType, Integer cType,
			Integer status, Integer pageNo, Integer size) {
		return Response.ok(MemoryTable.page(filter(batchName, discountAt, discountTo, startAt, endAt, batchType, null,
				cType, status, null), pageNo, size));
	}

	/**
	 * 分页查询的条件，空的条件不参与：discountAt 为门槛（limitMoney），discountTo 为优惠额度（discount），
	 * 批次有效期须在 startAt 到 endAt 之内
	 */
	private List<GomeCouponBatch> filter(String batchName, Integer discountAt, Integer discountTo,
			String startAt, String endAt, Integer batchType, Integer limitType, Integer cType,
			Integer status, Long skuId) {
		Date from = parse(startAt), to = parse(endAt);
		// A batch passes only if every given condition holds. The money conditions are exact
		// numeric matches, not ranges: discountAt 100 matches a limitMoney of 100.00 but not 150.
		// The date bounds are inclusive, and a batch with a null start or end time fails whenever
		// that bound is given.
		return table.find(b -> (batchName == null || StringUtils.contains(b.getBatchName(), batchName))
				&& equal(discountAt, b.getLimitMoney()) && equal(discountTo, b.getDiscount())
				&& (from == null || b.getStartTime() != null && !b.getStartTime().before(from))
				&& (to == null || b.getEndTime() != null && !b.getEndTime().after(to))
				&& equal(batchType, b.getBatchType()) && equal(limitType, b.getLimitType())
				&& equal(cType, b.getCType()) && equal(status, b.getStatus())
				&& (skuId == null || appliesTo(b, skuId)));
	}

	/**
	 * Compares numeric values through BigDecimal, so type and scale do not matter: Integer 10
	 * equals BigDecimal 10.00, and Byte 2 equals 2. A null wanted matches anything, and a null
	 * value matches only in that case.
	 */
	private static boolean equal(Integer wanted, Number value) {
		return wanted == null || value != null && new BigDecimal(value.toString()).compareTo(new BigDecimal(wanted)) == 0;
	}

	/** "yyyy-MM-dd HH:mm:ss"，空为 null */
	private static Date parse(String date) {
		try {
			// A parse failure becomes an IllegalArgumentException, so a malformed bound aborts the
			// query instead of being ignored.
			return StringUtils.isEmpty(date) ? null : DateUtils.parseDate(date, "yyyy-MM-dd HH:mm:ss");
		} catch (ParseException e) {
			throw new IllegalArgumentException(e);
		}
	}

	/**
	 * 批次是否适用于该SKU：没有关联SKU的批次适用于全部商品
	 */
	private boolean appliesTo(GomeCouponBatch batch, Long skuId) {
		return appliesTo(productCouponBatchFacde, batch.getId(), skuId);
	}

	static boolean appliesTo(GomeProductCouponBatchFacde productCouponBatchFacde, Long batchId, Long skuId) {
		// Returns true at the first link whose SKU equals skuId; with no links at all the batch is
		// unrestricted. For links to SKUs 7 and 9, skuId 9 gives true and 8 gives false. skuId
		// must not be null, because equals is called on it.
		List<GomeProductCouponBatch> links = productCouponBatchFacde.getListByCouponBatchId(batchId);
		for (GomeProductCouponBatch link : links) {
			if (skuId.equals(link.getProductSku())) {
				return true;
			}
		}
		return links.isEmpty();
	}

	public GomeCouponBatch getById(Long id) {
		return table.get(id);
	}

	public Long add(GomeCouponBatch gomeCouponBatch) {
		// A batch number the caller supplied is kept; only a null or empty one gets a new number
		// from MemoryTable.newSn.
		if (StringUtils.isEmpty(gomeCouponBatch.getCouponBatchSn())) {
			gomeCouponBatch.setCouponBatchSn(MemoryTable.newSn());
		}
		// The status is forced to unpublished whatever the caller set; publish and the pre-publish
		// path both require that starting state.
		gomeCouponBatch.setStatus((byte) BatchStatusEnum.UNPUBLISHED.getStatus());
		// Null counters become 0, so remaining() starts from a number; values the caller set are
		// kept.
		gomeCouponBatch.setGivenQuantity(ObjectUtils.defaultIfNull(gomeCouponBatch.getGivenQuantity(), 0));
		gomeCouponBatch.setReceiveQuantity(ObjectUtils.defaultIfNull(gomeCouponBatch.getReceiveQuantity(), 0));
		gomeCouponBatch.setUsedQuantity(ObjectUtils.defaultIfNull(gomeCouponBatch.getUsedQuantity(), 0));
		// Returns the id from table.insert, which publish and the other id lookups take.
		return table.insert(gomeCouponBatch);
	}

	public void publish(Long id) {
		GomeCouponBatch batch = table.get(id);
		// Only an unpublished batch is published; an unknown id or any other status is ignored
		// without error, so a second call does nothing.
		if (batch != null && batch.getStatus() == BatchStatusEnum.UNPUBLISHED.getStatus()) {
			batch.setPublishedTime(new Date());
			setStatus(batch, BatchStatusEnum.PUBLISHED);
		}
	}

	private void setStatus(GomeCouponBatch batch, BatchStatusEnum status) {
		// Mutates the batch and then writes it back; callers pass the object they just read from
		// the table.
		batch.setStatus((byte) status.getStatus());
		table.update(batch);
	}

	public void delete(Long id) {
		table.delete(id);
	}

	public Response<Boolean> update(GomeCouponBatch couponBatch, BaseUser baseUser) {
		if (couponBatch == null) {
			return Response.fail("coupon.def.invalid");
		}
		if (baseUser == null) {
			return Response.fail("user.not.login");
		}
		// The null checks run first, batch before user; a table result other than 1 comes back as
		// ok(false), not as a failure response.
		return Response.ok(table.update(couponBatch) == 1);
	}

	public int update(GomeCouponBatch gomeCouponBatch) {
		return table.update(gomeCouponBatch);
	}

	public GomeCouponBatch getByCouponBatchSn(String couponBatchSn) {
		GomeCouponBatch probe = new GomeCouponBatch();
		probe.setCouponBatchSn(couponBatchSn);
		// Searches with a probe that carries only the batch number. A null number skips the
		// search, and when findLike returns several batches the first is used.
		List<GomeCouponBatch> found = couponBatchSn == null ? null : table.findLike(probe);
		return found == null || found.isEmpty() ? null : found.get(0);
	}

	/**
	 * 未过期的批次（状态不为负）到了截止时间，变为已过期
	 */
	public void couponBatchStatusExpired() {
		// Any status of 0 or more is eligible, including unpublished, published and sold out, so a
		// batch can expire from any of those states.
		for (GomeCouponBatch batch : table.find(b -> b.getStatus() >= 0 && CouponExpiredUtil.couponExpired(b.getEndTime()))) {
			setStatus(batch, BatchStatusEnum.EXPIRED);
		}
	}

	public void stopCoupon(Long id) {
		GomeCouponBatch batch = table.get(id);
		if (batch != null) {
			// Unlike publish, this does not check the current state, so a batch in any status is
			// stopped; an unknown id does nothing.
			setStatus(batch, BatchStatusEnum.STOPPED);
		}
	}

	/**
	 * 已发布的批次到了开始时间，变为已生效
	 */
	public void couponBatchStatusValid() {
		// A batch with no start time stays published, and an unpublished batch is not touched even
		// when its start has passed.
		for (GomeCouponBatch batch : table.find(b -> b.getStatus() == BatchStatusEnum.PUBLISHED.getStatus() && b.getStartTime() != null
				&& !CouponExpiredUtil.couponValid(b.getStartTime()))) {
			setStatus(batch, BatchStatusEnum.EFFECTIVE);
		}
	}

	/**
	 * 已生效的批次发放加领取的数量达到总数，变为已领完
	 */
	public void couponBatchStatusNoRemainingCoupons() {
		// Only effective batches are checked: 100 total with 60 given and 40 received leaves
		// remaining 0, which marks the batch sold out.
		for (GomeCouponBatch batch : table.find(b -> b.getStatus() == BatchStatusEnum.EFFECTIVE.getStatus() && remaining(b) <= 0)) {
			setStatus(batch, BatchStatusEnum.NOREMAINING);
		}
	}

	/** 批次剩余可发放、领取的数量 */
	static int remaining(GomeCouponBatch batch) {
		// Each null counter counts as 0, so a batch with a null total has a remaining count that
		// is never positive.
		return ObjectUtils.defaultIfNull(batch.getAllQuantity(), 0) - ObjectUtils.defaultIfNull(batch.getGivenQuantity(), 0)
				- ObjectUtils.defaultIfNull(batch.getReceiveQuantity(), 0);
	}

	public CommonResultEntity<Boolean> isUsableCoupon(String couponCode) {
		// Without a SKU the check skips the product links.
		return isUsableCoupon(couponCode, null);
	}

	/**
	 * 优惠券号码 couponCode 的券未使用、批次当前可用，且给了 skuId 时适用于该SKU
	 */
	public CommonResultEntity<Boolean> isUsableCoupon(String couponCode, String skuId) {
		GomeCouponInfo probe = new GomeCouponInfo();
		probe.setCouponSn(couponCode);
		// A null code goes straight to not-found without calling the user coupon facade; the probe
		// carries only couponSn.
		List<GomeCouponInfo> found = couponCode == null ? new ArrayList<>()
				: couponInfoFacade.getByCouponBatchSnAndUserId(probe);
		if (found.isEmpty()) {
			return ErrorEnum.COUPON_DOSE_NOT_EXIST.result();
		}
		// Only the first matching coupon is judged, and its batch is looked up by id.
		GomeCouponBatch batch = table.get(found.get(0).getCouponBatchId());
		// A usable coupon needs status UNFREEZE, couponExpired(batch) returning true and, when a
		// SKU is given, a covering link; any failed condition gives ok(false), not an error. skuId
		// must parse as a long, or Long.valueOf throws.
		return CommonResultEntity.ok(found.get(0).getStatus() == CouponStatusOperator.UNFREEZE.getStatus()
				&& CouponExpiredUtil.couponExpired(batch) && (skuId == null || appliesTo(batch, Long.valueOf(skuId))));
	}

	public Response<GomeCouponBatch> queryPromotionCouponId(Long id) {
		GomeCouponBatch batch = table.get(id);
		// An unknown id gives a failure response with code coupon.def.invalid instead of ok(null).
		return batch == null ? Response.<GomeCouponBatch>fail("coupon.def.invalid") : Response.ok(batch);
	}

	public Response<Paging<GomeCouponBatch>> queryCouponPagingByShopIdOrChannelNo(int pageNo, int size, Long shopId,
			int type, Long batchId, Integer status) {
		return Response.ok(MemoryTable.page(find(type, shopId, batchId, status), pageNo, size));
	}

	/**
	 * 按类型（不大于0时不限）、店铺、批次ID、状态查询，空的条件不参与
	 */
	private List<GomeCouponBatch> find(int type, Long shopId, Long batchId, Integer status) {
		GomeCouponBatch probe = new GomeCouponBatch();
		// A type of 0 or below leaves batch type out of the probe; a positive type is narrowed to
		// a byte, so 258 becomes 2.
		probe.setBatchType(type > 0 ? (byte) type : null);
		probe.setShopId(shopId);
		probe.setId(batchId);
		// A null status leaves status out; any other status is narrowed with byteValue.
		probe.setStatus(status == null ? null : status.byteValue());
		return table.findLike(probe);
	}

	public Long queryPlatCouponCount(byte type, Long shopId) {
		// Counts every match without paging; the byte widens to an int, so 0 or below means any
		// type.
		return (long) find(type, shopId, null, null).size();
	}

	public GomeCouponBatch getByCouponInfoId(Long couponInfoId) {
		GomeCouponInfo info = couponInfoFacade.getById(couponInfoId);
		// Returns null when the user coupon is unknown; otherwise it returns whatever the table
		// holds for that coupon's batch id.
		return info == null ? null : table.get(info.getCouponBatchId());
	}

	public GomeCouponBatch getMaxDiscountByshopId(Long sellerId) {
		GomeCouponBatch max = null;
		// Type 0 means any type, and only effective batches of this shop that have a discount
		// count. The comparison is strict, so on equal discounts the first found is kept: for 5,
		// 10, 10 the first 10 wins.
		for (GomeCouponBatch b : find(0, sellerId, null, BatchStatusEnum.EFFECTIVE.getStatus())) {
			if (b.getDiscount() != null && (max == null || b.getDiscount().compareTo(max.getDiscount()) > 0)) {
				max = b;
			}
		}
		return max;
	}

	public List<GomeCouponBatch> queryPrePublishCouponButNeedPublish() {
		// Picks unpublished batches whose published time is set and not after now; a batch with no
		// published time waits for an explicit publish.
		return table.find(b -> b.getStatus() == BatchStatusEnum.UNPUBLISHED.getStatus() && b.getPublishedTime() != null
				&& !b.getPublishedTime().after(new Date()));
	}

	/**
	 * 未发布的批次变为已发布，返回更新的条数
	 */
	public Long updatePrePublishCouponToPublish(Long id) {
		GomeCouponBatch batch = table.get(id);
		if (batch == null || batch.getStatus() != BatchStatusEnum.UNPUBLISHED.getStatus()) {
			return 0L;
		}
		// Unlike publish, this path leaves publishedTime as it was, so a published time set in
		// advance stays the recorded one.
		setStatus(batch, BatchStatusEnum.PUBLISHED);
		return 1L;
	}

	public Long updatePrePublishCouponToPublish(String couponBatchSn) {
		GomeCouponBatch batch = getByCouponBatchSn(couponBatchSn);
		// Resolves the number to a batch first; an unknown number counts as 0.
		return batch == null ? 0L : updatePrePublishCouponToPublish(batch.getId());
	}

	/**
	 * Adds 0 or 1 for each listed batch, so a duplicate entry counts once: the second attempt
	 * finds the batch already published.
	 */
	public Integer updatePrePublishCouponToPublishBatchByCouponSn(List<GomeCouponBatch> list) {
		int count = 0;
		for (GomeCouponBatch batch : list) {
			count += updatePrePublishCouponToPublish(batch.getCouponBatchSn());
		}
		return count;
	}

	/**
	 * Same as the batch-number variant but by id; the scheduled run feeds it the result of the
	 * pre-publish query.
	 */
	public Integer updatePrePublishCouponToPublishBatchByCouponId(List<GomeCouponBatch> list) {
		int count = 0;
		for (GomeCouponBatch batch : list) {
			count += updatePrePublishCouponToPublish(batch.getId());
		}
		return count;
	}

	/**
	 * 已生效、适用于该SKU、有效期与 startTime 到 endTime 有交集的批次
	 */
	public List<GomeCouponBatch> getValidCouponBatchBySkuIdAndTime(Long skuId, Date startTime,
			Date endTime) {
		// Overlap test with open ends: a batch passes when it starts before endTime and ends after
		// startTime. A batch that ends exactly at startTime is left out, and a null on either side
		// drops that half of the test. skuId must be non-null for appliesTo.
		return table.find(b -> b.getStatus() == BatchStatusEnum.EFFECTIVE.getStatus() && appliesTo(b, skuId)
				&& (endTime == null || b.getStartTime() == null || b.getStartTime().before(endTime))
				&& (startTime == null || b.getEndTime() == null || b.getEndTime().after(startTime)));
	}

	public List<String> getBatchesPagingByParam(Integer pageNo, Integer pageSize, int couponType, Long shopId,
			Long couponBatchId) {
		List<String> sns = new ArrayList<>();
		// Only the batch numbers are kept, and paging then applies to that list of numbers.
		for (GomeCouponBatch b : find(couponType, shopId, couponBatchId, null)) {
			sns.add(b.getCouponBatchSn());
		}
		return MemoryTable.page(sns, pageNo, pageSize).getData();
	}

	/**
	 * 批次关联商品所属的店铺（关联的 createId），不重复
	 */
	public List<Long> getShopsPagingByParam(Integer pageNo, Integer pageSize, Long couponDefId) {
		// LinkedHashSet drops repeated shop ids and keeps first-seen order, so links with creators
		// 3, 5, 3 page as [3, 5].
		LinkedHashSet<Long> shops = new LinkedHashSet<>();
		for (GomeProductCouponBatch link : productCouponBatchFacde.getListByCouponBatchId(couponDefId)) {
			shops.add(link.getCreateId());
		}
		return MemoryTable.page(new ArrayList<>(shops), pageNo, pageSize).getData();
	}
}
