/*
 * Holds one address: contact person and phone, region text, street address, a default flag kept as
 * a String, and province, city and county ids. It is Serializable. The region ids are boxed Longs,
 * so they are null until set, while id is a primitive long that starts at 0. The region ids have
 * setters but no getters, and id and ssx have getters but no setters.
 */
package com.miraren.kxdh.dhbean.responsebean;

import java.io.Serializable;

public class AddressInfo implements Serializable {

    private long id;
    private String contactPerson;
    private String contactPhone;
    private String ssx;
    private String address;
    private String isdefault;
    /**
     * Boxed, so an unset region id stays null rather than 0.
     */
    private Long provinceId;
    private Long cityId;
    private Long countyId;

    public long getId() {
        return id;
    }

    public String getContactPerson() {
        return contactPerson;
    }

    public void setContactPerson(String contactPerson) {
        this.contactPerson = contactPerson;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getSsx() {
        return ssx;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIsdefault() {
        return isdefault;
    }

    public void setIsdefault(String isdefault) {
        this.isdefault = isdefault;
    }

    public void setProvinceId(Long provinceId) {
        this.provinceId = provinceId;
    }

    public void setCityId(Long cityId) {
        this.cityId = cityId;
    }

    public void setCountyId(Long countyId) {
        this.countyId = countyId;
    }
}
