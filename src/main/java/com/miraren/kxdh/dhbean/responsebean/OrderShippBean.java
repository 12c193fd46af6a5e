/*
 * Holds one shipment record as a plain mutable bean: scalar header fields for the shipment and its
 * order, plus a list of nested GysCkDetailVOListBean entries, one per line item. Nothing is
 * computed here. Every getter returns exactly what the matching setter last stored, or the Java
 * default when it was never set: 0 for the long fields, null for the Strings and the list. Both
 * the outer and the nested class implement Serializable, so an instance can go through Java
 * serialization as a whole graph, provided each value put in the nested entries' Object-typed
 * fields is itself serializable.
 */
package com.miraren.kxdh.dhbean.responsebean;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderShippBean implements Serializable {
    /**
     * 出库单id
     */
    private long id;
    /**
     * 出库供应商Id
     */
    private long gysId;
    /**
     * 运单公司
     */
    private String waybillCompany;
    /**
     * 发货日期
     */
    private String shippingDate;
    /**
     * 订单Id
     */
    private long orderId;
    /**
     * 订单回执Id/入库单Id
     */
    private long ckReceiptId;
    /**
     * 运单号
     */
    private String waybillNumber;
    /**
     * 出库单编号
     */
    private String ckNo;
    /**
     * 备注
     */
    private String remark;
    /**
     * 已发货商品个数
     */
    private long shippedGoodsCount;
    /**
     * 创建用户id
     */
    private long createUserId;

    /**
     * updateTime and createTime are kept as raw Strings with no parsing or format check, so any
     * comparison or sorting by time must parse them first.
     */
    private String updateTime;

    private String createTime;
    /**
     * 状态描述
     */
    private String statusDesc;
    /**
     * 状态
     */
    private String status;

    /**
     * Starts as null, not as an empty list, so code that iterates the line items must check for
     * null until setGysCkDetailVOList has been called.
     */
    private ArrayList<GysCkDetailVOListBean> gysCkDetailVOList;

    /**
     * Returns 0 when setId was never called, because id is a primitive long, so 0 cannot be told
     * apart from an unset id; the same holds for gysId, orderId, ckReceiptId, createUserId and
     * shippedGoodsCount.
     */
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

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public long getCkReceiptId() {
        return ckReceiptId;
    }

    public void setCkReceiptId(long ckReceiptId) {
        this.ckReceiptId = ckReceiptId;
    }

    public String getWaybillNumber() {
        return waybillNumber;
    }

    public void setWaybillNumber(String waybillNumber) {
        this.waybillNumber = waybillNumber;
    }

    public String getWaybillCompany() {
        return waybillCompany;
    }

    public void setWaybillCompany(String waybillCompany) {
        this.waybillCompany = waybillCompany;
    }

    public String getShippingDate() {
        return shippingDate;
    }

    public void setShippingDate(String shippingDate) {
        this.shippingDate = shippingDate;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public long getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(long createUserId) {
        this.createUserId = createUserId;
    }

    /**
     * This count is stored on its own. Nothing here keeps it equal to the size of
     * gysCkDetailVOList, so code that changes one must update the other itself.
     */
    public long getShippedGoodsCount() {
        return shippedGoodsCount;
    }

    public void setShippedGoodsCount(long shippedGoodsCount) {
        this.shippedGoodsCount = shippedGoodsCount;
    }

    public String getCkNo() {
        return ckNo;
    }

    public void setCkNo(String ckNo) {
        this.ckNo = ckNo;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through the result
     * changes this bean's contents directly.
     */
    public ArrayList<GysCkDetailVOListBean> getGysCkDetailVOList() {
        return gysCkDetailVOList;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * here too. The declared type is ArrayList, which is Serializable, so the field survives
     * serialization of the bean.
     */
    public void setGysCkDetailVOList(ArrayList<GysCkDetailVOListBean> gysCkDetailVOList) {
        this.gysCkDetailVOList = gysCkDetailVOList;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    /**
     * status and statusDesc are set separately, and no method derives one from the other, so a
     * caller that changes the status must also set the matching description if both are used.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Represents one line item of the shipment. Its getters and setters follow the field spellings
     * exactly, for example getCk_qit for ck_qit, so callers must use those exact names. Several
     * values are typed Object, so a caller must check or cast the runtime type before treating
     * them as numbers or text.
     */
    public static class GysCkDetailVOListBean implements Serializable {
        private Object detail_id;
        private Object goods_id;
        private String photo_url;
        private String goods_image_no;
        private String goods_no;

        private String package_specific;

        private String package_guide;

        private String unit_name;

        /**
         * ck_qit is the only primitive quantity, so it reads as 0 when unset, while the
         * Object-typed quantities such as delivery_qit read as null.
         */
        private int ck_qit;
        private Object delivery_qit;
        private String goods_name;
        private Object remark;

        /**
         * These two text fields are stored independently. Nothing here formats them from
         * delivery_qit or ck_qit, so they can disagree with the raw values if only one side is
         * set.
         */
        private String delivery_qit_desc;
        private String ck_qit_desc;

        public String getDelivery_qit_desc() {
            return delivery_qit_desc;
        }

        public void setDelivery_qit_desc(String delivery_qit_desc) {
            this.delivery_qit_desc = delivery_qit_desc;
        }

        public String getCk_qit_desc() {
            return ck_qit_desc;
        }

        public void setCk_qit_desc(String ck_qit_desc) {
            this.ck_qit_desc = ck_qit_desc;
        }

        /**
         * These seven fields are declared after the accessor pair above but behave like the
         * others. Because they are typed Object, their runtime values decide whether serializing
         * the entry succeeds: a non-serializable value here makes ObjectOutputStream throw
         * NotSerializableException.
         */
        private Object moveWarehouseRkGoodsQit;
        private Object moveWarehouseYRkGoodsQit;
        private Object package_specific_conversion;
        private Object ck_qit_type;
        private Object moveWarehouseRkGoodsQitType;
        private Object moveWarehouseYRkGoodsQitType;
        private Object delivered_number;

        /**
         * Accepts any Object, so no type is enforced on the id. getDetail_id hands back whatever
         * was stored, and callers must cast it.
         */
        public void setDetail_id(Object detail_id) {
            this.detail_id = detail_id;
        }

        public void setGoods_id(Object goods_id) {
            this.goods_id = goods_id;
        }

        public void setPhoto_url(String photo_url) {
            this.photo_url = photo_url;
        }

        public void setGoods_image_no(String goods_image_no) {
            this.goods_image_no = goods_image_no;
        }

        public void setGoods_no(String goods_no) {
            this.goods_no = goods_no;
        }

        public void setPackage_specific(String package_specific) {
            this.package_specific = package_specific;
        }

        public String getPackage_guide() {
            return package_guide;
        }

        public void setPackage_guide(String package_guide) {
            this.package_guide = package_guide;
        }

        public void setUnit_name(String unit_name) {
            this.unit_name = unit_name;
        }

        public void setCk_qit(int ck_qit) {
            this.ck_qit = ck_qit;
        }

        public void setDelivery_qit(Object delivery_qit) {
            this.delivery_qit = delivery_qit;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public void setRemark(Object remark) {
            this.remark = remark;
        }

        public void setMoveWarehouseRkGoodsQit(Object moveWarehouseRkGoodsQit) {
            this.moveWarehouseRkGoodsQit = moveWarehouseRkGoodsQit;
        }

        public void setMoveWarehouseYRkGoodsQit(Object moveWarehouseYRkGoodsQit) {
            this.moveWarehouseYRkGoodsQit = moveWarehouseYRkGoodsQit;
        }

        public void setPackage_specific_conversion(Object package_specific_conversion) {
            this.package_specific_conversion = package_specific_conversion;
        }

        public void setCk_qit_type(Object ck_qit_type) {
            this.ck_qit_type = ck_qit_type;
        }

        public void setMoveWarehouseRkGoodsQitType(Object moveWarehouseRkGoodsQitType) {
            this.moveWarehouseRkGoodsQitType = moveWarehouseRkGoodsQitType;
        }

        public void setMoveWarehouseYRkGoodsQitType(Object moveWarehouseYRkGoodsQitType) {
            this.moveWarehouseYRkGoodsQitType = moveWarehouseYRkGoodsQitType;
        }

        public void setDelivered_number(Object delivered_number) {
            this.delivered_number = delivered_number;
        }

        public Object getDetail_id() {
            return detail_id;
        }

        public Object getGoods_id() {
            return goods_id;
        }

        public String getPhoto_url() {
            return photo_url;
        }

        public String getGoods_image_no() {
            return goods_image_no;
        }

        public String getGoods_no() {
            return goods_no;
        }

        public String getPackage_specific() {
            return package_specific;
        }

        public String getUnit_name() {
            return unit_name;
        }

        public int getCk_qit() {
            return ck_qit;
        }

        public Object getDelivery_qit() {
            return delivery_qit;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public Object getRemark() {
            return remark;
        }

        public Object getMoveWarehouseRkGoodsQit() {
            return moveWarehouseRkGoodsQit;
        }

        public Object getMoveWarehouseYRkGoodsQit() {
            return moveWarehouseYRkGoodsQit;
        }

        public Object getPackage_specific_conversion() {
            return package_specific_conversion;
        }

        public Object getCk_qit_type() {
            return ck_qit_type;
        }

        public Object getMoveWarehouseRkGoodsQitType() {
            return moveWarehouseRkGoodsQitType;
        }

        public Object getMoveWarehouseYRkGoodsQitType() {
            return moveWarehouseYRkGoodsQitType;
        }

        public Object getDelivered_number() {
            return delivered_number;
        }
    }
}
