/*
 * Bundles four status values of type StateType with creation and end times for a returned-goods
 * record. The statuses take the code/value pair shape shown in the sample, and the times stay as
 * unparsed strings. All members are plain accessors.
 */
package com.miraren.kxdh.dhbean.responsebean;

import java.io.Serializable;

public class ShuaiXuanTuiHuo implements Serializable{

    /**
     * deliverStatus : {"code":0,"value":"未发货"}
     * payStatus : {"code":0,"value":"未支付"}
     * rejectedType : {"code":0,"value":"已退货"}
     * rejectedStatus : {"code":0,"value":"已取消"}
     * createTime : 2018-09-11 11:54
     * endTime : 2018-09-11 12:54
     */

    private StateType deliverStatus;
    private StateType payStatus;
    private StateType rejectedType;
    private StateType rejectedStatus;
    /**
     * Kept as text, so ordering or range checks need the caller to parse it first.
     */
    private String createTime;
    /**
     * Same string form as createTime; no check here that it comes after createTime.
     */
    private String endTime;

    public StateType getDeliverStatus() {
        return deliverStatus;
    }

    public void setDeliverStatus(StateType deliverStatus) {
        this.deliverStatus = deliverStatus;
    }

    public StateType getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(StateType payStatus) {
        this.payStatus = payStatus;
    }

    public StateType getRejectedType() {
        return rejectedType;
    }

    public void setRejectedType(StateType rejectedType) {
        this.rejectedType = rejectedType;
    }

    public StateType getRejectedStatus() {
        return rejectedStatus;
    }

    public void setRejectedStatus(StateType rejectedStatus) {
        this.rejectedStatus = rejectedStatus;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

}
