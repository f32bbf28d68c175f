/*
 * Marks whether a coupon batch is issued by a merchant (1) or by the platform (2), the codes
 * listed for batchType in GomeCouponInfoPageVo.
 */
package cn.com.cyroza.promotion.enumz;

/**
 * 优惠券操作枚举
 *
 */
public enum CouponTypeOperator {
	
	MERCHANT(1,"商家劵"),
	PLATFORM(2,"平台劵");
	
	private int status;
	
	private String value;
	
	private CouponTypeOperator(int status,String value){
		this.status = status;
		this.value = value;
	}
	
	/**
	 * Static lookup: get(2) returns PLATFORM, and any other code returns null.
	 */
	public static CouponTypeOperator get(int key){
		for(CouponTypeOperator c:CouponTypeOperator.values()){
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
