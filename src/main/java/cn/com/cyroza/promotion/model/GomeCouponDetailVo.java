/*
 * Serializable report row that pairs one user with how many coupons of a batch they received and
 * used. A plain bean whose boxed counts read null when a row is built without them.
 */
package cn.com.cyroza.promotion.model;

import java.io.Serializable;

/**
 * 批次领取报表的一行：一个用户的领取与使用数量
 */
public class GomeCouponDetailVo implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 用户ID */
	private Long userId;

	/** 领取数量 */
	private Integer receiveCount;

	/** 使用数量 */
	private Integer usedCount;

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public Integer getReceiveCount() {
		return receiveCount;
	}

	public void setReceiveCount(Integer receiveCount) {
		this.receiveCount = receiveCount;
	}

	public Integer getUsedCount() {
		return usedCount;
	}

	public void setUsedCount(Integer usedCount) {
		this.usedCount = usedCount;
	}
}
