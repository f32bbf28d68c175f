/*
 * Creates and tracks purchase serial numbers that tie a user, batch, SKU and phone number to a
 * later coupon; status 0 means not yet bought and 1 means bought. sendCoupon turns a phone's
 * unbought serials into coupons through generateGomeCouponInfo, which uses the coupon facade's
 * counted send path, and links each serial to its coupon. updatePurchaseSuccessByCouponId later
 * marks serials as bought by coupon id. freezeBudgetForMobileRecord is the budget step the mobile
 * record facade calls before it counts a red packet.
 */
package cn.com.cyroza.promotion.service.impl;

import cn.com.cyroza.promotion.enumz.ErrorEnum;
import cn.com.cyroza.promotion.model.GomeCouponBatch;
import cn.com.cyroza.promotion.model.GomeCouponInfo;
import cn.com.cyroza.promotion.model.GomeCouponMobileRecord;
import cn.com.cyroza.promotion.model.GomeCouponPurchaseSN;
import cn.com.cyroza.promotion.remote.BudgetCenter;
import cn.com.cyroza.promotion.remote.BudgetCenter.Budget;
import cn.com.cyroza.promotion.service.GomeBudgetFacade;
import cn.com.cyroza.promotion.service.GomeCouponBatchFacade;
import cn.com.cyroza.promotion.service.GomeCouponInfoFacade;
import cn.com.cyroza.promotion.service.GomeCouponMobileRecordFacade;
import cn.com.cyroza.promotion.service.GomeCouponPurchaseSNFacade;
import cn.com.cyroza.promotion.util.MemoryTable;

import com.gomeo2o.common.entity.CommonResultEntity;

import io.terminus.pampas.common.Response;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 购买流水号：生成、校验、购买后发券；手机红包记录的预算冻结
 */
@Service("gomeCouponPurchaseSNFacade")
public class GomeCouponPurchaseSNFacadeImpl implements GomeCouponPurchaseSNFacade {

	private final MemoryTable<GomeCouponPurchaseSN> table = new MemoryTable<>();

	@Autowired
	private GomeCouponBatchFacade couponBatchFacade;

	@Autowired
	private GomeCouponInfoFacade couponInfoFacade;

	@Autowired
	private GomeCouponMobileRecordFacade mobileRecordFacade;

	@Autowired
	private GomeBudgetFacade budgetFacade;

	@Autowired
	private BudgetCenter budgetCenter;

	/**
	 * 记下用户、批次、SKU、手机号的一个未购买的流水号并返回它
	 */
	public String getSN(Long userId, Long couponBatchId, Long skuId, String mobile) {
		GomeCouponPurchaseSN sn = new GomeCouponPurchaseSN();
		// The serial comes from MemoryTable.newSn, the same source used for coupon serials.
		sn.setPurchaseSN(MemoryTable.newSn());
		sn.setUserId(userId);
		sn.setCouponBatchId(couponBatchId);
		sn.setProductSku(skuId);
		sn.setMobile(mobile);
		sn.setStatus((byte) 0);
		table.insert(sn);
		return sn.getPurchaseSN();
	}

	public GomeCouponPurchaseSN getByPsn(String purchaseSN) {
		GomeCouponPurchaseSN probe = new GomeCouponPurchaseSN();
		probe.setPurchaseSN(purchaseSN);
		// A null serial returns null without searching the table.
		List<GomeCouponPurchaseSN> found = purchaseSN == null ? null : table.findLike(probe);
		return found == null || found.isEmpty() ? null : found.get(0);
	}

	/**
	 * 流水号属于该用户、批次和SKU，且未购买
	 */
	public Boolean validatePurchase(Long userId, Long couponbatchId, String skuid, String buyparam, String purchaseSN) {
		GomeCouponPurchaseSN sn = getByPsn(purchaseSN);
		// The SKU is compared as text, so skuid "123" matches a stored 123, and a null stored SKU
		// only matches the string "null".
		return sn != null && sn.getUserId().equals(userId) && sn.getCouponBatchId().equals(couponbatchId)
				&& String.valueOf(sn.getProductSku()).equals(skuid) && sn.getStatus() == 0;
	}

	/**
	 * 给用户发放该手机号未购买、还没有券的流水号的券，最多 leftCoupons（空为不限）张；返回发出的张数
	 */
	public CommonResultEntity<Long> sendCoupon(Long userId, String mobile, Short leftCoupons) {
		GomeCouponPurchaseSN probe = new GomeCouponPurchaseSN();
		probe.setMobile(mobile);
		probe.setStatus((byte) 0);
		long sent = 0;
		for (GomeCouponPurchaseSN sn : table.findLike(probe)) {
			// Serials that already have a coupon are skipped. Because && binds tighter than ||,
			// the limit applies only when leftCoupons is set. Example: leftCoupons 2 with three
			// eligible serials issues two coupons, and the third serial stays without a coupon.
			GomeCouponInfo info = sn.getCouponInfoId() != null || leftCoupons != null && sent >= leftCoupons ? null
					: generateGomeCouponInfo(userId, couponBatchFacade.getById(sn.getCouponBatchId()), (short) 1);
			// A null result, meaning the batch could not issue, leaves the serial unlinked so a
			// later call can try again.
			if (info != null) {
				sn.setCouponInfoId(info.getId());
				table.update(sn);
				sent++;
			}
		}
		return CommonResultEntity.ok(sent);
	}

	/**
	 * map 的 "purchaseSN" 的流水号，写入给出的 "status" 和 "couponInfoId"
	 */
	public void updateByPsn(Map<String, Object> map) {
		GomeCouponPurchaseSN sn = getByPsn((String) map.get("purchaseSN"));
		// Only keys present with non-null values are written. Status and coupon id are parsed from
		// their string form.
		if (sn != null && map.get("status") != null) {
			sn.setStatus(Byte.valueOf(map.get("status").toString()));
		}
		if (sn != null && map.get("couponInfoId") != null) {
			sn.setCouponInfoId(Long.valueOf(map.get("couponInfoId").toString()));
		}
		table.update(sn);
	}

	/**
	 * 券为 id 的流水号标为已购买
	 */
	public void updatePurchaseSuccessByCouponId(Long id) {
		// A null id returns early without touching any serial.
		if (id == null) {
			return;
		}
		GomeCouponPurchaseSN probe = new GomeCouponPurchaseSN();
		probe.setCouponInfoId(id);
		for (GomeCouponPurchaseSN sn : table.findLike(probe)) {
			// Every serial linked to that coupon is marked as bought.
			sn.setStatus((byte) 1);
			table.update(sn);
		}
	}

	public List<GomeCouponPurchaseSN> getCouponIdByProductSku(GomeCouponPurchaseSN entity) {
		return table.findLike(entity);
	}

	/**
	 * 给用户发 requestcount 张该批次的券（计入批次发放数），返回最新的一张；一张也没发出时为 null
	 */
	public GomeCouponInfo generateGomeCouponInfo(Long userId, GomeCouponBatch couponBatch, Short requestcount) {
		// The batch's own type is passed as the required type, so the type filter in send always
		// accepts it. A return of 0 means no coupon was issued.
		if (couponInfoFacade.insertSingleUserCouponInfo(couponBatch.getCouponBatchSn(), userId, (int) requestcount, null,
				couponBatch.getBatchType()) == 0) {
			return null;
		}
		GomeCouponInfo probe = new GomeCouponInfo();
		probe.setUserId(userId);
		probe.setCouponBatchId(couponBatch.getId());
		List<GomeCouponInfo> coupons = couponInfoFacade.getByCouponBatchSnAndUserId(probe);
		// The last coupon the user holds in this batch is taken as the one just issued.
		return coupons.get(coupons.size() - 1);
	}

	/**
	 * 在手机红包记录 id 的批次预算上冻结一张券的优惠额度；记录不属于该手机号时参数不符，预算不可用或余额不足时为已领完
	 */
	public CommonResultEntity<Long> freezeBudgetForMobileRecord(String mobile, Long id) {
		GomeCouponMobileRecord probe = new GomeCouponMobileRecord();
		probe.setId(id);
		GomeCouponMobileRecord record = id == null ? null : mobileRecordFacade.getByEntity(probe);
		// A missing record or one with a different mobile is rejected as bad parameters.
		if (record == null || !record.getMobile().equals(mobile)) {
			return ErrorEnum.PARAMETERS_ART_NOR_REQUIREMENTS.result();
		}
		GomeCouponBatch batch = couponBatchFacade.getByCouponBatchSn(record.getCouponBatchSn());
		// A batch without a budget number succeeds without freezing anything.
		if (batch.getBudgetSn() == null) {
			return CommonResultEntity.ok(id);
		}
		Response<Budget> budget = budgetFacade.queryBudgetCheck(batch.getBudgetSn());
		// The freeze amount is the batch discount, one coupon's worth. A failed budget query or a
		// refused freeze is reported as used up.
		return budget.isSuccess() && budgetCenter.freeze(budget.getResult(), batch.getDiscount()) ? CommonResultEntity.ok(id)
				: ErrorEnum.COUPON_HAVE_BEEN_BROUGHT_OUT.<Long>result();
	}
}
