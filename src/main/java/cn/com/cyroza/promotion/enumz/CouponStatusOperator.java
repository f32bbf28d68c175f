/*
 * Coupon status operations keyed by code. The declaration order differs from the code order, so
 * ordinal() does not give the code.
 */
package cn.com.cyroza.promotion.enumz;

/**
 * 优惠券状态操作枚举
 *
 */
public enum CouponStatusOperator {
	
	FREEZE(3,"冻结"),
	UNFREEZE(1,"解冻"),
	USAGES(2,"使用");
	
	private int status;
	
	private String value;
	
	private CouponStatusOperator(int status,String value){
		this.status = status;
		this.value = value;
	}
	
	/**
	 * get(3) returns FREEZE, and an unknown code returns null.
	 */
	public static CouponStatusOperator get(int key){
		for(CouponStatusOperator c:CouponStatusOperator.values()){
			if(c.status==key){
				return c;
			}
		}
		return null;
	}

	public int getStatus() {
		return status;
	}

	public String getValue() {
		return value;
	}

}
