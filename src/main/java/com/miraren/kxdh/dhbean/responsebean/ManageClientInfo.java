/*
 * Plain holder, not Serializable, for one buyer record: status text and its enum string, legal
 * person, contact phone, tel, id, buyerName, full address and mobile. Values pass through
 * unchanged and nothing is validated.
 */
package com.miraren.kxdh.dhbean.responsebean;

public class ManageClientInfo {

    private String buyer_status;

    private String legal_person;

    private String contactPhone;

    /*固定电话*/
    private String tel;

    /**
     * A boxed Long, so an absent id stays null, unlike mobile.
     */
    private Long id;

    private String buyerName;

    private String full_address;

    /**
     * Returns the primitive mobile, which is 0 when never set and can never be null.
     */
    public long getMobile() {
        return mobile;
    }

    public void setMobile(long mobile) {
        this.mobile = mobile;
    }

    /**
     * Declared after its accessors; the order of fields has no effect in Java.
     */
    private long mobile;

    /**
     * Kept apart from buyer_status: setting one never changes the other.
     */
    private String buyer_status_enum;

    public String getBuyer_status_enum() {
        return buyer_status_enum;
    }

    public void setBuyer_status_enum(String buyer_status_enum) {
        this.buyer_status_enum = buyer_status_enum;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public String getLegal_person() {
        return legal_person;
    }

    public void setLegal_person(String legal_person) {
        this.legal_person = legal_person;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getFull_address() {
        return full_address;
    }

    public void setFull_address(String full_address) {
        this.full_address = full_address;
    }

    public String getBuyer_status() {
        return buyer_status;
    }

    public void setBuyer_status(String buyer_status) {
        this.buyer_status = buyer_status;
    }
}
