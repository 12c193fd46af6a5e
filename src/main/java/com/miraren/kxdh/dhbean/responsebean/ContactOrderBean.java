/*
 * Holds one order's identifiers, creation time, buyer, amounts, status codes with paired _desc
 * strings, two item lists, rejection figures and image strings as serializable state. Three amount
 * getters, for order_amount, pay_amount and rejectedAmount, turn a missing value into
 * BigDecimal.ZERO, while every other getter returns its field unchanged. ConfirmTuiHuoDetailBean
 * keeps a list of these as its orderVOs.
 */
package com.miraren.kxdh.dhbean.responsebean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

public class ContactOrderBean implements Serializable {

    private long id;
    private String order_no;
    /**
     * create_time is a plain String with no parsing or format check, so comparing two values
     * compares text, and sorting by it matches time order only when every value uses the same
     * fixed-width format.
     */
    private String create_time;
    private String buyer_name;
    private BigDecimal order_amount;
    private BigDecimal pay_amount;
    /**
     * Each status is a String code paired with a separate _desc String; the two are set
     * independently, so nothing here keeps a description in step with its code.
     */
    private String shipping_status;
    private String shipping_status_desc;
    private String order_status;
    private String order_status_desc;
    private String pay_status;
    private String pay_status_desc;
    private String delivery_status;
    private String delivery_status_desc;
    private String order_type;
    private String order_type_desc;
    private long buyer_id;
    /**
     * salespeople and regionName are typed Object, so they accept any value, and callers must
     * check the runtime type before casting or a ClassCastException follows.
     */
    private Object salespeople;
    private Object regionName;
    private String is_car_sales;
    private String audit_payment;
    /**
     * The two item lists and goodsImgList are declared as ArrayList rather than List, so their
     * setters accept only ArrayList instances; the getters return the stored list itself, so
     * changes made through it show up in this bean.
     */
    private ArrayList<PtItemVOBean> ptItemVOs;
    private ArrayList<CxItemVOBean> cxItemVOs;

    /**
     * rejectedAmount reads as zero through its getter when unset; rejectedCot and rejectedCount
     * are two distinct primitive long fields, both 0 by default, with no code relating one to the
     * other.
     */
    private BigDecimal rejectedAmount;
    private long rejectedCot;
    private long rejectedCount;

    private ArrayList<String> goodsImgList;

    public ArrayList<String> getGoodsImgList() {
        return goodsImgList;
    }

    public void setGoodsImgList(ArrayList<String> goodsImgList) {
        this.goodsImgList = goodsImgList;
    }

    public BigDecimal getRejectedAmount() {
        // A null amount is returned as BigDecimal.ZERO, so summing rejected amounts over several
        // orders, e.g. null plus 8.00, yields 8.00 instead of throwing NullPointerException; the
        // field itself stays null.
        return rejectedAmount == null ? BigDecimal.ZERO : rejectedAmount;
    }

    public void setRejectedAmount(BigDecimal rejectedAmount) {
        this.rejectedAmount = rejectedAmount;
    }

    public long getRejectedCot() {
        return rejectedCot;
    }

    public void setRejectedCot(long rejectedCot) {
        this.rejectedCot = rejectedCot;
    }

    public long getRejectedCount() {
        return rejectedCount;
    }

    public void setRejectedCount(long rejectedCount) {
        this.rejectedCount = rejectedCount;
    }

    public ArrayList<PtItemVOBean> getPtItemVOs() {
        return ptItemVOs;
    }

    public void setPtItemVOs(ArrayList<PtItemVOBean> ptItemVOs) {
        this.ptItemVOs = ptItemVOs;
    }

    public ArrayList<CxItemVOBean> getCxItemVOs() {
        return cxItemVOs;
    }

    public void setCxItemVOs(ArrayList<CxItemVOBean> cxItemVOs) {
        this.cxItemVOs = cxItemVOs;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getBuyer_name() {
        return buyer_name;
    }

    public void setBuyer_name(String buyer_name) {
        this.buyer_name = buyer_name;
    }

    public BigDecimal getOrder_amount() {
        // Same null-to-zero rule as the other amount getters: an unset order_amount reads as 0 and
        // cannot be told apart from a real zero through this getter.
        return order_amount == null ? BigDecimal.ZERO : order_amount;
    }

    public void setOrder_amount(BigDecimal order_amount) {
        this.order_amount = order_amount;
    }

    public BigDecimal getPay_amount() {
        // pay_amount follows the same rule, and no difference such as order_amount minus
        // pay_amount is computed here.
        return pay_amount == null ? BigDecimal.ZERO : pay_amount;
    }

    public void setPay_amount(BigDecimal pay_amount) {
        this.pay_amount = pay_amount;
    }

    public String getShipping_status() {
        return shipping_status;
    }

    public void setShipping_status(String shipping_status) {
        this.shipping_status = shipping_status;
    }

    public String getShipping_status_desc() {
        return shipping_status_desc;
    }

    public void setShipping_status_desc(String shipping_status_desc) {
        this.shipping_status_desc = shipping_status_desc;
    }

    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public String getOrder_status_desc() {
        return order_status_desc;
    }

    public void setOrder_status_desc(String order_status_desc) {
        this.order_status_desc = order_status_desc;
    }

    public String getPay_status() {
        return pay_status;
    }

    public void setPay_status(String pay_status) {
        this.pay_status = pay_status;
    }

    public String getDelivery_status() {
        return delivery_status;
    }

    public void setDelivery_status(String delivery_status) {
        this.delivery_status = delivery_status;
    }

    public String getDelivery_status_desc() {
        return delivery_status_desc;
    }

    public void setDelivery_status_desc(String delivery_status_desc) {
        this.delivery_status_desc = delivery_status_desc;
    }

    public String getPay_status_desc() {
        return pay_status_desc;
    }

    public void setPay_status_desc(String pay_status_desc) {
        this.pay_status_desc = pay_status_desc;
    }

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public String getOrder_type_desc() {
        return order_type_desc;
    }

    public void setOrder_type_desc(String order_type_desc) {
        this.order_type_desc = order_type_desc;
    }

    public long getBuyer_id() {
        return buyer_id;
    }

    public void setBuyer_id(long buyer_id) {
        this.buyer_id = buyer_id;
    }

    public Object getSalespeople() {
        return salespeople;
    }

    public void setSalespeople(Object salespeople) {
        this.salespeople = salespeople;
    }

    public Object getRegionName() {
        return regionName;
    }

    public void setRegionName(Object regionName) {
        this.regionName = regionName;
    }

    public String getIs_car_sales() {
        return is_car_sales;
    }

    public void setIs_car_sales(String is_car_sales) {
        this.is_car_sales = is_car_sales;
    }

    public String getAudit_payment() {
        return audit_payment;
    }

    public void setAudit_payment(String audit_payment) {
        this.audit_payment = audit_payment;
    }

}
