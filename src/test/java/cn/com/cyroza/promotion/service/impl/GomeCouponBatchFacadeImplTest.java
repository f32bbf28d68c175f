/*
 * Tests the coupon batch facade through its lifecycle, paging filters and shop and SKU queries,
 * and also tests the SKU link facade and the channel facade, each on a fresh context from
 * FacadeTestBase. runBatchTasks is called by hand wherever status changes, with start and end
 * times set relative to now, so that scheduled work runs at known points.
 */
package cn.com.cyroza.promotion.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.com.cyroza.promotion.PromotionApplication;
import cn.com.cyroza.promotion.model.GomeCouponBatch;
import cn.com.cyroza.promotion.model.GomeCouponChannel;
import cn.com.cyroza.promotion.model.GomeProductCouponBatch;
import cn.com.cyroza.promotion.service.GomeCouponChannelFacade;
import cn.com.cyroza.promotion.util.CouponExpiredUtil;

import com.gomeo2o.common.page.PageParam;

import io.terminus.pampas.common.BaseUser;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class GomeCouponBatchFacadeImplTest extends FacadeTestBase {

	/**
	 * The logged-in user handed to facade methods that require one.
	 */
	private final BaseUser user = new BaseUser(1L, "admin");

	@Test
	public void batchBecomesEffectiveThroughScheduledTasksThenStopsOrExpires() throws Exception {
		// Starts a second from now so the first task run happens before start. After the
		// two-second sleep the second run comes after start, and couponExpired is then true.
		GomeCouponBatch b = batch("spring", 1000, 10);
		Long id = batches.add(b);
		assertEquals(0, b.getStatus().intValue());
		assertNotNull(batches.getByCouponBatchSn(b.getCouponBatchSn()));
		batches.publish(id);
		assertEquals(1, batches.getById(id).getStatus().intValue());
		assertNotNull(batches.getById(id).getPublishedTime());
		PromotionApplication.runBatchTasks(batches);
		assertEquals(1, batches.getById(id).getStatus().intValue());
		Thread.sleep(2000);
		PromotionApplication.runBatchTasks(batches);
		assertTrue(CouponExpiredUtil.couponExpired(batches.getById(id)));
		// stopCoupon leaves status -2, and couponExpired then reports false.
		batches.stopCoupon(id);
		assertEquals(-2, batches.getById(id).getStatus().intValue());
		assertFalse(CouponExpiredUtil.couponExpired(batches.getById(id)));

		GomeCouponBatch old = effective("old", 10);
		// Moving the end into the past through the user-checked update makes the next task run set
		// status -1. An effective batch with zero coupons ends with -3.
		old.setEndTime(new Date(System.currentTimeMillis() - 1000));
		assertTrue(batches.update(old, user).getResult());
		PromotionApplication.runBatchTasks(batches);
		assertEquals(-1, batches.getById(old.getId()).getStatus().intValue());
		assertEquals(-3, effective("empty", 0).getStatus().intValue());
		batches.delete(id);
		assertNull(batches.getById(id));
	}

	@Test
	public void prePublishedBatchIsPublishedWhenItsTimeComes() {
		// Both batches start a minute ahead. Only "pre" has a publish time already passed, so only
		// it is due.
		GomeCouponBatch b = batch("pre", 60000, 10);
		b.setPublishedTime(new Date(System.currentTimeMillis() - 1000));
		batches.add(b);
		GomeCouponBatch later = batch("later", 60000, 10);
		later.setPublishedTime(new Date(System.currentTimeMillis() + 60000));
		batches.add(later);
		assertEquals(1, batches.queryPrePublishCouponButNeedPublish().size());
		PromotionApplication.runBatchTasks(batches);
		// b is read without reloading, so this relies on the facade keeping and changing the same
		// object that was added.
		assertEquals(1, b.getStatus().intValue());
		assertEquals(0, later.getStatus().intValue());
		// b is already published, so publishing it by serial number changes 0. The list update
		// over b and later reports 1.
		assertEquals(Long.valueOf(0), batches.updatePrePublishCouponToPublish(b.getCouponBatchSn()));
		assertEquals(Integer.valueOf(1), batches.updatePrePublishCouponToPublishBatchByCouponSn(Arrays.asList(b, later)));
	}

	@Test
	public void updateNeedsBatchAndUser() {
		// A null batch and a null user give different error codes; an unknown id gives the batch
		// error.
		assertEquals("coupon.def.invalid", batches.update(null, user).getError());
		assertEquals("user.not.login", batches.update(batch("x", 0, 1), null).getError());
		assertEquals("coupon.def.invalid", batches.queryPromotionCouponId(99L).getError());
	}

	@Test
	public void pagingFiltersFindOrLeaveOutTheBatch() {
		GomeCouponBatch b = effective("summer sale", 10);
		// b gets limit type 3. The other batch, "winter", has a different cType, is left
		// unpublished and is linked to SKU 5.
		b.setLimitType(3);
		batches.update(b);
		GomeCouponBatch other = batch("winter", 0, 10);
		other.setCType((short) 0);
		batches.add(other);
		link(other.getId(), 5);

		// With no filters both batches are counted.
		assertEquals(2L, paging(null, null, null, null, null, null, null).getTotal().longValue());
		// Every filter set at once still finds b first; the next four lines each set one filter
		// that leaves b out and expect no rows.
		assertEquals(b.getId(), paging("sale", 100, 10, "2000-01-01 00:00:00", "2999-01-01 00:00:00", 3, 2L).getData().get(0).getId());
		assertEquals(0, paging("autumn", null, null, null, null, null, null).getData().size());
		assertEquals(0, paging(null, 50, null, null, null, null, null).getData().size());
		assertEquals(0, paging(null, null, null, "2999-01-01 00:00:00", null, null, null).getData().size());
		assertEquals(0, paging(null, null, null, null, "2000-01-01 00:00:00", null, null).getData().size());
		// The limit type and SKU filters are each expected to give exactly one row.
		assertEquals(1, paging(null, null, null, null, null, 3, null).getData().size());
		assertEquals(1, paging(null, null, null, null, null, null, 6L).getData().size());
		assertEquals(1, batches.queryPromotionCouponDefPaging(user, null, null, null, null, null, 2, 0, null, 1, 10).getResult().getData().size());
		assertEquals(1, batches.gomeCouponBatchPaging(user, null, null, null, null, null, 2, null, null, 2, 1, null).getResult().getData().size());
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("batchName", "winter");
		assertEquals(1, batches.listPage(new PageParam(1, 10), params).getTotalCount());
	}

	/**
	 * Fixes page 1, size 10 and the two null arguments, so each test line varies only the filters
	 * it names.
	 */
	private io.terminus.common.model.Paging<GomeCouponBatch> paging(String name, Integer at, Integer to, String startAt,
			String endAt, Integer limitType, Long skuId) {
		return batches.gomeCouponBatchPaging(user, name, at, to, startAt, endAt, null, limitType, null, 1, 10, skuId).getResult();
	}

	@Test
	public void shopAndSkuQueries() {
		GomeCouponBatch small = batch("small", -1000, 10);
		small.setShopId(8L);
		small.setBatchType((byte) 1);
		batches.publish(batches.add(small));
		GomeCouponBatch big = batch("big", -1000, 10);
		big.setShopId(8L);
		big.setBatchType((byte) 1);
		big.setDiscount(new BigDecimal("50"));
		batches.publish(batches.add(big));
		PromotionApplication.runBatchTasks(batches);
		batches.add(batch("platform", 0, 10));
		// The SKU text " 77 " is trimmed to 77; the link belongs to small and names shop 8.
		links.saveProductCounponBatchService(small, " 77 ", "phone", null, 8L);

		// Of the two shop-8 batches, big has the larger discount.
		assertEquals(big.getId(), batches.getMaxDiscountByshopId(8L).getId());
		assertEquals(Collections.singletonList(big), batches.getValidCouponBatchBySkuIdAndTime(78L, new Date(), new Date()));
		assertEquals(2, batches.getValidCouponBatchBySkuIdAndTime(77L, null, null).size());
		// A query time two hours ahead is past both batches' one-hour end, so nothing is valid.
		assertEquals(0, batches.getValidCouponBatchBySkuIdAndTime(77L, new Date(System.currentTimeMillis() + 7200000), null).size());
		// Both shop-8 batches have type 1. The one type-2 count is the unpublished platform batch.
		assertEquals(Long.valueOf(2), batches.queryPlatCouponCount((byte) 1, 8L));
		assertEquals(Long.valueOf(1), batches.queryPlatCouponCount((byte) 2, null));
		assertEquals(1, batches.queryCouponPagingByShopIdOrChannelNo(2, 1, 8L, 1, null, 2).getResult().getData().size());
		assertEquals(Arrays.asList(big.getCouponBatchSn()), batches.getBatchesPagingByParam(2, 1, 1, 8L, null));
		assertEquals(Arrays.asList(8L), batches.getShopsPagingByParam(1, 10, small.getId()));
	}

	@Test
	public void skuLinksAreSavedFoundAndDeleted() {
		GomeCouponBatch b = effective("linked", 10);
		GomeProductCouponBatch one = link(b.getId(), 1);
		// Because the table keeps the saved object itself, padding one's serial number here
		// changes the stored link. The serial-number query below therefore matches two only, and
		// its SKU list excludes SKU 1 as well.
		one.setCouponBatchSn(" " + b.getCouponBatchSn() + " ");
		GomeProductCouponBatch two = new GomeProductCouponBatch();
		two.setCouponBatchId(b.getId());
		two.setCouponBatchSn(b.getCouponBatchSn());
		two.setProductSku(2L);
		links.saveProductCouponBatchBATCH(Arrays.asList(two));
		assertEquals(Integer.valueOf(2), links.getRelationSkuCount(b.getId()).getResult());

		GomeProductCouponBatch query = new GomeProductCouponBatch();
		query.setCouponBatchSn(b.getCouponBatchSn());
		query.setProductSkuList(Arrays.asList("2", "3"));
		assertEquals(Collections.singletonList(two), links.getListByCouponBatchSnAndProductSku(query));
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("couponBatchId", b.getId());
		map.put("productSku", 1L);
		// The map lookup matches batch id and SKU 1 as strings and finds one.
		assertEquals(one.getId(), links.getByCouponIdAndProductSku(map).getId());

		one.setProductName("tv");
		links.updateProductCouponBatch(one);
		assertEquals("tv", links.getProductCouponBath(one.getId()).getResult().getProductName());
		// After the single delete one link is left; the bulk soft delete with 1 removes it,
		// reporting a count of 1.
		links.deleteProductCouponBatch(one.getId());
		assertEquals(1, links.getListByCouponBatchId(b.getId()).size());
		assertEquals(Long.valueOf(1), links.softDeleteProductCouponBatchByCouponId(b.getId(), 1).getResult());
		assertEquals(0, links.getListByCouponBatchId(b.getId()).size());
	}

	@Test
	public void channelsArePagedByNumberAndName() {
		GomeCouponChannelFacade channels = context.getBean(GomeCouponChannelFacade.class);
		GomeCouponChannel app = new GomeCouponChannel();
		app.setChannelNum(11L);
		app.setChannelName("mobile app");
		channels.insert(app);
		GomeCouponChannel web = new GomeCouponChannel();
		web.setChannelNum(12L);
		web.setChannelName("web");
		channels.insert(web);
		// Channel number 11 alone finds the app channel; adding the name "web" to it finds
		// nothing.
		assertEquals(1, channels.couponChannelPaging(1, 10, 11L, null).getResult().getData().size());
		assertEquals(0, channels.couponChannelPaging(1, 10, 11L, "web").getResult().getData().size());
		// Page 2 of size 1 holds the second channel inserted.
		assertEquals(web, channels.couponChannelPaging(2, 1, null, null).getResult().getData().get(0));
		web.setChannelName("website");
		channels.update(web);
		assertEquals("website", channels.getById(web.getId()).getChannelName());
		assertEquals(2, channels.listAll().size());
	}
}
