/*
 * Holds three strings describing one payment method option and the operation it belongs to. Each
 * getter returns the stored value or null, with no validation or mapping of paymethod_type.
 */
package com.miraren.kxdh.dhbean.responsebean;

import java.io.Serializable;

public class PayType implements Serializable {
    /**
     * 操作说明
     */
    private String operate_desc;
    /**
     * 支付方式类型
     */
    private String paymethod_type;
    /**
     * 支付方式说明
     */
    private String paymethod_desc;

    public String getOperate_desc() {
        return operate_desc;
    }

    public void setOperate_desc(String operate_desc) {
        this.operate_desc = operate_desc;
    }

    public String getPaymethod_type() {
        return paymethod_type;
    }

    public void setPaymethod_type(String paymethod_type) {
        this.paymethod_type = paymethod_type;
    }

    public String getPaymethod_desc() {
        return paymethod_desc;
    }

    public void setPaymethod_desc(String paymethod_desc) {
        this.paymethod_desc = paymethod_desc;
    }
}
