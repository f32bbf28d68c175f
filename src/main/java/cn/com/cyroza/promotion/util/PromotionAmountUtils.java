/*
 * Converts amount strings between units, scaling by a factor of 100 with exact BigDecimal
 * arithmetic. Text that is not a number makes the BigDecimal constructor throw
 * NumberFormatException.
 */
package cn.com.cyroza.promotion.util;

import java.math.BigDecimal;

public class PromotionAmountUtils {
	
	/**
	 * 将整型的字符串类型金额转无需存储类型
	 * @param amount
	 * @return BigDecimal
	 * @throws Exception
	 */
	public static BigDecimal changeF2Y(String amount) throws Exception{
		// "2990" gives 29.9. Dividing by 100 always terminates, so divide without a scale cannot
		// throw here.
		return new BigDecimal(amount).divide(new BigDecimal(100));
	}
	
	/**
	 * 将数据库存储类型金额转整型的字符串
	 * @param amount
	 * @return BigDecimal
	 * @throws Exception
	 */
	public static BigDecimal changeY2F(String amount) throws Exception {
		// "29.9" gives 2990.0, which keeps the input's scale of one decimal place.
		return new BigDecimal(amount).multiply(new BigDecimal(100));
	}

	public static void main(String[] args) throws Exception {
		// Prints 1.
		System.out.println(PromotionAmountUtils.changeF2Y("100").intValue());
		// Prints 2990.
		System.out.println(PromotionAmountUtils.changeY2F("29.9").intValue());
	}

}
