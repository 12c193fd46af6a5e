/*
 * Read-only summary of one order. It holds the id and number, type, status and pay status codes
 * each paired with a description, the buyer, the creation time as text, two int goods figures, a
 * BigDecimal pay amount and outMainId. It also holds a goods_list of OrderGoods and a second list
 * of SubmitOrder_GroupSales entries. Without setters, the fields stay 0 or null unless something
 * else fills them, and the list getters return the stored lists themselves.
 */
package com.miraren.kxdh.dhbean.responsebean;

import java.math.BigDecimal;
import java.util.List;

public class MyOrder {

    private long id;
    private String order_no;
    private String order_type;
    private String order_type_desc;
    private String order_status;
    private String order_status_desc;
    private String pay_status;
    private String pay_status_desc;
    private String buyer_name;
    private String create_time;
    /**
     * goods_count and goods_qit are separate ints, and nothing here ties one to the other.
     */
    private int goods_count;
    private int goods_qit;
    /**
     * BigDecimal keeps the amount exact; null means no amount was filled.
     */
    private BigDecimal pay_amount;
    private long outMainId;
    private List<OrderGoods> goods_list;
    private List<SubmitOrder_GroupSales> confirm_zh_goods_list;

    public long getId() {
        return id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getOrder_type() {
        return order_type;
    }

    public String getOrder_type_desc() {
        return order_type_desc;
    }

    public String getOrder_status() {
        return order_status;
    }

    public String getOrder_status_desc() {
        return order_status_desc;
    }

    public String getPay_status() {
        return pay_status;
    }

    public String getPay_status_desc() {
        return pay_status_desc;
    }

    public String getBuyer_name() {
        return buyer_name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public int getGoods_count() {
        return goods_count;
    }

    public int getGoods_qit() {
        return goods_qit;
    }

    public BigDecimal getPay_amount() {
        return pay_amount;
    }

    public long getOutMainId() {
        return outMainId;
    }

    public List<OrderGoods> getGoods_list() {
        return goods_list;
    }

    public List<SubmitOrder_GroupSales> getConfirm_zh_goods_list() {
        return confirm_zh_goods_list;
    }
}
