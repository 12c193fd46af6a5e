/*
 * Holds one user record as flat mutable fields, with every setter listed before every getter and
 * no logic, validation or serialization support of its own. Each getter returns exactly what the
 * matching setter stored, including null for reference fields never set. Identity and audit
 * numbers are primitives that default to 0. Most descriptive and lookup fields are typed Object,
 * so they accept any value. The fields with an is- prefix are Strings; the single true boolean is
 * flag.
 */
package com.miraren.kxdh.dhbean.responsebean;

/**
 * Does not implement Serializable, unlike RejectedRkMains, so ObjectOutputStream throws
 * NotSerializableException if asked to write an instance.
 */
public class SalePepoleBean {

    /**
     * id, organizationId, departmentId and the user-id audit fields are int. They read 0 when
     * never set and cannot hold values beyond Integer.MAX_VALUE, unlike the long ids in
     * RejectedRkMains.
     */
    private int id;
    private String userNo;
    private int organizationId;
    private String userName;
    private int departmentId;
    private String userPassword;
    private String mobile;
    private int createUserId;
    /**
     * Both timestamps are raw longs that default to 0, with no unit conversion here.
     */
    private long createTime;
    private int updateUserId;
    private long updateTime;
    private String userStatus;
    private String userDesc;
    /**
     * These is- and status fields are Strings rather than booleans, so callers must compare text
     * values; this bean does not define which texts are used.
     */
    private String isSystemCreate;
    private String isDepartment;
    private String isCarSales;
    private String carSaleStatus;
    /**
     * Except for userStatusDesc and flag, every field from here down is Object-typed and accepts
     * any runtime type. A reader has to check with instanceof before casting, since nothing here
     * fixes the type.
     */
    private Object roleIds;
    private Object regionIds;
    /**
     * buyerId is Object here, while RejectedRkMains stores buyerId as a long, so moving a value
     * between them needs an explicit conversion.
     */
    private Object buyerId;
    private Object regionName;
    private Object resourceIds;
    private Object specifiedUrl;
    private String userStatusDesc;
    private Object departmentIdDesc;
    private Object roleNames;
    private Object organizationName;
    private Object contactPersonName;
    private Object contactPersonMobile;
    private Object salesmanName;
    private Object provinceName;
    private Object cityName;
    private Object countyName;
    private Object townName;
    private Object detailAddress;
    private Object recommendUrl;
    private Object verificationCode;
    private Object departmentName;
    /**
     * The only primitive boolean field; it starts false.
     */
    private boolean flag;

    /**
     * Setters take values as given, with no range or null checks; an empty String or a negative id
     * is stored like any other value.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public void setOrganizationId(int organizationId) {
        this.organizationId = organizationId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setDepartmentId(int departmentId) {
        this.departmentId = departmentId;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setCreateUserId(int createUserId) {
        this.createUserId = createUserId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setUpdateUserId(int updateUserId) {
        this.updateUserId = updateUserId;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
    }

    public void setUserDesc(String userDesc) {
        this.userDesc = userDesc;
    }

    public void setIsSystemCreate(String isSystemCreate) {
        this.isSystemCreate = isSystemCreate;
    }

    public void setIsDepartment(String isDepartment) {
        this.isDepartment = isDepartment;
    }

    public void setIsCarSales(String isCarSales) {
        this.isCarSales = isCarSales;
    }

    public void setCarSaleStatus(String carSaleStatus) {
        this.carSaleStatus = carSaleStatus;
    }

    public void setRoleIds(Object roleIds) {
        this.roleIds = roleIds;
    }

    public void setRegionIds(Object regionIds) {
        this.regionIds = regionIds;
    }

    /**
     * Accepts any object, so a number, a string or null can be stored, and getBuyerId returns it
     * with the same runtime type.
     */
    public void setBuyerId(Object buyerId) {
        this.buyerId = buyerId;
    }

    public void setRegionName(Object regionName) {
        this.regionName = regionName;
    }

    public void setResourceIds(Object resourceIds) {
        this.resourceIds = resourceIds;
    }

    public void setSpecifiedUrl(Object specifiedUrl) {
        this.specifiedUrl = specifiedUrl;
    }

    public void setUserStatusDesc(String userStatusDesc) {
        this.userStatusDesc = userStatusDesc;
    }

    public void setDepartmentIdDesc(Object departmentIdDesc) {
        this.departmentIdDesc = departmentIdDesc;
    }

    public void setRoleNames(Object roleNames) {
        this.roleNames = roleNames;
    }

    public void setOrganizationName(Object organizationName) {
        this.organizationName = organizationName;
    }

    public void setContactPersonName(Object contactPersonName) {
        this.contactPersonName = contactPersonName;
    }

    public void setContactPersonMobile(Object contactPersonMobile) {
        this.contactPersonMobile = contactPersonMobile;
    }

    public void setSalesmanName(Object salesmanName) {
        this.salesmanName = salesmanName;
    }

    public void setProvinceName(Object provinceName) {
        this.provinceName = provinceName;
    }

    public void setCityName(Object cityName) {
        this.cityName = cityName;
    }

    public void setCountyName(Object countyName) {
        this.countyName = countyName;
    }

    public void setTownName(Object townName) {
        this.townName = townName;
    }

    public void setDetailAddress(Object detailAddress) {
        this.detailAddress = detailAddress;
    }

    public void setRecommendUrl(Object recommendUrl) {
        this.recommendUrl = recommendUrl;
    }

    public void setVerificationCode(Object verificationCode) {
        this.verificationCode = verificationCode;
    }

    public void setDepartmentName(Object departmentName) {
        this.departmentName = departmentName;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public int getId() {
        return id;
    }

    public String getUserNo() {
        return userNo;
    }

    public int getOrganizationId() {
        return organizationId;
    }

    public String getUserName() {
        return userName;
    }

    public int getDepartmentId() {
        return departmentId;
    }

    public String getUserPassword() {
        return userPassword;
    }

    public String getMobile() {
        return mobile;
    }

    public int getCreateUserId() {
        return createUserId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getUpdateUserId() {
        return updateUserId;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getUserStatus() {
        return userStatus;
    }

    public String getUserDesc() {
        return userDesc;
    }

    public String getIsSystemCreate() {
        return isSystemCreate;
    }

    public String getIsDepartment() {
        return isDepartment;
    }

    public String getIsCarSales() {
        return isCarSales;
    }

    public String getCarSaleStatus() {
        return carSaleStatus;
    }

    /**
     * Returns the raw Object; a caller expecting a list or an array must check the runtime type
     * first.
     */
    public Object getRoleIds() {
        return roleIds;
    }

    public Object getRegionIds() {
        return regionIds;
    }

    public Object getBuyerId() {
        return buyerId;
    }

    public Object getRegionName() {
        return regionName;
    }

    public Object getResourceIds() {
        return resourceIds;
    }

    public Object getSpecifiedUrl() {
        return specifiedUrl;
    }

    public String getUserStatusDesc() {
        return userStatusDesc;
    }

    public Object getDepartmentIdDesc() {
        return departmentIdDesc;
    }

    public Object getRoleNames() {
        return roleNames;
    }

    public Object getOrganizationName() {
        return organizationName;
    }

    public Object getContactPersonName() {
        return contactPersonName;
    }

    public Object getContactPersonMobile() {
        return contactPersonMobile;
    }

    public Object getSalesmanName() {
        return salesmanName;
    }

    public Object getProvinceName() {
        return provinceName;
    }

    public Object getCityName() {
        return cityName;
    }

    public Object getCountyName() {
        return countyName;
    }

    public Object getTownName() {
        return townName;
    }

    public Object getDetailAddress() {
        return detailAddress;
    }

    public Object getRecommendUrl() {
        return recommendUrl;
    }

    public Object getVerificationCode() {
        return verificationCode;
    }

    public Object getDepartmentName() {
        return departmentName;
    }

    /**
     * Named getFlag rather than isFlag. The JavaBeans convention also accepts a get prefix for a
     * boolean, so introspection still sees a property named flag.
     */
    public boolean getFlag() {
        return flag;
    }
}
