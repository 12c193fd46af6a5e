/*
 * Wraps a long goodsCount and a list of WaitCheXiaoBean; the two are stored separately, so
 * goodsCount need not equal the list size and the list may be null.
 */
package com.miraren.kxdh.dhbean.responsebean;

import java.io.Serializable;
import java.util.ArrayList;

public class WaitChexiaoDetail implements Serializable {
    private long goodsCount;

    public long getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(long goodsCount) {
        this.goodsCount = goodsCount;
    }

    public ArrayList<WaitCheXiaoBean> getDeliverylist() {
        return deliverylist;
    }

    public void setDeliverylist(ArrayList<WaitCheXiaoBean> deliverylist) {
        this.deliverylist = deliverylist;
    }

    private ArrayList<WaitCheXiaoBean> deliverylist;


}
