/*
 * Maps the numeric coupon-type codes 0 to 4 to constants, each with a display label.
 */
package cn.com.cyroza.promotion.enumz;

/**
 * 优惠券批次身份操作枚举
 *
 */
public enum BatchCTypeOperator {
	
	COMMON(0,"通用优惠券"),
	UNDERORDER(1,"下单立减券"),
	FULLCUT(2,"满减券"),
	CATEGORYCOMMON(3,"品类通用"),
	CATEGORYFULLCUT(4,"品类满减");
	
	private int status;
	
	private String value;
	
	private BatchCTypeOperator(int status,String value){
		this.status = status;
		this.value = value;
	}
	
	/**
	 * Linear scan of values(); it is an instance method, so it is reached through any constant,
	 * e.g. COMMON.get(2) yields FULLCUT, and an unknown code yields null.
	 */
	public BatchCTypeOperator get(int key){
		for(BatchCTypeOperator c:BatchCTypeOperator.values()){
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
