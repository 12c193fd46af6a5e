/*
 * Read-only, Serializable group of order items under one promotion. It holds the promotion id, the
 * type name, a BigDecimal pay price and a list of PtItemVOBean items. With no setters, the fields
 * stay 0 or null unless something else fills them, and the getter hands back the list itself.
 */
package com.miraren.kxdh.dhbean.responsebean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class CxItemVOBean implements Serializable {

    private long promotionId;
    private String promotionTypeName;
    private BigDecimal payPrice;
    private List<PtItemVOBean> orderItemVOs;

    public long getPromotionId() {
        return promotionId;
    }

    public String getPromotionTypeName() {
        return promotionTypeName;
    }

    public BigDecimal getPayPrice() {
        return payPrice;
    }

    public List<PtItemVOBean> getOrderItemVOs() {
        return orderItemVOs;
    }
}
