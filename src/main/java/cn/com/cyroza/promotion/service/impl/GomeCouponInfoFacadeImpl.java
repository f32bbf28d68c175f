/*
 * Keeps every user's coupons in an in-memory table and handles claiming, admin sending, lookups,
 * reports and status changes. Each path that counts against a batch goes through issue. It checks
 * the batch with check, raises the given or received count, saves the batch through the batch
 * facade, and only then creates the coupon. create on its own skips both the check and the count.
 * Product applicability comes from GomeCouponBatchFacadeImpl.appliesTo with the product coupon
 * batch facade. The SMS pattern and the shop-opening batch number come from promotion.properties.
 */
package cn.com.cyroza.promotion.service.impl;

import cn.com.cyroza.promotion.enumz.BatchStatusEnum;
import cn.com.cyroza.promotion.enumz.CouponReceiveTypeEnum;
import cn.com.cyroza.promotion.enumz.CouponStatusOperator;
import cn.com.cyroza.promotion.enumz.CouponTypeOperator;
import cn.com.cyroza.promotion.enumz.ErrorEnum;
import cn.com.cyroza.promotion.model.GomeCouponBatch;
import cn.com.cyroza.promotion.model.GomeCouponBatchExt;
import cn.com.cyroza.promotion.model.GomeCouponInfo;
import cn.com.cyroza.promotion.model.GomeSendCouponUserVo;
import cn.com.cyroza.promotion.model.GomeUserCouponRelationVo;
import cn.com.cyroza.promotion.model.HasProductCoupon;
import cn.com.cyroza.promotion.model.ProductCouponVo;
import cn.com.cyroza.promotion.remote.SmsGateway;
import cn.com.cyroza.promotion.service.GomeCouponBatchFacade;
import cn.com.cyroza.promotion.service.GomeCouponInfoFacade;
import cn.com.cyroza.promotion.service.GomeProductCouponBatchFacde;
import cn.com.cyroza.promotion.util.CouponExpiredUtil;
import cn.com.cyroza.promotion.util.MemoryTable;
import cn.com.cyroza.promotion.util.PromotionAmountUtils;

import com.gomeo2o.common.entity.CommonResultEntity;

import io.terminus.common.model.Paging;
import io.terminus.pampas.common.Response;

import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.PropertySource;
import org.springframework.stereotype.Service;

/**
 * 用户优惠券：领取、发放、查询与状态变更
 */
@Service("gomeCouponInfoFacade")
@PropertySource(value = "classpath:promotion.properties", encoding = "UTF-8")
public class GomeCouponInfoFacadeImpl implements GomeCouponInfoFacade {

	/**
	 * Coupons of all users. create reads the id back from the inserted object, so insert must set
	 * it. Lookups use probe objects (findLike), field maps or predicates (find).
	 */
	private final MemoryTable<GomeCouponInfo> table = new MemoryTable<>();

	@Autowired
	private GomeCouponBatchFacade couponBatchFacade;

	@Autowired
	private GomeProductCouponBatchFacde productCouponBatchFacde;

	@Autowired
	private SmsGateway smsGateway;

	@Value("${establish.mshop.couponBatchSn}")
	private String establishMShopBatchSn;

	/**
	 * MessageFormat pattern filled with batch name as {0}, discount as {1} and end time as {2}.
	 */
	@Value("${coupon.received.sms}")
	private String receivedSms;

	/**
	 * 批次不可领取、发放时的错误：不存在、未生效、不在有效期内、已领完；可以时为 null
	 */
	static ErrorEnum check(GomeCouponBatch batch) {
		// The checks run in a fixed order, so a batch that is both inactive and used up reports
		// the status error first.
		if (batch == null) {
			return ErrorEnum.BATCH_DOSE_NOT_EXIST;
		}
		// Any status other than effective is reported as not yet claimable.
		if (batch.getStatus() != BatchStatusEnum.EFFECTIVE.getStatus()) {
			return ErrorEnum.COUPON_IS_TO_RECEIVE;
		}
		// couponExpired returning false is treated as outside the valid period, which is why it is
		// negated here.
		if (!CouponExpiredUtil.couponExpired(batch)) {
			return ErrorEnum.COUPON_IS_FAILURE;
		}
		// Zero or fewer coupons left means the batch is used up.
		return GomeCouponBatchFacadeImpl.remaining(batch) <= 0 ? ErrorEnum.COUPON_HAVE_BEEN_BROUGHT_OUT : null;
	}

	/**
	 * 检查批次后给用户一张未使用的券，批次的发放或领取数加1
	 */
	private synchronized CommonResultEntity<Long> issue(GomeCouponBatch batch, Long userId, CouponReceiveTypeEnum type) {
		// The method is synchronized on this bean, so the remaining-count check and the increment
		// of concurrent calls through this instance cannot interleave.
		ErrorEnum error = check(batch);
		if (error != null) {
			return error.result();
		}
		// SEND counts toward givenQuantity. Any other type, such as RECEIVE, counts toward
		// receiveQuantity.
		if (type == CouponReceiveTypeEnum.SEND) {
			batch.setGivenQuantity(batch.getGivenQuantity() + 1);
		} else {
			batch.setReceiveQuantity(batch.getReceiveQuantity() + 1);
		}
		// The batch is saved before the coupon exists, so a failure in create leaves the count
		// already raised.
		couponBatchFacade.update(batch);
		return CommonResultEntity.ok(create(batch, userId, type).getId());
	}

	/**
	 * 给用户一张该批次未使用的券，不检查也不计入批次数量（如红包已占用的券）
	 */
	GomeCouponInfo create(GomeCouponBatch batch, Long userId, CouponReceiveTypeEnum type) {
		GomeCouponInfo info = new GomeCouponInfo();
		info.setUserId(userId);
		info.setCouponBatchId(batch.getId());
		info.setCouponBatchSn(batch.getCouponBatchSn());
		// A fresh serial comes from MemoryTable.newSn for each coupon.
		info.setCouponSn(MemoryTable.newSn());
		info.setReceiveType((byte) type.getStatus());
		// New coupons start in UNFREEZE, which is the state the order facade requires before it
		// will freeze a coupon onto an order.
		info.setStatus((byte) CouponStatusOperator.UNFREEZE.getStatus());
		table.insert(info);
		return info;
	}

	public GomeCouponInfo getById(Long id) {
		return table.get(id);
	}

	public void update(GomeCouponInfo info) {
		table.update(info);
	}

	public List<GomeCouponInfo> getByCouponBatchSnAndUserId(GomeCouponInfo couponInfo) {
		// Matches on whatever fields the probe has set. generateGomeCouponInfo sets userId and
		// couponBatchId.
		return table.findLike(couponInfo);
	}

	/**
	 * 每个 map 的 "skuId"：用户每张适用于该SKU的未使用优惠券一条
	 */
	public HasProductCoupon userHasProductCoupon(Long userId, List<Map<String, String>> skuList) {
		List<ProductCouponVo> coupons = new ArrayList<>();
		List<GomeCouponInfo> unused = unused(userId);
		for (Map<String, String> sku : skuList) {
			// A missing or non-numeric "skuId" makes Long.valueOf throw NumberFormatException.
			Long skuId = Long.valueOf(sku.get("skuId"));
			// Every unused coupon is tested against each SKU, so a coupon that fits two SKUs gives
			// two rows, one per SKU.
			for (GomeCouponInfo info : unused) {
				GomeCouponBatch batch = couponBatchFacade.getById(info.getCouponBatchId());
				if (GomeCouponBatchFacadeImpl.appliesTo(productCouponBatchFacde, batch.getId(), skuId)) {
					ProductCouponVo vo = new ProductCouponVo();
					vo.setSkuId(skuId);
					vo.setCouponId(info.getId());
					// Merchant batches are reported as type 1 and all other batch types as 0.
					vo.setCouponType(batch.getBatchType() == CouponTypeOperator.MERCHANT.getStatus() ? 1L : 0L);
					vo.setCouponStatus(info.getStatus());
					vo.setCouponMoney(fen(batch.getDiscount()));
					vo.setCouponBatchSN(batch.getCouponBatchSn());
					coupons.add(vo);
				}
			}
		}
		HasProductCoupon has = new HasProductCoupon();
		has.setUserId(userId);
		has.setCoupons(coupons);
		return has;
	}

	private static Integer fen(BigDecimal yuan) {
		try {
			// Null stays null. Otherwise the plain string of the yuan amount goes to changeY2F,
			// and any exception is rethrown as IllegalArgumentException.
			return yuan == null ? null : PromotionAmountUtils.changeY2F(yuan.toPlainString()).intValue();
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
	}

	private List<GomeCouponInfo> unused(Long userId) {
		// Probe with userId and UNFREEZE status. sendMsgAfterUserGetCoupon and
		// getValidCouponIdByUserIdAndBatchSn rely on this list.
		GomeCouponInfo probe = new GomeCouponInfo();
		probe.setUserId(userId);
		probe.setStatus((byte) CouponStatusOperator.UNFREEZE.getStatus());
		return table.findLike(probe);
	}

	/**
	 * params 中 "status" 为新状态，其余键为条件；返回更新的条数
	 */
	public int updateCouponInfoByStatus(Map<String, Object> params) {
		// Works on a copy so the caller's map keeps its "status" entry.
		Map<String, Object> where = new HashMap<>(params);
		// "status" is removed so it is not used as a match condition. If it is absent, toString
		// throws NullPointerException as soon as any coupon matches.
		Object status = where.remove("status");
		int count = 0;
		for (GomeCouponInfo info : table.find(where)) {
			info.setStatus(Byte.valueOf(status.toString()));
			// The sum of update results is returned, so only rows the table reports as updated are
			// counted.
			count += table.update(info);
		}
		return count;
	}

	public Paging<GomeUserCouponRelationVo> queryUserCouponList(Integer pageNo, Integer size) {
		// Lists coupons of all users, with no filter.
		return MemoryTable.page(relationRows(table.all()), pageNo, size);
	}

	public Paging<GomeUserCouponRelationVo> queryCouponDetailList(Integer pageNo, Integer size, Map<String, Object> map) {
		return MemoryTable.page(relationRows(table.find(map)), pageNo, size);
	}

	private static List<GomeUserCouponRelationVo> relationRows(List<GomeCouponInfo> infos) {
		List<GomeUserCouponRelationVo> rows = new ArrayList<>();
		for (GomeCouponInfo info : infos) {
			GomeUserCouponRelationVo row = new GomeUserCouponRelationVo();
			row.setUserId(info.getUserId());
			row.setCouponBatchSn(info.getCouponBatchSn());
			row.setCouponInfoId(info.getId());
			row.setCouponSn(info.getCouponSn());
			row.setStatus(info.getStatus());
			row.setCreateTime(info.getCreateTime());
			rows.add(row);
		}
		return rows;
	}

	/**
	 * 发放（不是领取）的、符合 couponMap 的券，每张一行
	 */
	public Paging<GomeSendCouponUserVo> querySendUserCouponList(Map<String, Object> couponMap, Integer pageNo, Integer size) {
		// A copy is made so the caller's map is left unchanged. The put replaces any receiveType
		// the caller supplied with SEND.
		Map<String, Object> where = new HashMap<>(couponMap);
		where.put("receiveType", CouponReceiveTypeEnum.SEND.getStatus());
		List<GomeSendCouponUserVo> rows = new ArrayList<>();
		for (GomeCouponInfo info : table.find(where)) {
			// The batch is looked up once per coupon row.
			GomeSendCouponUserVo row = sendRow(couponBatchFacade.getById(info.getCouponBatchId()));
			row.setUserId(info.getUserId());
			row.setCouponInfoId(info.getId());
			row.setCouponInfoSn(info.getCouponSn());
			row.setStatus(info.getStatus().shortValue());
			row.setCreateTime(info.getCreateTime());
			rows.add(row);
		}
		return MemoryTable.page(rows, pageNo, size);
	}

	/**
	 * 符合 map 的券按批次汇总，每个批次一行：发放的张数与使用的张数
	 */
	public Paging<GomeSendCouponUserVo> querySendCouponPagingListByQueryMap(Map<String, Object> map, Integer pageNo, Integer size) {
		// A LinkedHashMap keyed by batch id keeps the batches in the order their first coupon is
		// found.
		Map<Long, GomeSendCouponUserVo> rows = new LinkedHashMap<>();
		for (GomeCouponInfo info : table.find(map)) {
			GomeSendCouponUserVo row = rows.get(info.getCouponBatchId());
			if (row == null) {
				row = sendRow(couponBatchFacade.getById(info.getCouponBatchId()));
				row.setSendCouponCount(0);
				row.setUseCouponCount(0);
				rows.put(info.getCouponBatchId(), row);
			}
			// Only coupons whose receive type is SEND add to the send count, while any coupon in
			// USAGES status adds to the use count. Claimed coupons that were used are therefore
			// counted as used but not as sent.
			row.setSendCouponCount(row.getSendCouponCount() + (info.getReceiveType() == CouponReceiveTypeEnum.SEND.getStatus() ? 1 : 0));
			row.setUseCouponCount(row.getUseCouponCount() + (info.getStatus() == CouponStatusOperator.USAGES.getStatus() ? 1 : 0));
		}
		return MemoryTable.page(new ArrayList<>(rows.values()), pageNo, size);
	}

	private static GomeSendCouponUserVo sendRow(GomeCouponBatch batch) {
		GomeSendCouponUserVo row = new GomeSendCouponUserVo();
		row.setCouponBatchName(batch.getBatchName());
		row.setCouponBatchSn(batch.getCouponBatchSn());
		row.setDiscount(batch.getDiscount());
		row.setLimitMoney(batch.getLimitMoney());
		row.setStartTime(batch.getStartTime());
		row.setEndTime(batch.getEndTime());
		// A null cType stays null instead of being unboxed.
		row.setCtype(batch.getCType() == null ? null : batch.getCType().intValue());
		return row;
	}

	/**
	 * 批次 id 的用户优惠券
	 */
	public Response<Paging<GomeCouponInfo>> getCouponInfoPageById(Long id, Integer pageNo, Integer size) {
		GomeCouponInfo probe = new GomeCouponInfo();
		probe.setCouponBatchId(id);
		// A null id gives an empty page instead of running a probe with no batch condition.
		return Response.ok(MemoryTable.page(id == null ? new ArrayList<>() : table.findLike(probe), pageNo, size));
	}

	public CommonResultEntity<Long> receiveCoupon(Long couponId, String userId) {
		// A non-numeric userId throws NumberFormatException.
		return receiveCouponV1(couponId, Long.valueOf(userId));
	}

	public CommonResultEntity<Long> receiveCouponV1(Long couponId, Long userId) {
		// couponId is used as a batch id here: it is looked up through the batch facade and a new
		// coupon of that batch is issued.
		return issue(couponBatchFacade.getById(couponId), userId, CouponReceiveTypeEnum.RECEIVE);
	}

	/**
	 * 用户的优惠券及其批次：status 为用户优惠券状态，isAvailable 为 true 时只要当前可用的、false 时只要当前不可用的，
	 * couponBatchType 为批次类型，seller 为店铺；空的条件不参与
	 */
	public List<GomeCouponBatchExt> getCouponsOfUser(Long userId, Byte status, Boolean isAvailable, Integer pageNum,
			Integer pageSize, Byte couponBatchType, Long seller) {
		GomeCouponInfo probe = new GomeCouponInfo();
		probe.setUserId(userId);
		probe.setStatus(status);
		List<GomeCouponBatchExt> found = new ArrayList<>();
		// A null userId returns an empty list. A null status leaves that probe field unset.
		for (GomeCouponInfo info : userId == null ? new ArrayList<GomeCouponInfo>() : table.findLike(probe)) {
			GomeCouponBatch batch = couponBatchFacade.getById(info.getCouponBatchId());
			// isAvailable is compared with usable, so true keeps unused coupons in a valid batch
			// and false keeps all the others.
			if ((isAvailable == null || isAvailable == usable(info, batch))
					&& (couponBatchType == null || couponBatchType.equals(batch.getBatchType()))
					&& (seller == null || seller.equals(batch.getShopId()))) {
				GomeCouponBatchExt ext = new GomeCouponBatchExt();
				// Batch fields are copied first, then the coupon's own id, serial and status are
				// added.
				BeanUtils.copyProperties(batch, ext);
				ext.setCouponInfoId(info.getId());
				ext.setCouponSn(info.getCouponSn());
				ext.setInfoStatus(info.getStatus());
				found.add(ext);
			}
		}
		// Paging is applied after filtering, so a page holds only matching coupons.
		return MemoryTable.page(found, pageNum, pageSize).getData();
	}

	/** 未使用且批次当前可用 */
	private static boolean usable(GomeCouponInfo info, GomeCouponBatch batch) {
		// Both conditions must hold: the coupon's status is UNFREEZE and the batch is within its
		// valid period.
		return info.getStatus() == CouponStatusOperator.UNFREEZE.getStatus() && CouponExpiredUtil.couponExpired(batch);
	}

	public Long getCouponsCountOfUser(Long userId, Byte status, Boolean isNotAvailable, Byte couponBatchType, Long seller) {
		// The flag is inverted to fit getCouponsOfUser. Null paging is passed and the size of the
		// returned list is taken as the count.
		return (long) getCouponsOfUser(userId, status, isNotAvailable == null ? null : !isNotAvailable, null, null,
				couponBatchType, seller).size();
	}

	/**
	 * goodsInfo 为逗号分隔的 "skuId:金额（元）"：用户当前可用、适用于其中一件商品且该商品金额达到使用门槛的优惠券
	 */
	public List<GomeCouponBatchExt> selectAvailableCoupons(Long userId, String goodsInfo) {
		List<GomeCouponBatchExt> found = new ArrayList<>();
		// Takes only the user's currently usable coupons, of any type and shop.
		for (GomeCouponBatchExt coupon : getCouponsOfUser(userId, null, true, null, null, null, null)) {
			for (String goods : StringUtils.split(goodsInfo, ',')) {
				// Each entry is trimmed before it is split on ':'. An entry without ':' leaves
				// skuAndAmount[1] missing and throws.
				String[] skuAndAmount = StringUtils.split(goods.trim(), ':');
				if (GomeCouponBatchFacadeImpl.appliesTo(productCouponBatchFacde, coupon.getId(), Long.valueOf(skuAndAmount[0]))
						&& new BigDecimal(skuAndAmount[1]).compareTo(coupon.getLimitMoney() == null ? BigDecimal.ZERO : coupon.getLimitMoney()) >= 0) {
					found.add(coupon);
					// break stops the search once one goods entry matches, so each coupon is added
					// at most once.
					break;
				}
			}
		}
		return found;
	}

	public long selectCountByUserIdAndSn(Map<String, Object> p) {
		return table.find(p).size();
	}

	public HashMap<String, List<GomeUserCouponRelationVo>> insertSendCouponToInfo(List<GomeUserCouponRelationVo> list) {
		return sendRows(list);
	}

	public HashMap<String, List<GomeUserCouponRelationVo>> insertExcelSallerCouponToInfo(List<GomeUserCouponRelationVo> list) {
		return sendRows(list);
	}

	/**
	 * 每行给用户发 mcount（空为1）张该批次的券；全部发出的行在 "success" 下，其余在 "fail" 下
	 */
	private HashMap<String, List<GomeUserCouponRelationVo>> sendRows(List<GomeUserCouponRelationVo> list) {
		HashMap<String, List<GomeUserCouponRelationVo>> result = new HashMap<>();
		result.put("success", new ArrayList<>());
		result.put("fail", new ArrayList<>());
		for (GomeUserCouponRelationVo row : list) {
			// Example: mcount 3 where only two issue calls succeed gives send 2, so the row lands
			// in "fail" even though two coupons were created.
			int mcount = row.getMcount() == null ? 1 : row.getMcount();
			boolean sent = send(row.getCouponBatchSn(), row.getUserId(), mcount, null) == mcount;
			result.get(sent ? "success" : "fail").add(row);
		}
		return result;
	}

	/**
	 * 给用户发 mcount 张批次号为 couponBatchSn 的券，批次类型须为 couponType（空时不限）；返回发出的张数
	 */
	private int send(String couponBatchSn, Long userId, int mcount, Integer couponType) {
		GomeCouponBatch batch = couponBatchFacade.getByCouponBatchSn(couponBatchSn);
		int sent = 0;
		// A null couponType accepts any batch type. An unknown batch number sends nothing.
		if (batch != null && (couponType == null || couponType == batch.getBatchType().intValue())) {
			// Sending stops at the first issue that fails, for example once check reports the
			// batch used up.
			while (sent < mcount && issue(batch, userId, CouponReceiveTypeEnum.SEND).isSuccess()) {
				sent++;
			}
		}
		return sent;
	}

	public Integer insertSingleUserCouponInfo(String couponBatchSn, Long userId, Integer mcount, String mobile, int couponType) {
		return send(couponBatchSn, userId, mcount, couponType);
	}

	public Integer insertSingleSallerCouponInfo(String couponBatchSn, Long userId, Integer mcount, String mobile, int couponType) {
		return send(couponBatchSn, userId, mcount, couponType);
	}

	/**
	 * 给 mobile 发短信，告知用户最近领到的未使用优惠券；返回短信内容
	 */
	public CommonResultEntity<String> sendMsgAfterUserGetCoupon(Long memId, String mobile) {
		if (StringUtils.isBlank(mobile)) {
			return ErrorEnum.PARAMETERS_ART_NOR_REQUIREMENTS.result();
		}
		// The last entry of the unused list is taken as the newest coupon.
		List<GomeCouponInfo> coupons = unused(memId);
		if (coupons.isEmpty()) {
			return ErrorEnum.COUPON_DOSE_NOT_EXIST.result();
		}
		GomeCouponBatch batch = couponBatchFacade.getById(coupons.get(coupons.size() - 1).getCouponBatchId());
		// MessageFormat applies its default formatting for the types of the discount and the end
		// time.
		String text = MessageFormat.format(receivedSms, batch.getBatchName(), batch.getDiscount(), batch.getEndTime());
		smsGateway.send(mobile, text);
		return CommonResultEntity.ok(text);
	}

	/**
	 * 开店送券：给用户发一张设置中批次号的券
	 */
	public CommonResultEntity<Long> sendCouponByEstablishMShop(Long memId, String mobile) {
		// This does not check whether memId already holds such a coupon;
		// hasReceivedCouponByEstablishMShop gives that count.
		return issue(couponBatchFacade.getByCouponBatchSn(establishMShopBatchSn), memId, CouponReceiveTypeEnum.SEND);
	}

	public int hasReceivedCouponByEstablishMShop(Long memId, String mobile) {
		GomeCouponInfo probe = new GomeCouponInfo();
		probe.setUserId(memId);
		probe.setCouponBatchSn(establishMShopBatchSn);
		// Counts the user's coupons from the configured batch in every status.
		return table.findLike(probe).size();
	}

	public List<Long> getAllCouponUserByBatchSn(String couponBatchSn) {
		LinkedHashSet<Long> users = new LinkedHashSet<>();
		// A LinkedHashSet drops repeated users and keeps the order in which each user first
		// appears.
		for (GomeCouponInfo info : table.find(Collections.singletonMap("couponBatchSn", couponBatchSn))) {
			users.add(info.getUserId());
		}
		return new ArrayList<>(users);
	}

	/**
	 * 用户该批次中第一张当前可用的券
	 */
	public Long getValidCouponIdByUserIdAndBatchSn(Long userId, String couponBatchSn) {
		for (GomeCouponInfo info : unused(userId)) {
			// The unused list already limits status, so usable adds the batch validity check.
			if (info.getCouponBatchSn().equals(couponBatchSn) && usable(info, couponBatchFacade.getById(info.getCouponBatchId()))) {
				return info.getId();
			}
		}
		return null;
	}

	/**
	 * 符合 params 的券的 id，按 "pageNo"、"pageSize" 分页
	 */
	public List<Long> getCouponIdsPagingByParam(Map<String, Object> params) {
		List<Long> ids = new ArrayList<>();
		for (GomeCouponInfo info : table.find(params)) {
			ids.add(info.getId());
		}
		// "pageNo" and "pageSize" are cast to Integer, so other number types throw
		// ClassCastException.
		return MemoryTable.page(ids, (Integer) params.get("pageNo"), (Integer) params.get("pageSize")).getData();
	}
}
