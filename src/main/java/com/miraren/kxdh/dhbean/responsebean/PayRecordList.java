/*
 * Read-only record of one payment: a BigDecimal amount, pay type and status descriptions, the
 * update time as text, a serial number, a remark and a list of image url strings. The list is
 * typed as ArrayList, not List. getImage_url returns that same list, so changes made through it
 * reach this object.
 */
package com.miraren.kxdh.dhbean.responsebean;

import java.math.BigDecimal;
import java.util.ArrayList;

public class PayRecordList {

    private BigDecimal transactionAmount;
    private String payTypeDesc;
    private String statusDesc;
    private String updateTime;
    private String serialNumber;
    private String remark;
    private ArrayList<String> image_url;

    public BigDecimal getTransactionAmount() {
        return transactionAmount;
    }

    public String getPayTypeDesc() {
        return payTypeDesc;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getRemark() {
        return remark;
    }

    public ArrayList<String> getImage_url() {
        return image_url;
    }
}
