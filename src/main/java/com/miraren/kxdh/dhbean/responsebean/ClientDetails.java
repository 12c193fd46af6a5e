/*
 * Holds one client's details as plain state. Each private field has its own getter and setter,
 * which return or store the value as is, with no validation and no coupling between fields. Unlike
 * BuyUserInfo, it does not implement Serializable, and some shared fields differ in type: town is
 * an Object here rather than an int, and salespeopleId is an int rather than an Object. Unset int
 * and long fields read 0, and references read null.
 */
package com.miraren.kxdh.dhbean.responsebean;

public class ClientDetails {

    private int id;
    private int gysId;
    private String buyerNo;
    /**
     * external_no and buyerNo are separate strings with independent setters; neither is derived
     * from the other.
     */
    private String external_no;
    private String vip_name;
    private int vip_id;
    private String buyerName;
    private String legal_person;
    private String contactPhone;
    private String tel;
    private String buyer_status;
    private String buyer_status_enum;
    /**
     * salespeopleId and regionId are ints that read 0 when never set, so an unassigned client
     * cannot be told apart from one assigned id 0.
     */
    private int salespeopleId;
    private String salespeopleName;
    private String regionName;
    private int regionId;
    /**
     * shipWarehouseId, warhouse_name and login_user_name are Object-typed and stay null until set.
     * Callers must check the runtime type before treating a value as a number or text. The
     * accessors keep the warhouse_name spelling, so name-based tools see that exact property.
     */
    private Object shipWarehouseId;
    private Object warhouse_name;
    private Object login_user_name;
    private int province;
    private int city;
    private int county;
    /**
     * town is Object while province, city and county are int. It can therefore hold null or a
     * non-numeric value, where the other three always hold a number.
     */
    private Object town;
    private String address;
    /**
     * full_address is set independently of address and the region codes. Nothing here builds it
     * from them, so the two can differ.
     */
    private String full_address;
    /**
     * mobile is a long, so digits parsed into it lose leading zeros (0123 reads as 123), and an
     * unset value reads 0.
     */
    private long mobile;

    public int getRegionId() {
        return regionId;
    }

    public void setRegionId(int regionId) {
        this.regionId = regionId;
    }

    public long getMobile() {
        return mobile;
    }

    public void setMobile(long mobile) {
        this.mobile = mobile;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setGysId(int gysId) {
        this.gysId = gysId;
    }

    public void setBuyerNo(String buyerNo) {
        this.buyerNo = buyerNo;
    }

    public void setExternal_no(String external_no) {
        this.external_no = external_no;
    }

    public void setVip_name(String vip_name) {
        this.vip_name = vip_name;
    }

    public void setVip_id(int vip_id) {
        this.vip_id = vip_id;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public void setLegal_person(String legal_person) {
        this.legal_person = legal_person;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setBuyer_status(String buyer_status) {
        this.buyer_status = buyer_status;
    }

    public void setBuyer_status_enum(String buyer_status_enum) {
        this.buyer_status_enum = buyer_status_enum;
    }

    public void setSalespeopleId(int salespeopleId) {
        this.salespeopleId = salespeopleId;
    }

    public void setSalespeopleName(String salespeopleName) {
        this.salespeopleName = salespeopleName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public void setShipWarehouseId(Object shipWarehouseId) {
        this.shipWarehouseId = shipWarehouseId;
    }

    public void setWarhouse_name(Object warhouse_name) {
        this.warhouse_name = warhouse_name;
    }

    public void setLogin_user_name(Object login_user_name) {
        this.login_user_name = login_user_name;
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

    public void setTown(Object town) {
        this.town = town;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setFull_address(String full_address) {
        this.full_address = full_address;
    }

    public int getId() {
        return id;
    }

    public int getGysId() {
        return gysId;
    }

    public String getBuyerNo() {
        return buyerNo;
    }

    public String getExternal_no() {
        return external_no;
    }

    public String getVip_name() {
        return vip_name;
    }

    public int getVip_id() {
        return vip_id;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public String getLegal_person() {
        return legal_person;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public String getTel() {
        return tel;
    }

    public String getBuyer_status() {
        return buyer_status;
    }

    public String getBuyer_status_enum() {
        return buyer_status_enum;
    }

    public int getSalespeopleId() {
        return salespeopleId;
    }

    public String getSalespeopleName() {
        return salespeopleName;
    }

    public String getRegionName() {
        return regionName;
    }

    public Object getShipWarehouseId() {
        return shipWarehouseId;
    }

    public Object getWarhouse_name() {
        return warhouse_name;
    }

    public Object getLogin_user_name() {
        return login_user_name;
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

    /**
     * Returns the stored object unchanged. A caller expecting a numeric code must cast or convert
     * it, and receives null if setTown was never called.
     */
    public Object getTown() {
        return town;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Returns null until setFull_address has been called, even when address and the region fields
     * are filled in.
     */
    public String getFull_address() {
        return full_address;
    }
}
