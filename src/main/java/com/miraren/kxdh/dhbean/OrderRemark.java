/*
 * Holds one remark attached to an order as a Serializable value: int ids for the remark, order,
 * gysId, buyer and creating user, an isBuyer marker, the remark text, a creation time and an
 * operator name. Plain getters and setters only, with no checks.
 */
package com.miraren.kxdh.dhbean;

import java.io.Serializable;

public class OrderRemark implements Serializable {

    private int id;
    private int orderId;
    private int gysId;
    private int buyerId;
    /**
     * A String, not a boolean, so callers must compare it against the exact marker text.
     */
    private String isBuyer;
    private String remark;
    private int createUserId;
    /**
     * A String here, while OrderInvoiceBean keeps its createTime as a long.
     */
    private String createTime;
    private String operateName;

    public void setId(int id) {
        this.id = id;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setGysId(int gysId) {
        this.gysId = gysId;
    }

    public void setBuyerId(int buyerId) {
        this.buyerId = buyerId;
    }

    public void setIsBuyer(String isBuyer) {
        this.isBuyer = isBuyer;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setCreateUserId(int createUserId) {
        this.createUserId = createUserId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setOperateName(String operateName) {
        this.operateName = operateName;
    }

    public int getId() {
        return id;
    }

    public int getOrderId() {
        return orderId;
    }

    public int getGysId() {
        return gysId;
    }

    public int getBuyerId() {
        return buyerId;
    }

    public String getIsBuyer() {
        return isBuyer;
    }

    public String getRemark() {
        return remark;
    }

    public int getCreateUserId() {
        return createUserId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getOperateName() {
        return operateName;
    }
}
