/*
 * Checks helpers that need no Spring context: the amount utility's printed output, the
 * batch-to-DTO transform in its default and "full" forms, and when a batch counts as in effect.
 * Each test builds its batches with batch(), whose times are offsets from now.
 */
package cn.com.cyroza.promotion.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.com.cyroza.promotion.dto.CouponBatchDto;
import cn.com.cyroza.promotion.model.GomeCouponBatch;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.math.BigDecimal;
import java.util.Date;

import org.junit.Test;

public class UtilsTest {

	/**
	 * Offsets are milliseconds from now: (-1000, 60000) started a second ago and ends in a minute.
	 * Every other field is fixed, so only times and status vary.
	 */
	static GomeCouponBatch batch(long fromNowMs, long toNowMs, int status) {
		GomeCouponBatch b = new GomeCouponBatch();
		b.setId(7L);
		b.setCouponBatchSn("B7");
		b.setBatchType((byte) 2);
		b.setCType((short) 2);
		b.setDiscount(new BigDecimal("10"));
		b.setLimitMoney(new BigDecimal("99.5"));
		b.setStartTime(new Date(System.currentTimeMillis() + fromNowMs));
		b.setEndTime(new Date(System.currentTimeMillis() + toNowMs));
		b.setStatus((byte) status);
		b.setAllQuantity(5);
		return b;
	}

	@Test
	public void amountMainPrintsYuanAndFen() throws Exception {
		// System.out is swapped for a buffer and put back in finally, so a failure cannot leave
		// later output captured.
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true));
		try {
			PromotionAmountUtils.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		// Carriage returns are dropped so the check holds for either line ending.
		assertEquals("1\n2990\n", buffer.toString().replace("\r", ""));
	}

	@Test
	public void simpleDtoCarriesBatchAndFullCutRule() {
		// A null form gives the default DTO: id, type description, shop id 0, and a usage rule
		// whose minAmount is 99 from the limit of 99.5. Quantity is left null.
		CouponBatchDto dto = DtoTransformHelper.transformBatchToDto(batch(-1000, 60000, 2), null);
		assertEquals(Long.valueOf(7), dto.getId());
		assertEquals("平台劵", dto.getBatchTypeDesc());
		assertEquals(0L, dto.getShopId());
		assertEquals(99, dto.getUsageRule().get("minAmount"));
		assertNull(dto.getQuantity());

		GomeCouponBatch common = batch(-1000, 60000, 2);
		// With cType 0 there is no usage rule, even in the "simple" form.
		common.setCType((short) 0);
		assertNull(DtoTransformHelper.transformBatchToDto(common, "simple").getUsageRule());
	}

	@Test
	public void fullDtoCarriesQuantitiesAndStatusOnly() {
		// "full" carries quantities and the description for status -3, but no id or money. Used
		// quantity is 0 although the batch never sets it.
		CouponBatchDto dto = DtoTransformHelper.transformBatchToDto(batch(-1000, 60000, -3), "full");
		assertEquals(5, dto.getQuantity().get("allQuantity"));
		assertEquals(0, dto.getQuantity().get("usedQuantity"));
		assertEquals("已领完", dto.getStatusDesc());
		assertNull(dto.getId());
		assertNull(dto.getMoney());
	}

	@Test
	public void batchUsableOnlyInItsWindowWithStatusTwo() {
		// True only for status 2 while now lies between start and end. Status 1, a window not yet
		// open, a window already closed and null all give false.
		assertTrue(CouponExpiredUtil.couponExpired(batch(-1000, 60000, 2)));
		assertFalse(CouponExpiredUtil.couponExpired(batch(-1000, 60000, 1)));
		assertFalse(CouponExpiredUtil.couponExpired(batch(60000, 120000, 2)));
		assertFalse(CouponExpiredUtil.couponExpired(batch(-120000, -60000, 2)));
		assertFalse(CouponExpiredUtil.couponExpired((GomeCouponBatch) null));
	}
}
