/*
 * Serializable carrier for a red packet of one coupon batch, holding its id, batch number, how
 * many coupons it hands out and how many have been taken. The two counts are independent Integer
 * fields, and no check keeps the received count within the total.
 */
package cn.com.cyroza.promotion.dto;

import java.io.Serializable;

/**
 * 红包
 */
public class RedPacketDto implements Serializable{
    private static final long serialVersionUID = -6390210551353438903L;

    /** 
     * @Fields id : 主键
     */
    private Long id;


    /** 
     * @Fields batchSn : 批次号 
     */ 
    private String batchSn;

    /** 
     * @Fields allQuantity : 发放的数量
     */
    private Integer allQuantity;

    /** 
     * @Fields receivedQuantity : 已领取数量
     */
    private Integer receivedQuantity;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBatchSn() {
        return batchSn;
    }

    public void setBatchSn(String batchSn) {
        this.batchSn = batchSn;
    }

    public Integer getAllQuantity() {
        return allQuantity;
    }

    public void setAllQuantity(Integer allQuantity) {
        this.allQuantity = allQuantity;
    }

    /**
     * Returns null when unset, so unboxing it into an int for arithmetic against getAllQuantity
     * throws NullPointerException.
     */
    public Integer getReceivedQuantity() {
        return receivedQuantity;
    }

    public void setReceivedQuantity(Integer receivedQuantity) {
        this.receivedQuantity = receivedQuantity;
    }
}
