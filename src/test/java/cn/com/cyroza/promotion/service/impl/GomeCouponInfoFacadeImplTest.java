/*
 * Exercises the coupon-info facade on batches each test creates for itself. The tests cover
 * receiving until a batch runs out, the error code each refused receive returns, and sending
 * coupons singly, by spreadsheet rows and on shop establishment. They also cover listing, counting
 * and usability checks of one user's coupons, and the paged reports. Results are read back through
 * both `infos` and `batches`, so each test checks the returned result entity and the stored batch
 * counters together.
 */
package cn.com.cyroza.promotion.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static cn.com.cyroza.promotion.enumz.ErrorEnum.*;
import cn.com.cyroza.promotion.model.GomeCouponBatch;
import cn.com.cyroza.promotion.model.GomeCouponInfo;
import cn.com.cyroza.promotion.model.GomeSendCouponUserVo;
import cn.com.cyroza.promotion.model.GomeUserCouponRelationVo;
import cn.com.cyroza.promotion.model.ProductCouponVo;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class GomeCouponInfoFacadeImplTest extends FacadeTestBase {

	@Test
	public void usersReceiveUntilNoneIsLeft() {
		// A batch of quantity 2: users 5 and 6 take both coupons, so user 7 is refused and the
		// stored receive quantity stops at 2.
		GomeCouponBatch b = effective("two", 2);
		// receiveCoupon takes the user id as a string while receiveCouponV1 takes a Long; both
		// count against the same batch quantity.
		Long first = infos.receiveCoupon(b.getId(), "5").getBusinessObj();
		assertEquals(Long.valueOf(5), infos.getById(first).getUserId());
		assertTrue(infos.receiveCouponV1(b.getId(), 6L).isSuccess());
		assertEquals(COUPON_HAVE_BEEN_BROUGHT_OUT.getCode(), infos.receiveCouponV1(b.getId(), 7L).getCode());
		assertEquals(2, batches.getById(b.getId()).getReceiveQuantity().intValue());
		// Receivers come back in the order they took their coupons.
		assertEquals(Arrays.asList(5L, 6L), infos.getAllCouponUserByBatchSn(b.getCouponBatchSn()));
	}

	@Test
	public void receivingFailsWithTheBatchsCode() {
		// No batch has id 99, so the refusal carries the missing-batch code.
		assertEquals(BATCH_DOSE_NOT_EXIST.getCode(), infos.receiveCouponV1(99L, 1L).getCode());
		// This batch is added but never published, so receiving answers COUPON_IS_TO_RECEIVE
		// rather than success.
		GomeCouponBatch unpublished = batch("new", -1000, 5);
		batches.add(unpublished);
		assertEquals(COUPON_IS_TO_RECEIVE.getCode(), infos.receiveCouponV1(unpublished.getId(), 1L).getCode());
		GomeCouponBatch ended = effective("ended", 5);
		// The end time is moved one second into the past, so the batch's window has closed when
		// the receive is tried.
		ended.setEndTime(new Date(System.currentTimeMillis() - 1000));
		assertEquals(COUPON_IS_FAILURE.getMessage(), infos.receiveCouponV1(ended.getId(), 1L).getMessage());
	}

	@Test
	public void sendingMakesCouponsUntilNoneIsLeft() {
		GomeCouponBatch b = effective("sent", 5);
		// Two coupons for user 1 are made and their count of 2 is returned.
		assertEquals(Integer.valueOf(2), infos.insertSingleUserCouponInfo(b.getCouponBatchSn(), 1L, 2, "130", 2));
		assertEquals(Integer.valueOf(0), infos.insertSingleSallerCouponInfo(b.getCouponBatchSn(), 1L, 2, "130", 1));
		GomeUserCouponRelationVo two = new GomeUserCouponRelationVo();
		two.setCouponBatchSn(b.getCouponBatchSn());
		two.setUserId(2L);
		two.setMcount(2);
		GomeUserCouponRelationVo more = new GomeUserCouponRelationVo();
		more.setCouponBatchSn(b.getCouponBatchSn());
		more.setUserId(3L);
		more.setMcount(2);
		// Spreadsheet rows come back split under "success" and "fail". User 2's two coupons fit in
		// what is left, and user 3's two do not.
		Map<String, List<GomeUserCouponRelationVo>> result = infos.insertExcelSallerCouponToInfo(Arrays.asList(two, more));
		assertEquals(Collections.singletonList(two), result.get("success"));
		assertEquals(Collections.singletonList(more), result.get("fail"));
		// The given quantity ends at the batch's full 5, which is why the second row failed.
		assertEquals(5, batches.getById(b.getId()).getGivenQuantity().intValue());

		GomeCouponBatch shop = batch("shop", -1000, 5);
		// The shop-establishment calls below are expected to work on the batch with this fixed
		// serial number.
		shop.setCouponBatchSn("ESTABLISH_MSHOP");
		batches.publish(batches.add(shop));
		// Run after publishing so the batch's status is brought up to date before anything is sent
		// from it.
		batches.couponBatchStatusValid();
		// Counts by user 4 and mobile "131": 0 before the send and 1 after it.
		assertEquals(0, infos.hasReceivedCouponByEstablishMShop(4L, "131"));
		assertTrue(infos.sendCouponByEstablishMShop(4L, "131").isSuccess());
		assertEquals(1, infos.hasReceivedCouponByEstablishMShop(4L, "131"));
		// The message built for the user names the batch and its face value.
		assertTrue(infos.sendMsgAfterUserGetCoupon(4L, "131").getBusinessObj().contains("“shop”，面额10元"));
		// User 9 was never sent a coupon, so no message can be built.
		assertEquals(COUPON_DOSE_NOT_EXIST.getCode(), infos.sendMsgAfterUserGetCoupon(9L, "131").getCode());
	}

	@Test
	public void userCouponsListsCountsAndUsableCheckAgree() {
		// User 1 ends up with two coupons from `b` and one from `other`, which is linked to sku
		// 42.
		GomeCouponBatch b = effective("mine", 5);
		GomeCouponBatch other = effective("other", 5);
		link(other.getId(), 42);
		Long used = infos.receiveCouponV1(b.getId(), 1L).getBusinessObj();
		Long free = infos.receiveCouponV1(b.getId(), 1L).getBusinessObj();
		Long linked = infos.receiveCouponV1(other.getId(), 1L).getBusinessObj();
		GomeCouponInfo info = infos.getById(used);
		// Status 2 is what a coupon shows after USAGES in the order tests, so this coupon counts
		// as used from here on.
		info.setStatus((byte) 2);
		infos.update(info);

		// With every filter null, all three of user 1's coupons are listed, used one included.
		assertEquals(3, infos.getCouponsOfUser(1L, null, null, 1, 10, null, null).size());
		// With the third argument true, only the unused coupon from `b` matches, and counting with
		// the same filter agrees at 1.
		assertEquals(free, infos.getCouponsOfUser(1L, null, true, 1, 1, null, null).get(0).getCouponInfoId());
		assertEquals(Long.valueOf(1), infos.getCouponsCountOfUser(1L, null, true, null, null));
		assertEquals(Long.valueOf(0), infos.getCouponsCountOfUser(1L, null, null, (byte) 1, null));
		// The used coupon from `b` is skipped, so the valid one returned is `free`.
		assertEquals(free, infos.getValidCouponIdByUserIdAndBatchSn(1L, b.getCouponBatchSn()));
		// The cart string holds "sku:price" pairs split by commas. The coupon linked to sku 42
		// only applies while 42 is in the cart, so two coupons match here and one for "7:100".
		assertEquals(2, infos.selectAvailableCoupons(1L, "42:100, 7:99.99").size());
		assertEquals(1, infos.selectAvailableCoupons(1L, "7:100").size());

		// Asked about sku 42, the user holds two product coupons; the first has money 1000 and
		// type 0.
		List<ProductCouponVo> product = infos.userHasProductCoupon(1L, Arrays.asList(Collections.singletonMap("skuId", "42"))).getCoupons();
		assertEquals(2, product.size());
		assertEquals(Integer.valueOf(1000), product.get(0).getCouponMoney());
		assertEquals(Long.valueOf(0), product.get(0).getCouponType());

		String sn = infos.getById(linked).getCouponSn();
		// The linked coupon is usable for its sku 42 but not for 43, and the used coupon is not
		// usable at all.
		assertTrue(batches.isUsableCoupon(sn, "42").getBusinessObj());
		assertFalse(batches.isUsableCoupon(sn, "43").getBusinessObj());
		assertFalse(batches.isUsableCoupon(info.getCouponSn()).getBusinessObj());
		// An unknown serial gives the missing-coupon code instead of false.
		assertEquals(COUPON_DOSE_NOT_EXIST.getCode(), batches.isUsableCoupon("nope").getCode());
		// Maps a coupon id back to the batch it came from.
		assertEquals(b.getId(), batches.getByCouponInfoId(free).getId());
	}

	@Test
	public void reportsCountSentAndUsedCoupons() {
		GomeCouponBatch b = effective("report", 5);
		// User 1 is sent two coupons, and user 2 then receives the third from the same batch.
		infos.insertSingleUserCouponInfo(b.getCouponBatchSn(), 1L, 2, null, 2);
		Long taken = infos.receiveCouponV1(b.getId(), 2L).getBusinessObj();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("id", taken);
		params.put("status", 2);
		// Marks user 2's coupon as used; one row changes.
		assertEquals(1, infos.updateCouponInfoByStatus(params));
		params.remove("id");
		params.put("pageNo", 1);
		params.put("pageSize", 5);
		// Without the id, the remaining status 2 filter pages to just the used coupon.
		assertEquals(Arrays.asList(taken), infos.getCouponIdsPagingByParam(params));

		List<GomeSendCouponUserVo> perBatch = infos.querySendCouponPagingListByQueryMap(Collections.<String, Object>emptyMap(), 1, 10).getData();
		// The per-batch report counts the two sent coupons but not the received one, and the one
		// used coupon.
		assertEquals(2, perBatch.get(0).getSendCouponCount().intValue());
		assertEquals(1, perBatch.get(0).getUseCouponCount().intValue());
		// The total counts all of user 1's matches even though the page size is 1.
		assertEquals(2L, infos.querySendUserCouponList(Collections.<String, Object>singletonMap("userId", 1L), 1, 1).getTotal().longValue());
		assertEquals(3L, infos.queryUserCouponList(1, 1).getTotal().longValue());
		assertEquals(taken, infos.queryCouponDetailList(1, 10, Collections.<String, Object>singletonMap("userId", 2L)).getData().get(0).getCouponInfoId());
		// Paging by batch with size 2 still reports all 3 coupons as the total.
		assertEquals(3L, infos.getCouponInfoPageById(b.getId(), 1, 2).getResult().getTotal().longValue());
		assertEquals(2L, infos.selectCountByUserIdAndSn(Collections.<String, Object>singletonMap("userId", 1L)));
		// User 2's only coupon is used, so no valid coupon id is found.
		assertNull(infos.getValidCouponIdByUserIdAndBatchSn(2L, b.getCouponBatchSn()));
	}
}
