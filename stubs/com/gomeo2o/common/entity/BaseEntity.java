package com.gomeo2o.common.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * Stand-in for the outside common library's record base: id, delete flag and times.
 */
public class BaseEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;

	/** 1 deleted, 0 or null kept */
	private Integer isDelete;

	private Date createTime;

	private Date updateTime;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Integer getIsDelete() {
		return isDelete;
	}

	public void setIsDelete(Integer isDelete) {
		this.isDelete = isDelete;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}
}
