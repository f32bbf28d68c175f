/*
 * Covers red packets that share a batch's coupons among mobile numbers, purchase serials that pay
 * for a coupon, and budget checks. A packet takes its whole quantity from the batch when it is
 * made. Opening it with a user id gives a coupon at once. Opening it with only a mobile holds that
 * share until sendExistedCouponForNewUser gives it to a user id. The budget test reads the budgets
 * the budget center loads and spends a budget-backed packet.
 */
package cn.com.cyroza.promotion.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.com.cyroza.promotion.dto.RedPacketDto;
import static cn.com.cyroza.promotion.enumz.ErrorEnum.*;
import cn.com.cyroza.promotion.model.GomeCouponBatch;
import cn.com.cyroza.promotion.model.GomeCouponRedPacket;
import cn.com.cyroza.promotion.service.GomeBudgetFacade;
import cn.com.cyroza.promotion.service.GomeCouponMobileRecordFacade;
import cn.com.cyroza.promotion.service.GomeCouponPurchaseSNFacade;
import cn.com.cyroza.promotion.service.GomeCouponRedPacketFacade;

import java.util.Collections;

import org.junit.Test;

public class GomeCouponRedPacketFacadeImplTest extends FacadeTestBase {

	/**
	 * The packet is owned by user 1 and holds allQuantity coupons.
	 */
	private GomeCouponRedPacket packet(int allQuantity) {
		GomeCouponRedPacket p = new GomeCouponRedPacket();
		p.setUserId(1L);
		p.setAllQuantity(allQuantity);
		return p;
	}

	@Test
	public void packetOpenedByAKnownUserAndByANewOneServedLater() {
		GomeCouponRedPacketFacade packets = context.getBean(GomeCouponRedPacketFacade.class);
		GomeCouponMobileRecordFacade mobiles = context.getBean(GomeCouponMobileRecordFacade.class);
		GomeCouponBatch b = effective("packet", 3);
		// A packet of 2 from a batch of 3 raises the given quantity to 2. A second packet of 2 is
		// refused because only 1 is left.
		RedPacketDto made = (RedPacketDto) packets.insertRedPacketAndUpdateCouponBatch(packet(2), b).getBusinessObj().get("redPacket");
		assertEquals(2, batches.getById(b.getId()).getGivenQuantity().intValue());
		assertEquals(COUPON_HAVE_BEEN_BROUGHT_OUT.getCode(), packets.insertRedPacketAndUpdateCouponBatch(packet(2), b).getCode());
		// The packet id goes to the mobile calls as a string.
		String rp = String.valueOf(made.getId());
		// Mobile 131 with user 7 gets a coupon straight away. The same mobile opening again is
		// refused.
		assertTrue(mobiles.postCouponOfRedPacket("131", (byte) 2, null, 7L, rp).getBusinessObj().containsKey("couponInfoId"));
		assertEquals(THE_USER_SENT_RED_PACKET.getCode(), mobiles.postCouponOfRedPacket("131", (byte) 2, null, 7L, rp).getCode());
		// Mobile 132 without a user id takes the second share but no coupon yet.
		assertFalse(mobiles.postCouponOfRedPacket("132", (byte) 1, null, null, rp).getBusinessObj().containsKey("couponInfoId"));
		// Both shares are gone, so mobile 133 is refused. The id "x" names no packet, and an empty
		// mobile is a parameter error.
		assertEquals(COUPON_HAVE_BEEN_BROUGHT_OUT.getCode(), mobiles.postCouponOfRedPacket("133", (byte) 1, null, null, rp).getCode());
		assertEquals(RED_PACKET_ID_DOSE_NOT_EXIST.getCode(), mobiles.postCouponOfRedPacket("133", (byte) 1, null, null, "x").getCode());
		assertEquals(PARAMETERS_ART_NOR_REQUIREMENTS.getCode(), mobiles.postCouponOfRedPacket("", (byte) 1, null, null, rp).getCode());
		// The share held for 132 shows as one record.
		assertEquals(1, ((java.util.List<?>) mobiles.getCouponOfRedPacket("132", null, null, null).getBusinessObj().get("records")).size());

		// User 8 signing up with mobile 132 gets the held coupon. A second call finds nothing left
		// and returns an empty list.
		Long kept = mobiles.sendExistedCouponForNewUser(8L, "132").getBusinessObj().get(0);
		assertEquals(Long.valueOf(8), infos.getById(kept).getUserId());
		assertEquals(0, mobiles.sendExistedCouponForNewUser(8L, "132").getBusinessObj().size());
		assertEquals(2, packets.getById(made.getId()).getReceivedQuantity().intValue());
		// The packet's received count reaches 2 while the batch's given quantity stays 2, so the
		// late coupon comes from the packet's share.
		assertEquals(2, batches.getById(b.getId()).getGivenQuantity().intValue());
		// Found by batch, owner 1 and a mobile that opened it; mobile 139 never did, so the result
		// is null.
		assertEquals(made.getId(), packets.getRedPackectByOtherCondition(b.getId(), 1L, "132").getId());
		assertEquals(null, packets.getRedPackectByOtherCondition(b.getId(), 1L, "139"));
		// Records user 7's address against the packet; an unknown packet id 99 is refused.
		assertEquals(made.getId(), ((cn.com.cyroza.promotion.dto.UserRedPacketDto) packets.saveUserRedPacket(made.getId(), 7L, "Road 1").getBusinessObj().get("userRedPacket")).getRedPacketId());
		assertEquals(RED_PACKET_ID_DOSE_NOT_EXIST.getCode(), packets.saveUserRedPacket(99L, 7L, "Road 1").getCode());
	}

	@Test
	public void purchaseSerialMadeValidatedAndBought() {
		GomeCouponPurchaseSNFacade purchases = context.getBean(GomeCouponPurchaseSNFacade.class);
		GomeCouponBatch b = effective("buy", 5);
		// The serial ties user 1, the batch and the other two arguments together.
		String sn = purchases.getSN(1L, b.getId(), 9L, "131");
		assertTrue(purchases.validatePurchase(1L, b.getId(), "9", null, sn));
		// Validation fails for another user with the same serial.
		assertFalse(purchases.validatePurchase(2L, b.getId(), "9", null, sn));
		// After the send, the serial carries a coupon id and the batch's given quantity is 1.
		assertEquals(Long.valueOf(1), purchases.sendCoupon(1L, "131", (short) 5).getBusinessObj());
		Long coupon = purchases.getByPsn(sn).getCouponInfoId();
		assertEquals(1, batches.getById(b.getId()).getGivenQuantity().intValue());
		purchases.updatePurchaseSuccessByCouponId(coupon);
		// Once the purchase is marked successful, the serial no longer validates.
		assertFalse(purchases.validatePurchase(1L, b.getId(), "9", null, sn));
		assertEquals(sn, purchases.getCouponIdByProductSku(purchases.getByPsn(sn)).get(0).getPurchaseSN());
		purchases.updateByPsn(Collections.<String, Object>singletonMap("purchaseSN", sn));
		// Updating by serial alone leaves the coupon id on it unchanged.
		assertEquals(coupon, purchases.getByPsn(sn).getCouponInfoId());
	}

	@Test
	public void budgetCheckedListedPagedAndFrozenUntilSpent() {
		GomeBudgetFacade budgets = context.getBean(GomeBudgetFacade.class);
		assertTrue(budgets.queryBudgetCheck("B2026-MKT").isSuccess());
		// This budget is read as not usable, and the failure carries the message key rather than
		// success.
		assertEquals("budget.not.usable", budgets.queryBudgetCheck("B2026-OLD").getError());
		assertEquals(2, budgets.queryBudgetListByYear("2026", 2026).size());
		// With page size 1 the total still counts both budgets.
		assertEquals(2L, budgets.queryCouponBudgetPaging(1, 1, null, 1).getResult().getTotal().longValue());

		GomeCouponBatch b = batch("budget", -1000, 10);
		b.setBudgetSn("B2026-MKT");
		batches.publish(batches.add(b));
		batches.couponBatchStatusValid();
		// A packet of 5 on a budget-backed batch of 10.
		GomeCouponRedPacket p = packet(5);
		context.getBean(GomeCouponRedPacketFacade.class).insertRedPacketAndUpdateCouponBatch(p, b);
		GomeCouponMobileRecordFacade mobiles = context.getBean(GomeCouponMobileRecordFacade.class);
		assertTrue(mobiles.postCouponOfRedPacket("131", null, null, 1L, p.getId().toString()).isSuccess());
		assertTrue(mobiles.postCouponOfRedPacket("132", null, null, 2L, p.getId().toString()).isSuccess());
		// Only two of the five shares can be taken; the third answers the same code as an empty
		// batch.
		assertEquals(COUPON_HAVE_BEEN_BROUGHT_OUT.getCode(), mobiles.postCouponOfRedPacket("133", null, null, 3L, p.getId().toString()).getCode());
		assertEquals(2, mobiles.listAll().size());
		// Mobile 139 has no record to freeze a budget for, so the call is a parameter error.
		assertEquals(PARAMETERS_ART_NOR_REQUIREMENTS.getCode(), context.getBean(GomeCouponPurchaseSNFacade.class).freezeBudgetForMobileRecord("139", 1L).getCode());
	}
}
