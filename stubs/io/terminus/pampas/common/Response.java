package io.terminus.pampas.common;

import java.io.Serializable;

/**
 * Stand-in for the outside framework's call result: success, result, or an error message key.
 */
public class Response<T> implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean success;

	private T result;

	private String error;

	public static <T> Response<T> ok(T result) {
		Response<T> r = new Response<T>();
		r.success = true;
		r.result = result;
		return r;
	}

	public static <T> Response<T> fail(String error) {
		Response<T> r = new Response<T>();
		r.error = error;
		return r;
	}

	public boolean isSuccess() {
		return success;
	}

	public T getResult() {
		return result;
	}

	public String getError() {
		return error;
	}
}
