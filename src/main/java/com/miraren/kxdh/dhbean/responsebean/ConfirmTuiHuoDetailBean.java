/*
 * Holds a buyer id and name, a stored total amount, a list of ContactOrderBean orders and a list
 * of AddressBean entries as serializable state. amountTotal is set directly and never summed from
 * orderVOs, so it matches those orders only if the code that fills it makes it so.
 */
package com.miraren.kxdh.dhbean.responsebean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

public class ConfirmTuiHuoDetailBean implements Serializable {
    private long buyerId;
    private String buyerName;
    /**
     * getAmountTotal returns null when unset, unlike the zero-defaulting amount getters of
     * ContactOrderBean.
     */
    private BigDecimal amountTotal;
    private ArrayList<ContactOrderBean> orderVOs;
    private ArrayList<AddressBean> addressRejectedVOs;

    public long getBuyerId() {
        return buyerId;
    }

    public void setBuyerId(long buyerId) {
        this.buyerId = buyerId;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }


    public BigDecimal getAmountTotal() {
        return amountTotal;
    }

    public void setAmountTotal(BigDecimal amountTotal) {
        this.amountTotal = amountTotal;
    }

    public ArrayList<ContactOrderBean> getOrderVOs() {
        return orderVOs;
    }

    public void setOrderVOs(ArrayList<ContactOrderBean> orderVOs) {
        this.orderVOs = orderVOs;
    }

    public ArrayList<AddressBean> getAddressRejectedVOs() {
        return addressRejectedVOs;
    }

    public void setAddressRejectedVOs(ArrayList<AddressBean> addressRejectedVOs) {
        this.addressRejectedVOs = addressRejectedVOs;
    }
}
