/*
 * Persistent record, with its id from BaseEntity, of one red packet taken by a user, together with
 * a free-text delivery address. The packet id is a bare Long that nothing here checks against any
 * packet.
 */
package cn.com.cyroza.promotion.model;

import com.gomeo2o.common.entity.BaseEntity;

/**
 * 用户领取的红包及收货地址
 */
public class GomeUserRedPacket extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/** 用户ID */
	private Long userId;

	/** 红包ID */
	private Long redPacketId;

	/** 地址 */
	private String address;

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public Long getRedPacketId() {
		return redPacketId;
	}

	public void setRedPacketId(Long redPacketId) {
		this.redPacketId = redPacketId;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
