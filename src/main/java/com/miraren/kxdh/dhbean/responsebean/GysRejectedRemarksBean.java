/*
 * Holds one remark record as a mutable bean: a long row id, four more long ids, the
 * remarkRejectedNo string, the remarkDetail text, a long creation time and five spare slots named
 * remarkBy1 to remarkBy5. Each field has its own getter and setter. None of them checks its value
 * or derives one field from another.
 */
package com.miraren.kxdh.dhbean.responsebean;

import java.io.Serializable;

/**
 * Serializable lets instances go through Java object serialization. The long fields read as 0 and
 * the reference fields as null until their setters run.
 */
public class GysRejectedRemarksBean implements Serializable {

    private long id;
    private long remarkGysId;
    private long remarkBuyerId;
    private long remarkUserId;
    private long remarkRejectedId;
    private String remarkRejectedNo;
    private String remarkDetail;
    /**
     * Stored as a plain long with no unit conversion here. A value of 0 means the setter was never
     * called or was given 0.
     */
    private long remarkCreateTime;
    private String remarkBy1;
    private String remarkBy2;
    /**
     * remarkBy3 to remarkBy5 are typed Object, so any value fits. Java serialization of the bean
     * throws NotSerializableException if one of them holds an object that is not serializable.
     */
    private Object remarkBy3;
    private Object remarkBy4;
    private Object remarkBy5;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getRemarkGysId() {
        return remarkGysId;
    }

    public void setRemarkGysId(long remarkGysId) {
        this.remarkGysId = remarkGysId;
    }

    public long getRemarkBuyerId() {
        return remarkBuyerId;
    }

    public void setRemarkBuyerId(long remarkBuyerId) {
        this.remarkBuyerId = remarkBuyerId;
    }

    public long getRemarkUserId() {
        return remarkUserId;
    }

    public void setRemarkUserId(long remarkUserId) {
        this.remarkUserId = remarkUserId;
    }

    public long getRemarkRejectedId() {
        return remarkRejectedId;
    }

    public void setRemarkRejectedId(long remarkRejectedId) {
        this.remarkRejectedId = remarkRejectedId;
    }

    public String getRemarkRejectedNo() {
        return remarkRejectedNo;
    }

    public void setRemarkRejectedNo(String remarkRejectedNo) {
        this.remarkRejectedNo = remarkRejectedNo;
    }

    public String getRemarkDetail() {
        return remarkDetail;
    }

    public void setRemarkDetail(String remarkDetail) {
        this.remarkDetail = remarkDetail;
    }

    public long getRemarkCreateTime() {
        return remarkCreateTime;
    }

    public void setRemarkCreateTime(long remarkCreateTime) {
        this.remarkCreateTime = remarkCreateTime;
    }

    public String getRemarkBy1() {
        return remarkBy1;
    }

    public void setRemarkBy1(String remarkBy1) {
        this.remarkBy1 = remarkBy1;
    }

    public String getRemarkBy2() {
        return remarkBy2;
    }

    public void setRemarkBy2(String remarkBy2) {
        this.remarkBy2 = remarkBy2;
    }

    public Object getRemarkBy3() {
        return remarkBy3;
    }

    /**
     * Accepts any object with no type check, so code reading it back through getRemarkBy3 must
     * cast it itself.
     */
    public void setRemarkBy3(Object remarkBy3) {
        this.remarkBy3 = remarkBy3;
    }

    public Object getRemarkBy4() {
        return remarkBy4;
    }

    public void setRemarkBy4(Object remarkBy4) {
        this.remarkBy4 = remarkBy4;
    }

    public Object getRemarkBy5() {
        return remarkBy5;
    }

    public void setRemarkBy5(Object remarkBy5) {
        this.remarkBy5 = remarkBy5;
    }

}
