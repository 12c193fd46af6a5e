/*
 * Holds one buyer record as plain state. Every private field is reached only through a matching
 * getter and setter, which store or return the value unchanged, with no checks or conversion.
 * Instances are Serializable, so all fields travel with the object; any value placed in an
 * Object-typed field must itself be serializable for that to succeed. Unset fields keep Java
 * defaults: null for references and 0 for int and long. Accessor names copy each field name,
 * snake_case included, so JavaBeans-style tools see properties such as login_username and
 * vip_points under exactly those spellings.
 */
package com.miraren.kxdh.dhbean.responsebean;

import java.io.Serializable;

public class BuyUserInfo implements Serializable {

    private int id;
    private String buyerNo;
    private String buyerName;
    private int gysId;
    /**
     * Typed Object, so any value type can be stored here; a caller reading it must check or cast
     * the runtime type before using it as text.
     */
    private Object login_username;
    private String legal_person;
    private String contactPhone;
    /**
     * These four int codes read 0 when never set, so 0 cannot be told apart from an explicit zero.
     * Their text lives separately in province_name through town_name, and the setters are
     * independent, so nothing keeps a code and its name in step.
     */
    private int province;
    private int city;
    private int county;
    private int town;
    private String address;
    /**
     * licenseNum and identityCardNum are Object rather than String, so they may hold null, text or
     * any other type; callers must inspect the value before formatting it.
     */
    private Object licenseNum;
    private Object identityCardNum;
    private String buyerStatus;
    private Object salespeopleId;
    private Object shipWarehouseId;
    private Object buyer_status_desc;
    private Object vip_name;
    /**
     * vip_points is an int, so it holds at most 2147483647 and reads 0 until set.
     */
    private int vip_points;
    private Object sales_person;
    private Object regionName;
    private String province_name;
    private String city_name;
    private String county_name;
    private String town_name;
    private String tel;
    private Object buyerResource;
    private Object buyerResourceDesc;
    private Object gys_no;
    /**
     * createTime is Object while updateTime is long. The first may be null or any type; the second
     * always holds a number, 0 if never set.
     */
    private Object createTime;
    private long updateTime;
    /**
     * mobile is stored as a number while contactPhone, tel and khMobile are strings. A digit
     * string such as 0123 parsed into this long reads back as 123, and an unset value reads 0.
     */
    private long mobile;
    private String khMobile;

    public long getMobile() {
        return mobile;
    }

    public void setMobile(long mobile) {
        this.mobile = mobile;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setBuyerNo(String buyerNo) {
        this.buyerNo = buyerNo;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public void setGysId(int gysId) {
        this.gysId = gysId;
    }

    public void setLogin_username(Object login_username) {
        this.login_username = login_username;
    }

    public void setLegal_person(String legal_person) {
        this.legal_person = legal_person;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public void setProvince(int province) {
        this.province = province;
    }

    public void setCity(int city) {
        this.city = city;
    }

    public void setCounty(int county) {
        this.county = county;
    }

    public void setTown(int town) {
        this.town = town;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLicenseNum(Object licenseNum) {
        this.licenseNum = licenseNum;
    }

    public void setIdentityCardNum(Object identityCardNum) {
        this.identityCardNum = identityCardNum;
    }

    public String getKhMobile() {
        return khMobile;
    }

    /**
     * khMobile and mobile have separate setters, so setting one leaves the other unchanged and the
     * two can disagree.
     */
    public void setKhMobile(String khMobile) {
        this.khMobile = khMobile;
    }

    public void setBuyerStatus(String buyerStatus) {
        this.buyerStatus = buyerStatus;
    }

    public void setSalespeopleId(Object salespeopleId) {
        this.salespeopleId = salespeopleId;
    }

    public void setShipWarehouseId(Object shipWarehouseId) {
        this.shipWarehouseId = shipWarehouseId;
    }

    public void setBuyer_status_desc(Object buyer_status_desc) {
        this.buyer_status_desc = buyer_status_desc;
    }

    public void setVip_name(Object vip_name) {
        this.vip_name = vip_name;
    }

    public void setVip_points(int vip_points) {
        this.vip_points = vip_points;
    }

    public void setSales_person(Object sales_person) {
        this.sales_person = sales_person;
    }

    public void setRegionName(Object regionName) {
        this.regionName = regionName;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public void setCounty_name(String county_name) {
        this.county_name = county_name;
    }

    public void setTown_name(String town_name) {
        this.town_name = town_name;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setBuyerResource(Object buyerResource) {
        this.buyerResource = buyerResource;
    }

    public void setBuyerResourceDesc(Object buyerResourceDesc) {
        this.buyerResourceDesc = buyerResourceDesc;
    }

    public void setGys_no(Object gys_no) {
        this.gys_no = gys_no;
    }

    public void setCreateTime(Object createTime) {
        this.createTime = createTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getId() {
        return id;
    }

    public String getBuyerNo() {
        return buyerNo;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public int getGysId() {
        return gysId;
    }

    public Object getLogin_username() {
        return login_username;
    }

    public String getLegal_person() {
        return legal_person;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public int getProvince() {
        return province;
    }

    public int getCity() {
        return city;
    }

    public int getCounty() {
        return county;
    }

    public int getTown() {
        return town;
    }

    public String getAddress() {
        return address;
    }

    public Object getLicenseNum() {
        return licenseNum;
    }

    public Object getIdentityCardNum() {
        return identityCardNum;
    }

    public String getBuyerStatus() {
        return buyerStatus;
    }

    public Object getSalespeopleId() {
        return salespeopleId;
    }

    public Object getShipWarehouseId() {
        return shipWarehouseId;
    }

    public Object getBuyer_status_desc() {
        return buyer_status_desc;
    }

    public Object getVip_name() {
        return vip_name;
    }

    public int getVip_points() {
        return vip_points;
    }

    public Object getSales_person() {
        return sales_person;
    }

    public Object getRegionName() {
        return regionName;
    }

    public String getProvince_name() {
        return province_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getCounty_name() {
        return county_name;
    }

    public String getTown_name() {
        return town_name;
    }

    public String getTel() {
        return tel;
    }

    public Object getBuyerResource() {
        return buyerResource;
    }

    public Object getBuyerResourceDesc() {
        return buyerResourceDesc;
    }

    public Object getGys_no() {
        return gys_no;
    }

    /**
     * Returns whatever object was last set, or null if setCreateTime was never called.
     */
    public Object getCreateTime() {
        return createTime;
    }

    /**
     * Returns the primitive directly, so a record whose update time was never set reports 0 rather
     * than null.
     */
    public long getUpdateTime() {
        return updateTime;
    }
}
