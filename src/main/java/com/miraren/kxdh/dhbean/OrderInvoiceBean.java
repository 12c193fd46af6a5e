/*
 * Carries an order's invoice details as a Serializable value: int ids for the invoice, order,
 * gysId and buyer, plus invoice type, header, content, bank, bank number and identification number
 * as Strings, and a long creation time. Each field has a plain getter and setter with no
 * validation, so unset ints read 0 and unset Strings read null.
 */
package com.miraren.kxdh.dhbean;

import java.io.Serializable;

public class OrderInvoiceBean implements Serializable {

    /**
     * The ids are ints, so any value above 2147483647 cannot be stored.
     */
    private int id;
    private int orderId;
    private int gysId;
    private int buyerId;
    private String invoiceType;
    private String invoiceHeader;
    private String invoiceContent;
    private String openBank;
    private String bankNumber;
    private String identificationNumber;
    /**
     * A long number, unlike OrderRemark, which keeps its createTime as a String.
     */
    private long createTime;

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

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    public void setInvoiceHeader(String invoiceHeader) {
        this.invoiceHeader = invoiceHeader;
    }

    public void setInvoiceContent(String invoiceContent) {
        this.invoiceContent = invoiceContent;
    }

    public void setOpenBank(String openBank) {
        this.openBank = openBank;
    }

    public void setBankNumber(String bankNumber) {
        this.bankNumber = bankNumber;
    }

    public void setIdentificationNumber(String identificationNumber) {
        this.identificationNumber = identificationNumber;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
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

    public String getInvoiceType() {
        return invoiceType;
    }

    public String getInvoiceHeader() {
        return invoiceHeader;
    }

    public String getInvoiceContent() {
        return invoiceContent;
    }

    public String getOpenBank() {
        return openBank;
    }

    public String getBankNumber() {
        return bankNumber;
    }

    public String getIdentificationNumber() {
        return identificationNumber;
    }

    public long getCreateTime() {
        return createTime;
    }
}
