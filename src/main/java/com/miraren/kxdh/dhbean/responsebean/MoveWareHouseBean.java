/*
 * Serializable holder for a move-warehouse record: the owning userId, an ifDeartment string, the
 * record's own id, number and name, and a list of ChildMoveWarehouselistBean entries. Each child
 * describes one warehouse with its ids, create and update times, duty person details, status and
 * display strings. Data flows only through setters and getters; nothing is computed or checked.
 */
package com.miraren.kxdh.dhbean.responsebean;

import java.io.Serializable;
import java.util.List;

public class MoveWareHouseBean implements Serializable {

    /**
     * Both ids are long fields, but their setters take int, so through those setters they can only
     * hold values from Integer.MIN_VALUE to Integer.MAX_VALUE.
     */
    private long userId;
    private String ifDeartment;
    private long moveWarehouseId;
    private String moveWarehouseNo;
    private String moveWarehouseName;
    /**
     * For the outer bean to serialize, the list object set here must itself be serializable, as an
     * ArrayList is; its elements already are.
     */
    private List<ChildMoveWarehouselistBean> childMoveWarehouselist;


    /**
     * The int argument widens to long on assignment; for example, 42 is stored as 42L and
     * getUserId returns 42.
     */
    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setIfDeartment(String ifDeartment) {
        this.ifDeartment = ifDeartment;
    }

    /**
     * Uses the same int-to-long widening as setUserId, so a moveWarehouseId above 2147483647
     * cannot be passed here.
     */
    public void setMoveWarehouseId(int moveWarehouseId) {
        this.moveWarehouseId = moveWarehouseId;
    }

    public void setMoveWarehouseNo(String moveWarehouseNo) {
        this.moveWarehouseNo = moveWarehouseNo;
    }

    public void setMoveWarehouseName(String moveWarehouseName) {
        this.moveWarehouseName = moveWarehouseName;
    }

    public void setChildMoveWarehouselist(List<ChildMoveWarehouselistBean> childMoveWarehouselist) {
        this.childMoveWarehouselist = childMoveWarehouselist;
    }

    public long getUserId() {
        return userId;
    }

    public String getIfDeartment() {
        return ifDeartment;
    }

    public long getMoveWarehouseId() {
        return moveWarehouseId;
    }

    public String getMoveWarehouseNo() {
        return moveWarehouseNo;
    }

    public String getMoveWarehouseName() {
        return moveWarehouseName;
    }

    public List<ChildMoveWarehouselistBean> getChildMoveWarehouselist() {
        return childMoveWarehouselist;
    }

    /**
     * Static, so entries are built without an outer instance, and Serializable, so they travel
     * with the outer bean.
     */
    public static class ChildMoveWarehouselistBean implements Serializable {

        private long id;
        private long gysId;
        /**
         * Primitive longs, so an unset time reads as 0 rather than null.
         */
        private long createTime;
        private long updateTime;
        private String warehouseName;
        /**
         * Duty ids are int while id and gysId are long, so they cover a smaller range.
         */
        private int dutyId;
        private int dutyPid;
        private String dutyName;
        private String dutyPhone;
        private String warehouseStatus;
        /**
         * Stored as a String, not a boolean, so any text is kept exactly as given.
         */
        private String isAppShow;
        /**
         * A String, unlike the numeric ids above.
         */
        private String warehouserId;
        private String rkGoodsCat;


        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getGysId() {
            return gysId;
        }

        public void setGysId(long gysId) {
            this.gysId = gysId;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public String getWarehouseName() {
            return warehouseName;
        }

        public void setWarehouseName(String warehouseName) {
            this.warehouseName = warehouseName;
        }

        public int getDutyId() {
            return dutyId;
        }

        public void setDutyId(int dutyId) {
            this.dutyId = dutyId;
        }

        public int getDutyPid() {
            return dutyPid;
        }

        public void setDutyPid(int dutyPid) {
            this.dutyPid = dutyPid;
        }

        public String getDutyName() {
            return dutyName;
        }

        public void setDutyName(String dutyName) {
            this.dutyName = dutyName;
        }

        public String getDutyPhone() {
            return dutyPhone;
        }

        public void setDutyPhone(String dutyPhone) {
            this.dutyPhone = dutyPhone;
        }

        public String getWarehouseStatus() {
            return warehouseStatus;
        }

        public void setWarehouseStatus(String warehouseStatus) {
            this.warehouseStatus = warehouseStatus;
        }

        public String getIsAppShow() {
            return isAppShow;
        }

        public void setIsAppShow(String isAppShow) {
            this.isAppShow = isAppShow;
        }

        public String getWarehouserId() {
            return warehouserId;
        }

        public void setWarehouserId(String warehouserId) {
            this.warehouserId = warehouserId;
        }

        public String getRkGoodsCat() {
            return rkGoodsCat;
        }

        public void setRkGoodsCat(String rkGoodsCat) {
            this.rkGoodsCat = rkGoodsCat;
        }
    }
}
