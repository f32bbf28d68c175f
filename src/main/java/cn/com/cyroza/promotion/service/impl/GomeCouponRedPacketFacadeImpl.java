/*
 * Keeps red packets that reserve coupons from a batch, plus records of users claiming them, in two
 * in-memory tables. insertRedPacketAndUpdateCouponBatch reloads the batch and checks it. It then
 * adds the packet's allQuantity to the batch's givenQuantity and stores the packet under the
 * batch's serial number. getRedPackectByOtherCondition goes from a batch id to that serial number
 * to find a user's packet, and can also require a mobile record naming the packet. Both tables are
 * fields of this bean, so their rows last only as long as the bean does.
 */
package cn.com.cyroza.promotion.service.impl;

import cn.com.cyroza.promotion.dto.RedPacketDto;
import cn.com.cyroza.promotion.dto.UserRedPacketDto;
import cn.com.cyroza.promotion.enumz.ErrorEnum;
import cn.com.cyroza.promotion.model.GomeCouponBatch;
import cn.com.cyroza.promotion.model.GomeCouponMobileRecord;
import cn.com.cyroza.promotion.model.GomeCouponRedPacket;
import cn.com.cyroza.promotion.model.GomeUserRedPacket;
import cn.com.cyroza.promotion.service.GomeCouponBatchFacade;
import cn.com.cyroza.promotion.service.GomeCouponMobileRecordFacade;
import cn.com.cyroza.promotion.service.GomeCouponRedPacketFacade;
import cn.com.cyroza.promotion.util.MemoryTable;

import com.gomeo2o.common.entity.CommonResultEntity;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 优惠券红包：一个红包占用批次的 allQuantity 张券
 */
@Service("gomeCouponRedPacketFacade")
public class GomeCouponRedPacketFacadeImpl implements GomeCouponRedPacketFacade {

	/**
	 * Red packets, with ids the table assigns from 1 upward; getById, update and the lookups all
	 * read this one table.
	 */
	private final MemoryTable<GomeCouponRedPacket> table = new MemoryTable<>();

	/**
	 * Claims written by saveUserRedPacket; their generated ids are handed back as the
	 * UserRedPacketDto id.
	 */
	private final MemoryTable<GomeUserRedPacket> userRedPackets = new MemoryTable<>();

	@Autowired
	private GomeCouponBatchFacade couponBatchFacade;

	@Autowired
	private GomeCouponMobileRecordFacade mobileRecordFacade;

	public Long insert(GomeCouponRedPacket redPacket) {
		return table.insert(redPacket);
	}

	public List<GomeCouponRedPacket> listAll() {
		return table.all();
	}

	/**
	 * 批次 batchId、用户 userId 的红包；给了 mobile 时须是该手机号打开过的
	 */
	public GomeCouponRedPacket getRedPackectByOtherCondition(Long batchId, Long userId, String mobile) {
		GomeCouponBatch batch = couponBatchFacade.getById(batchId);
		GomeCouponRedPacket probe = new GomeCouponRedPacket();
		// When the batch is missing, the loop below gets an empty list and the method returns
		// null. A null userId leaves that field out of the probe, so any user's packet of the
		// batch matches.
		probe.setCouponBatchSn(batch == null ? null : batch.getCouponBatchSn());
		probe.setUserId(userId);
		for (GomeCouponRedPacket redPacket : batch == null ? Collections.<GomeCouponRedPacket>emptyList() : table.findLike(probe)) {
			// Without a mobile this returns the lowest-id match. With one, it returns the
			// lowest-id packet for which mobileRecordFacade finds a record built from this mobile
			// and the packet's id.
			if (mobile == null || mobileRecordFacade.getByEntity(new GomeCouponMobileRecord(null, null, mobile, null,
					redPacket.getId(), null, null)) != null) {
				return redPacket;
			}
		}
		return null;
	}

	public GomeCouponRedPacket getById(Long id) {
		return table.get(id);
	}

	public int update(GomeCouponRedPacket redPacket) {
		return table.update(redPacket);
	}

	/**
	 * 生效的批次剩余至少 allQuantity 张时，红包占用这些券（批次发放数加 allQuantity）；结果 "redPacket" 为 RedPacketDto
	 */
	public synchronized CommonResultEntity<Map> insertRedPacketAndUpdateCouponBatch(GomeCouponRedPacket redPacket,
			GomeCouponBatch couponBatch) {
		// Only couponBatch's id is used; the stored batch is reloaded so the check and the
		// arithmetic see current counts. The method is synchronized on this bean, so for callers
		// of this method the check and the increase happen as one step.
		GomeCouponBatch batch = couponBatchFacade.getById(couponBatch.getId());
		ErrorEnum error = GomeCouponInfoFacadeImpl.check(batch);
		// Example: remaining 5 and allQuantity 3 raises givenQuantity by 3; remaining 2 and
		// allQuantity 3 returns COUPON_HAVE_BEEN_BROUGHT_OUT and changes nothing.
		if (error == null && GomeCouponBatchFacadeImpl.remaining(batch) < redPacket.getAllQuantity()) {
			error = ErrorEnum.COUPON_HAVE_BEEN_BROUGHT_OUT;
		}
		if (error != null) {
			return error.result();
		}
		batch.setGivenQuantity(batch.getGivenQuantity() + redPacket.getAllQuantity());
		couponBatchFacade.update(batch);
		redPacket.setCouponBatchSn(batch.getCouponBatchSn());
		redPacket.setReceivedQuantity(0);
		// The insert sets the new id on redPacket itself, so the DTO built next carries it.
		table.insert(redPacket);
		return CommonResultEntity.ok(Collections.singletonMap("redPacket", toDto(redPacket)));
	}

	static RedPacketDto toDto(GomeCouponRedPacket redPacket) {
		RedPacketDto dto = new RedPacketDto();
		// copyProperties fills same-named properties only; batchSn is set by hand because the
		// packet names it couponBatchSn.
		BeanUtils.copyProperties(redPacket, dto);
		dto.setBatchSn(redPacket.getCouponBatchSn());
		return dto;
	}

	/**
	 * 记下用户领取了红包 id 及其地址；结果 "userRedPacket" 为 UserRedPacketDto
	 */
	public CommonResultEntity<Map> saveUserRedPacket(Long id, Long userId, String address) {
		GomeCouponRedPacket redPacket = table.get(id);
		// Only the packet's existence is checked here; a deleted or unknown id gives
		// RED_PACKET_ID_DOSE_NOT_EXIST.
		if (redPacket == null) {
			return ErrorEnum.RED_PACKET_ID_DOSE_NOT_EXIST.result();
		}
		GomeUserRedPacket taken = new GomeUserRedPacket();
		taken.setUserId(userId);
		taken.setRedPacketId(id);
		taken.setAddress(address);
		UserRedPacketDto dto = new UserRedPacketDto();
		dto.setId(userRedPackets.insert(taken));
		dto.setMergerId(redPacket.getMergerId());
		dto.setUserId(userId);
		dto.setRedPacketId(id);
		dto.setBatchSn(redPacket.getCouponBatchSn());
		return CommonResultEntity.ok(Collections.singletonMap("userRedPacket", dto));
	}
}
