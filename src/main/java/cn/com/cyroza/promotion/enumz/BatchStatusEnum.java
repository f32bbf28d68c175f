/*
 * Lists coupon batch states with their integer codes: 0 to 2 for the unpublished, published and
 * effective stages, and negative codes for the three ended states.
 */
package cn.com.cyroza.promotion.enumz;

/**
 * 优惠券批次状态
 */
public enum BatchStatusEnum {
	UNPUBLISHED(0,"未发布"),
	PUBLISHED(1,"已发布，未生效"),
	EFFECTIVE(2,"已生效"),
	EXPIRED(-1,"已过期"),
	STOPPED(-2,"已停发"),
	NOREMAINING(-3,"已领完");
	
	private int status;
	
	private String value;
	
	private BatchStatusEnum(int status,String value){
		this.status = status;
		this.value = value;
	}
	
	/**
	 * Linear lookup by code: get(-3) returns NOREMAINING, and a code with no match, such as 3,
	 * returns null.
	 */
	public static BatchStatusEnum get(int key){
		for(BatchStatusEnum c:BatchStatusEnum.values()){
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
