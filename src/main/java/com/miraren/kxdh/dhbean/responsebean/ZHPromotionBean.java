/*
 * Stores one promotion record as a plain bean: scalar fields plus a list of
 * GoodsSalesInfoDetailVOForPromotionListBean entries for the goods attached to it. Nothing here
 * computes or checks values. Times are kept as unparsed strings, each code field and its Desc
 * partner are set separately, and numeric limits are stored without range checks. Unlike
 * WaitCheXiaoBean and WaitChexiaoDetail, neither class here implements Serializable. Its single
 * BigDecimal getter returns null as stored rather than zero.
 */
package com.miraren.kxdh.dhbean.responsebean;

import java.math.BigDecimal;
import java.util.List;

/**
 * 组合促销
 */

public class ZHPromotionBean {

    /**
     * Primitive longs such as id, gysId, sort and the user ids read as 0 when never set.
     */
    private long id;
    private String promotionNo;
    private String zhPromotionRule;
    /**
     * zhPromotionRule, zhPromotionRuleType and zhPromotionType are independent strings, each with
     * its own Desc field further down that must be set on its own.
     */
    private String zhPromotionRuleType;
    private String zhPromotionType;
    /**
     * Stored as given with no link to the size of the goods list.
     */
    private int mainGoodsNum;
    private String promotionName;
    /**
     * Both times are plain strings with no parsing or ordering check. Comparing them as text
     * orders them correctly only if every value uses the same fixed-width format; otherwise parse
     * them first.
     */
    private String startTime;
    private String endTime;
    /**
     * The status code and promotionStatusDesc are separate fields and are never derived from each
     * other.
     */
    private String promotionStatus;
    /**
     * Flag-like values such as activityIsPlus and isHomeShow are Strings, not booleans, so callers
     * compare text and a null reads as neither value.
     */
    private String activityIsPlus;
    private long gysId;
    /**
     * promotionTotalNumber and promotionEachNumber are unchecked ints; nothing enforces that the
     * per-unit figure stays within the total.
     */
    private int promotionTotalNumber;
    private int promotionEachNumber;
    private String isHomeShow;
    private long sort;
    private long createUserId;
    private String createTime;
    private long updateUserId;
    private String updateTime;
    private String promotionDesc;
    private String promotionStatusDesc;
    private String zhPromotionRuleTypeDesc;
    private String zhPromotionRuleDesc;
    private String zhPromotionTypeDesc;
    /**
     * Declared as the List interface; the getter returns this same reference, so changes through
     * it alter the bean, and it is null until set.
     */
    private List<GoodsSalesInfoDetailVOForPromotionListBean> goodsSalesInfoDetailVOForPromotionList;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPromotionNo() {
        return promotionNo;
    }

    public void setPromotionNo(String promotionNo) {
        this.promotionNo = promotionNo;
    }

    public String getZhPromotionRule() {
        return zhPromotionRule;
    }

    public void setZhPromotionRule(String zhPromotionRule) {
        this.zhPromotionRule = zhPromotionRule;
    }

    public String getZhPromotionRuleType() {
        return zhPromotionRuleType;
    }

    public void setZhPromotionRuleType(String zhPromotionRuleType) {
        this.zhPromotionRuleType = zhPromotionRuleType;
    }

    public String getZhPromotionType() {
        return zhPromotionType;
    }

    public void setZhPromotionType(String zhPromotionType) {
        this.zhPromotionType = zhPromotionType;
    }

    public int getMainGoodsNum() {
        return mainGoodsNum;
    }

    public void setMainGoodsNum(int mainGoodsNum) {
        this.mainGoodsNum = mainGoodsNum;
    }

    public String getPromotionName() {
        return promotionName;
    }

    public void setPromotionName(String promotionName) {
        this.promotionName = promotionName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getPromotionStatus() {
        return promotionStatus;
    }

    public void setPromotionStatus(String promotionStatus) {
        this.promotionStatus = promotionStatus;
    }

    public String getActivityIsPlus() {
        return activityIsPlus;
    }

    public void setActivityIsPlus(String activityIsPlus) {
        this.activityIsPlus = activityIsPlus;
    }

    public long getGysId() {
        return gysId;
    }

    public void setGysId(long gysId) {
        this.gysId = gysId;
    }

    public int getPromotionTotalNumber() {
        return promotionTotalNumber;
    }

    public void setPromotionTotalNumber(int promotionTotalNumber) {
        this.promotionTotalNumber = promotionTotalNumber;
    }

    public int getPromotionEachNumber() {
        return promotionEachNumber;
    }

    public void setPromotionEachNumber(int promotionEachNumber) {
        this.promotionEachNumber = promotionEachNumber;
    }

    public String getIsHomeShow() {
        return isHomeShow;
    }

    public void setIsHomeShow(String isHomeShow) {
        this.isHomeShow = isHomeShow;
    }

    public long getSort() {
        return sort;
    }

    public void setSort(long sort) {
        this.sort = sort;
    }

    public long getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(long createUserId) {
        this.createUserId = createUserId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public long getUpdateUserId() {
        return updateUserId;
    }

    public void setUpdateUserId(long updateUserId) {
        this.updateUserId = updateUserId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getPromotionDesc() {
        return promotionDesc;
    }

    public void setPromotionDesc(String promotionDesc) {
        this.promotionDesc = promotionDesc;
    }

    public String getPromotionStatusDesc() {
        return promotionStatusDesc;
    }

    public void setPromotionStatusDesc(String promotionStatusDesc) {
        this.promotionStatusDesc = promotionStatusDesc;
    }

    public String getZhPromotionRuleTypeDesc() {
        return zhPromotionRuleTypeDesc;
    }

    public void setZhPromotionRuleTypeDesc(String zhPromotionRuleTypeDesc) {
        this.zhPromotionRuleTypeDesc = zhPromotionRuleTypeDesc;
    }

    public String getZhPromotionRuleDesc() {
        return zhPromotionRuleDesc;
    }

    public void setZhPromotionRuleDesc(String zhPromotionRuleDesc) {
        this.zhPromotionRuleDesc = zhPromotionRuleDesc;
    }

    public String getZhPromotionTypeDesc() {
        return zhPromotionTypeDesc;
    }

    public void setZhPromotionTypeDesc(String zhPromotionTypeDesc) {
        this.zhPromotionTypeDesc = zhPromotionTypeDesc;
    }

    public List<GoodsSalesInfoDetailVOForPromotionListBean> getGoodsSalesInfoDetailVOForPromotionList() {
        return goodsSalesInfoDetailVOForPromotionList;
    }

    public void setGoodsSalesInfoDetailVOForPromotionList(List<GoodsSalesInfoDetailVOForPromotionListBean> goodsSalesInfoDetailVOForPromotionList) {
        this.goodsSalesInfoDetailVOForPromotionList = goodsSalesInfoDetailVOForPromotionList;
    }

    /**
     * Static nested entry for one goods item in a promotion. It has no back reference to its
     * ZHPromotionBean and does not implement Serializable.
     */
    public static class GoodsSalesInfoDetailVOForPromotionListBean {

        /**
         * Boxed Long ids can be null; assigning one to a primitive long unboxes it and throws
         * NullPointerException when it is null.
         */
        private Long goods_id;
        private Long goods_sales_info_id;
        private String goods_no;
        private String goods_image_no;
        private String barcode;
        private String goods_name;
        /**
         * Unlike the prices in WaitCheXiaoBean, this has no null-to-zero getter, so callers must
         * handle null before doing arithmetic.
         */
        private BigDecimal sales_price;
        private String photo_url;
        private String package_specific;
        private String unit_name;
        /**
         * Stored as given with no check that min_qit is at most max_qit; both read 0 when unset.
         */
        private int min_qit;
        private int max_qit;
        /**
         * A wildcard list, so elements come back only as Object and nothing but null can be added
         * through this type.
         */
        private List<?> tag_list;

        public Long getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(Long goods_id) {
            this.goods_id = goods_id;
        }

        public Long getGoods_sales_info_id() {
            return goods_sales_info_id;
        }

        public void setGoods_sales_info_id(Long goods_sales_info_id) {
            this.goods_sales_info_id = goods_sales_info_id;
        }

        public String getGoods_no() {
            return goods_no;
        }

        public void setGoods_no(String goods_no) {
            this.goods_no = goods_no;
        }

        public String getGoods_image_no() {
            return goods_image_no;
        }

        public void setGoods_image_no(String goods_image_no) {
            this.goods_image_no = goods_image_no;
        }

        public String getBarcode() {
            return barcode;
        }

        public void setBarcode(String barcode) {
            this.barcode = barcode;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public BigDecimal getSales_price() {
            // Returns the field as stored, so this is null when sales_price was never set.
            return sales_price;
        }

        public void setSales_price(BigDecimal sales_price) {
            this.sales_price = sales_price;
        }

        public String getPhoto_url() {
            return photo_url;
        }

        public void setPhoto_url(String photo_url) {
            this.photo_url = photo_url;
        }

        public String getPackage_specific() {
            return package_specific;
        }

        public void setPackage_specific(String package_specific) {
            this.package_specific = package_specific;
        }

        public String getUnit_name() {
            return unit_name;
        }

        public void setUnit_name(String unit_name) {
            this.unit_name = unit_name;
        }

        public int getMin_qit() {
            return min_qit;
        }

        public void setMin_qit(int min_qit) {
            this.min_qit = min_qit;
        }

        public int getMax_qit() {
            return max_qit;
        }

        public void setMax_qit(int max_qit) {
            this.max_qit = max_qit;
        }

        public List<?> getTag_list() {
            // Returns the stored list itself; callers must cast elements after checking their
            // type.
            return tag_list;
        }

        public void setTag_list(List<?> tag_list) {
            this.tag_list = tag_list;
        }
    }
}
