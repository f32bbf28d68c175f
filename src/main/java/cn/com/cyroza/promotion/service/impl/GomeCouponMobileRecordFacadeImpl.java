/*
 * Stores which phone numbers opened which red packets and turns those records into user coupons.
 * postCouponOfRedPacket checks the packet, inserts the record, asks the purchase facade to freeze
 * budget for it, and only then counts the packet. When a user id is given the coupon is created at
 * once; otherwise sendExistedCouponForNewUser creates it later and sets the record's registration
 * flag. Coupons come from GomeCouponInfoFacadeImpl.create, so the batch check and batch counters
 * are skipped and the packet's own quantity is the limit.
 */
package cn.com.cyroza.promotion.service.impl;

import cn.com.cyroza.promotion.dto.CouponOfRedPacketDto;
import cn.com.cyroza.promotion.enumz.CouponReceiveTypeEnum;
import cn.com.cyroza.promotion.enumz.ErrorEnum;
import cn.com.cyroza.promotion.model.GomeCouponMobileRecord;
import cn.com.cyroza.promotion.model.GomeCouponRedPacket;
import cn.com.cyroza.promotion.service.GomeCouponBatchFacade;
import cn.com.cyroza.promotion.service.GomeCouponMobileRecordFacade;
import cn.com.cyroza.promotion.service.GomeCouponPurchaseSNFacade;
import cn.com.cyroza.promotion.service.GomeCouponRedPacketFacade;
import cn.com.cyroza.promotion.util.MemoryTable;

import com.gomeo2o.common.entity.CommonResultEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 按手机号记录的红包领取：用户已知时立即发券，否则等新用户注册后发
 */
@Service("gomeCouponMobileRecordFacade")
public class GomeCouponMobileRecordFacadeImpl implements GomeCouponMobileRecordFacade {

	private final MemoryTable<GomeCouponMobileRecord> table = new MemoryTable<>();

	@Autowired
	private GomeCouponRedPacketFacade redPacketFacade;

	@Autowired
	private GomeCouponBatchFacade couponBatchFacade;

	@Autowired
	private GomeCouponPurchaseSNFacade purchaseSNFacade;

	/** 红包的券不计入批次数量（红包已占用），所以直接由用户优惠券的实现生成 */
	@Autowired
	private GomeCouponInfoFacadeImpl couponInfoFacade;

	public Long insert(GomeCouponMobileRecord record) {
		return table.insert(record);
	}

	public List<GomeCouponMobileRecord> listAll() {
		return table.all();
	}

	public GomeCouponMobileRecord getByEntity(GomeCouponMobileRecord record) {
		List<GomeCouponMobileRecord> found = table.findLike(record);
		// Returns the first match, or null when nothing matches.
		return found.isEmpty() ? null : found.get(0);
	}

	/**
	 * 记下手机号 mobile 从渠道 type 打开了红包；receiverId 不为空时为已注册
	 */
	public CommonResultEntity<GomeCouponMobileRecord> insertMobileRecode(Byte type, String mobile, String caller,
			Long receiverId, String device, GomeCouponRedPacket redPacket) {
		// The registration flag is 1 when receiverId is given and 0 when it is not. The flag 0 is
		// what sendExistedCouponForNewUser later looks for.
		GomeCouponMobileRecord record = new GomeCouponMobileRecord(type, caller, mobile, (byte) (receiverId == null ? 0 : 1),
				redPacket.getId(), redPacket.getCouponBatchSn(), 0);
		table.insert(record);
		return CommonResultEntity.ok(record);
	}

	/**
	 * 手机号领取的红包记录：结果 "records" 为 CouponOfRedPacketDto 列表
	 */
	public CommonResultEntity<Map> getCouponOfRedPacket(String mobile, Byte type, String remark, Long userId) {
		if (StringUtils.isBlank(mobile)) {
			return ErrorEnum.PARAMETERS_ART_NOR_REQUIREMENTS.result();
		}
		List<CouponOfRedPacketDto> records = new ArrayList<>();
		// Only type and mobile are set in the probe, so a null type matches records of every
		// channel.
		for (GomeCouponMobileRecord record : table.findLike(new GomeCouponMobileRecord(type, null, mobile, null, null, null, null))) {
			records.add(toDto(record));
		}
		Map<String, Object> result = new HashMap<>();
		result.put("records", records);
		return CommonResultEntity.ok(result);
	}

	private static CouponOfRedPacketDto toDto(GomeCouponMobileRecord record) {
		CouponOfRedPacketDto dto = new CouponOfRedPacketDto();
		BeanUtils.copyProperties(record, dto);
		// The third-party account id and the batch number are copied by hand, in addition to what
		// BeanUtils copies.
		dto.setThirdAccountId(record.getThirdAcountId());
		dto.setBatchSn(record.getCouponBatchSn());
		return dto;
	}

	/**
	 * 手机号打开红包 rpId：每个手机号每个红包一次，红包领取数加1，在批次预算上冻结一张券的额度，给了 userId 时立即发券；
	 * 结果 "record"、"redPacket"，发了券时还有 "couponInfoId"
	 */
	public synchronized CommonResultEntity<Map> postCouponOfRedPacket(String mobile, Byte type, String remark, Long userId,
			String rpId) {
		if (StringUtils.isBlank(mobile)) {
			return ErrorEnum.PARAMETERS_ART_NOR_REQUIREMENTS.result();
		}
		// An rpId that cannot be parsed becomes -1 before the lookup.
		GomeCouponRedPacket redPacket = redPacketFacade.getById(NumberUtils.toLong(rpId, -1));
		if (redPacket == null) {
			return ErrorEnum.RED_PACKET_ID_DOSE_NOT_EXIST.result();
		}
		// An earlier record for the same mobile and red packet blocks a second opening.
		if (getByEntity(new GomeCouponMobileRecord(null, null, mobile, null, redPacket.getId(), null, null)) != null) {
			return ErrorEnum.THE_USER_SENT_RED_PACKET.result();
		}
		// The packet counts as used up once receivedQuantity reaches allQuantity.
		if (redPacket.getReceivedQuantity() >= redPacket.getAllQuantity()) {
			return ErrorEnum.COUPON_HAVE_BEEN_BROUGHT_OUT.result();
		}
		// The record is inserted before the freeze because freezeBudgetForMobileRecord looks the
		// record up by id and checks its mobile.
		GomeCouponMobileRecord record = insertMobileRecode(type, mobile, remark, userId, null, redPacket).getBusinessObj();
		CommonResultEntity<Long> frozen = purchaseSNFacade.freezeBudgetForMobileRecord(mobile, record.getId());
		if (!frozen.isSuccess()) {
			// If the freeze fails, the record is deleted so the duplicate check does not block a
			// later try, and the freeze's code and message are passed on.
			table.delete(record.getId());
			return new CommonResultEntity<>(frozen.getCode(), frozen.getMessage());
		}
		// The packet is counted only after the budget freeze succeeds. Because the method is
		// synchronized, the quantity check and the increment cannot interleave.
		redPacket.setReceivedQuantity(redPacket.getReceivedQuantity() + 1);
		redPacketFacade.update(redPacket);
		Map<String, Object> result = new HashMap<>();
		result.put("record", toDto(record));
		result.put("redPacket", GomeCouponRedPacketFacadeImpl.toDto(redPacket));
		if (userId != null) {
			// create skips check and the batch counters, so only the packet limit and the budget
			// freeze applied.
			result.put("couponInfoId", couponInfoFacade.create(couponBatchFacade.getByCouponBatchSn(record.getCouponBatchSn()),
					userId, CouponReceiveTypeEnum.SEND).getId());
		}
		return CommonResultEntity.ok(result);
	}

	/**
	 * 为新用户发放其手机号未注册时打开红包留下的券，返回券的 id
	 */
	public synchronized CommonResultEntity<List<Long>> sendExistedCouponForNewUser(Long userId, String mobile) {
		if (StringUtils.isBlank(mobile)) {
			return ErrorEnum.PARAMETERS_ART_NOR_REQUIREMENTS.result();
		}
		List<Long> ids = new ArrayList<>();
		// Only records still flagged 0 are taken, so a second call for the same mobile issues
		// nothing more.
		for (GomeCouponMobileRecord record : table.findLike(new GomeCouponMobileRecord(null, null, mobile, (byte) 0, null, null, null))) {
			ids.add(couponInfoFacade.create(couponBatchFacade.getByCouponBatchSn(record.getCouponBatchSn()), userId,
					CouponReceiveTypeEnum.SEND).getId());
			// The flag is set to 1 after the coupon is created, so that record is never turned
			// into a coupon again.
			record.setIsRegistered((byte) 1);
			table.update(record);
		}
		return CommonResultEntity.ok(ids);
	}
}
