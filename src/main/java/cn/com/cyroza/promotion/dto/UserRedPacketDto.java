/*
 * Serializable carrier linking one user to a red packet they received. It names the packet both by
 * red packet id and by coupon batch number, and it has a separate mergerId field for the merged
 * red packet. All fields are nullable wrappers read and written through plain accessors.
 */
package cn.com.cyroza.promotion.dto;

import java.io.Serializable;

/**
 * 用户领取红包信息
 */
public class UserRedPacketDto implements Serializable{
    private static final long serialVersionUID = 7075435926435673849L;

    /** 
     * @Fields id : 主键
     */ 
    private Long id;

    /** 
     * @Fields mergerId : 合并的红包id
     */ 
    private Long mergerId;

    /** 
     * @Fields userId : 用户id
     */ 
    private Long userId;

    /** 
     * @Fields redPacketId : 红包id
     */ 
    private Long redPacketId;

    /** 
     * @Fields batchSn : 批次号
     */ 
    private String batchSn;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getMergerId() {
        return mergerId;
    }

    /**
     * Kept apart from redPacketId; the setter does not compare the two, so they may hold the same
     * or different ids.
     */
    public void setMergerId(Long mergerId) {
        this.mergerId = mergerId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getRedPacketId() {
        return redPacketId;
    }

    public void setRedPacketId(Long redPacketId) {
        this.redPacketId = redPacketId;
    }

    public String getBatchSn() {
        return batchSn;
    }

    public void setBatchSn(String batchSn) {
        this.batchSn = batchSn;
    }
}
