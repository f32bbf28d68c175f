/*
 * Separates the two ways a coupon reaches a user, code 1 for sent and code 2 for received, each
 * with a label.
 */
package cn.com.cyroza.promotion.enumz;

/**
 * 优惠券领取方式
 */
public enum CouponReceiveTypeEnum {
		SEND(1,"发放"),
		RECEIVE(2,"领取");
		
		private int status;
		
		private String value;
		
		private CouponReceiveTypeEnum(int status,String value){
			this.status = status;
			this.value = value;
		}
		
		/**
		 * Instance method, so RECEIVE.get(1) returns SEND; any other code gives null.
		 */
		public CouponReceiveTypeEnum get(int key){
			for(CouponReceiveTypeEnum c:CouponReceiveTypeEnum.values()){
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
