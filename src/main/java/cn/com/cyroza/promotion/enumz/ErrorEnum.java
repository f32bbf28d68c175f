/*
 * Catalogue of promotion error codes, each a six-digit string from 880101 to 880118 paired with a
 * message. Callers turn a constant into a response through result(), which wraps the code and
 * message in a CommonResultEntity. get reverses the mapping from a code string.
 */
package cn.com.cyroza.promotion.enumz;

import com.gomeo2o.common.entity.CommonResultEntity;

/**
 * 优惠卷错误信息
 */
public enum ErrorEnum {
	THE_ORDER_FAILED_TO_PAY("880101", "订单未成功支付"),
	THE_ORDER_SENT_RED_PACKET("880102", "该订单已发送红包，不能重复发送"),
	COUPON_INFO_DOSE_NOT_EXIST("880103", "优惠券批次信息不存在"),
	COUPON_IS_TO_RECEIVE("880104", "优惠券批次状态不可领取"),
	COUPON_IS_FAILURE("880105", "优惠券已失效"),
	COUPON_HAVE_BEEN_BROUGHT_OUT("880106", "优惠券已领完"),
	RED_PACKET_ID_DOSE_NOT_EXIST("880107", "红包Id不存在"),
	VERIFICATION_CODE_FAILERD("880108", "验证码已失效"),
	VERIFICATION_CODE_ERROR("880109", "验证码错误，请重新输入"),
	YOR_HAVE_NO_RIGHT_TO_DO_THIS("880110", "您无权进行此操作"),
	YOUR_OPERATION_IS_NOT_STANDARD("880111", "您的操作不规范"),
	SEND_VERIFICATION_CODE_FAILERD("880112", "发送短信失败，请重新获取验证码"),
	VERIFICATION_CODE_AND_TOKEN_IN_REDIS_FAILERD("880113", "将验证码和token存入redis失败"),
	PARAMETERS_ART_NOR_REQUIREMENTS("880114", "参数填写不符合规范"),
	BATCH_DOSE_NOT_EXIST("880115", "优惠券批次不存在"),
	COUPON_DOSE_NOT_EXIST("880116", "用户优惠券不存在"),
	USER_RED_PACKET_DOSE_NOT_EXIST("880117", "用户红包信息不存在"),
	THE_USER_SENT_RED_PACKET("880118", "该用户已发送红包，不能重复发送");
    
    
	private ErrorEnum(String code,String message){
		this.code = code;
		this.message = message;
	}
	
	private String code;
	private String message;

	/**
	 * Compares with c.code.equals(key), so a null key returns null instead of throwing; an unknown
	 * code also returns null. Being an instance method, it must be called on some constant.
	 */
	public ErrorEnum get(String key) {
		for (ErrorEnum c : ErrorEnum.values()) {
			if (c.code.equals(key)) {
				return c;
			}
		}
		return null;
	}

	/**
	 * 以本错误的代码和信息失败的调用结果
	 */
	public <T> CommonResultEntity<T> result() {
		// Builds a new entity on every call, typed to whatever T the call site needs; for example,
		// COUPON_IS_FAILURE.<Long>result() carries code 880105.
		return new CommonResultEntity<T>(code, message);
	}

	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
    
}
