/*
 * Serializable pair of a user id and that user's list of ProductCouponVo entries. It is the return
 * type of GomeCouponInfoFacade.userHasProductCoupon.
 */
package cn.com.cyroza.promotion.model;

import java.io.Serializable;
import java.util.List;

public class HasProductCoupon implements Serializable{

	private static final long serialVersionUID = 7677594424239534440L;
     private Long userId;
	 private List<ProductCouponVo> coupons;

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public List<ProductCouponVo> getCoupons() {
		return coupons;
	}

	public void setCoupons(List<ProductCouponVo> coupons) {
		this.coupons = coupons;
	}

	/**
	 * A null list and an empty list both print as coupons=null, so logs cannot tell the two apart.
	 */
	@Override
	public String toString() {
		// only the first coupon is printed
		return "HasProductCoupon [userId=" + userId + ", coupons="
				+ (coupons == null || coupons.isEmpty() ? null : String.valueOf(coupons.get(0))) + "]";
	}


		
}
