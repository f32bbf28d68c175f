/*
 * Mutable entity that links a coupon batch, by id and serial, to a product SKU and name, and adds
 * a type byte, a count, a creator id and a list of SKU strings. Every setter assigns its value as
 * given except setCouponBatchSn, which trims it. toString prints all eight fields.
 */
package cn.com.cyroza.promotion.model;

import com.gomeo2o.common.entity.BaseEntity;

import java.util.List;

public class GomeProductCouponBatch extends BaseEntity{
    
	private static final long serialVersionUID = 6328030426322930721L;

    private Long couponBatchId;

    private String couponBatchSn;

    private Long productSku;
    
    private String productName;

    private Byte couponBatchType;

    private Integer num;

    private Long createId;

    public Long getCouponBatchId() {
        return couponBatchId;
    }

    public void setCouponBatchId(Long couponBatchId) {
        this.couponBatchId = couponBatchId;
    }

    public String getCouponBatchSn() {
        return couponBatchSn;
    }

    public void setCouponBatchSn(String couponBatchSn) {
        // Trims surrounding whitespace, so " B01 " is stored as "B01". A null argument is kept as
        // null rather than dereferenced, which would throw.
        this.couponBatchSn = couponBatchSn == null ? null : couponBatchSn.trim();
    }

    public Long getProductSku() {
        return productSku;
    }

    public void setProductSku(Long productSku) {
        this.productSku = productSku;
    }

    public Byte getCouponBatchType() {
        return couponBatchType;
    }

    public void setCouponBatchType(Byte couponBatchType) {
        this.couponBatchType = couponBatchType;
    }

    public Integer getNum() {
        return num;
    }

    public void setNum(Integer num) {
        this.num = num;
    }

    public Long getCreateId() {
        return createId;
    }

    public void setCreateId(Long createId) {
        this.createId = createId;
    }

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	/**
	 * Elements are Strings while productSku is a Long, so a value moved between this list and
	 * productSku needs an explicit conversion, for example String.valueOf or Long.valueOf.
	 */
	private List<String> productSkuList; 
	
	public List<String> getProductSkuList() {
		return productSkuList;
	}

	public void setProductSkuList(List<String> productSkuList) {
		this.productSkuList = productSkuList;
	}

	@Override
	public String toString() {
		// The list is printed through its own toString, so a long productSkuList makes a long log
		// line. Any null field shows as the text null.
		return "GomeProductCouponBatch [couponBatchId=" + couponBatchId + ", couponBatchSn=" + couponBatchSn
				+ ", productSku=" + productSku + ", productName=" + productName + ", couponBatchType=" + couponBatchType
				+ ", num=" + num + ", createId=" + createId + ", productSkuList=" + productSkuList + "]";
	}
    
    

	
}
