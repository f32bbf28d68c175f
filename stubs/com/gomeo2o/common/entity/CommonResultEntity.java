package com.gomeo2o.common.entity;

import java.io.Serializable;

/**
 * Stand-in for the outside common library's call result: a code, a message and the business object.
 */
public class CommonResultEntity<T> implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 成功时的代码 */
	public static final String SUCCESS = "0";

	private String code = SUCCESS;

	private String message;

	private T businessObj;

	public CommonResultEntity() {
	}

	public CommonResultEntity(String code, String message) {
		this.code = code;
		this.message = message;
	}

	public static <T> CommonResultEntity<T> ok(T businessObj) {
		CommonResultEntity<T> r = new CommonResultEntity<T>();
		r.businessObj = businessObj;
		return r;
	}

	public boolean isSuccess() {
		return SUCCESS.equals(code);
	}

	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public T getBusinessObj() {
		return businessObj;
	}

}
