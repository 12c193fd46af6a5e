/*
 * Read-only customer record with an id, buyer name, legal person and contact phone; with no
 * setters, the fields stay 0 or null unless something else fills them.
 */
package com.miraren.kxdh.dhbean;

public class TuiHuoCustomerBean {

    private long id;
    private String buyerName;
    private String legalPerson;
    private String contactPhone;

    public long getId() {
        return id;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public String getLegalPerson() {
        return legalPerson;
    }

    public String getContactPhone() {
        return contactPhone;
    }
}
