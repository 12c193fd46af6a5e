/*
 * Carries one selectable promotion for a detail view. It holds goods identity and display fields,
 * a selection status, an allowed quantity range, rule and status strings, three promotion price
 * figures, and two nested lists: gift groups (GiftGoodsListBean) and conditions
 * (PromotionConditionBean). Most promotion fields mirror DPPromotionBean, but goodsId is a
 * nullable Long, and the class adds messages, quantities and computed prices. Every BigDecimal
 * getter maps null to BigDecimal.ZERO, and getSellPrice also rounds to two places. Setters store
 * values without validation, so keeping the fields consistent is left to the code that fills the
 * bean.
 */
package com.miraren.kxdh.dhbean.responsebean;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

/**
 *  开样品拼团详情--实际可选的促销
 */
public class DPPromotionDetailUpdateBean {
    private String specific_name;  //规格名称
    /**
     * id is a primitive int and reads 0 until it is set.
     */
    private int id;          //编号
    /**
     * msg and nextCondition are plain strings with no default; both stay null until set.
     */
    private String msg;     //提示信息
    private String nextCondition;  //提示信息
    private int showStockCount;  //商品库存
    private String showStockCountType; //库存是否显示开关  0显示 1 不显示（默认0）

    /**
     * The selection state is a String rather than a boolean and starts as null. DpGiftGoodsBean
     * sets its own check_status to "UNCHECK" in its constructor, but this class does not, so
     * selection checks on this bean must also handle null.
     */
    private String check_status;//是否被选中
    private int promotionId;//双屏活动promotionid
    private String promotionName;
    private String promotionDesc;
    private BigDecimal sellPrice;
    //通过goodsId和specificationId来关联库存（goods_sales_info_id）
    private Long goodsId;//商品库商品id, 购物车和订单中使用此字段
    private String goodsImg;//商品库商品图片 购物车和订单中使用此字段
    private String goodsName;//商品库商品名称 购物车和订单中使用此字段
    /**
     * specificationId pairs with goodsId to locate stock. goodsId is a Long that may be null,
     * while specificationId is a primitive that reads 0 when unset. Code that joins the two must
     * null-check goodsId first, because unboxing a null Long throws NullPointerException.
     */
    private int specificationId;//购物车和订单中使用此字段

    private String packageSpecific;
    /**
     * promotionQit, maxQit and minQit are primitive ints that all start at 0. Nothing here keeps
     * minQit <= promotionQit <= maxQit, so a freshly built bean reports 0 for all three.
     */
    private int promotionQit;//数量
    private int maxQit;//可以购买最多数量
    private int minQit;//可以购买最少数量
    private String promotionRule;//SUM_PRICE(满足条件的商品的总价) ,QITTY(商品数量)
    private String promotionRuleType;//FULL(满减) REMAIN(折扣) TASTE(试吃） PRICE(自定义金额)
    private String promotionStatus;//OPEN(开启)USED()SHUT()DELETE()
    private String activityIsPlus;//用是否开启（默认否）

    private int promotionTotalNumber;
    private int promotionEachNumber;
    /**
     * The three price fields stay null until set, and their getters report null as 0. For example,
     * a bean with only promotionPayPrice set still returns 0 from the other two getters.
     */
    private BigDecimal promotionSumPrice;//促销价满减
    private BigDecimal promotionPayPrice;//满减后支付价
    private BigDecimal promotiondisCountPrice;//满减后金额

    /**
     * Both lists are null until set. Their getters return the stored list itself, so callers must
     * null-check it, and any change made through the returned list changes this bean.
     */
    private List<GiftGoodsListBean> giftGoodsList;
    private List<PromotionConditionBean> promotionConditionList;

    public String getNextCondition() {
        return nextCondition;
    }

    public void setNextCondition(String nextCondition) {
        this.nextCondition = nextCondition;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getSpecific_name() {
        return specific_name;
    }

    public void setSpecific_name(String specific_name) {
        this.specific_name = specific_name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getShowStockCount() {
        return showStockCount;
    }

    public void setShowStockCount(int showStockCount) {
        this.showStockCount = showStockCount;
    }

    public String getShowStockCountType() {
        return showStockCountType;
    }

    public void setShowStockCountType(String showStockCountType) {
        this.showStockCountType = showStockCountType;
    }

    public String getCheck_status() {
        return check_status;
    }

    public void setCheck_status(String check_status) {
        this.check_status = check_status;
    }

    public int getPromotionId() {
        return promotionId;
    }

    public void setPromotionId(int promotionId) {
        this.promotionId = promotionId;
    }

    public String getPromotionName() {
        return promotionName;
    }

    public void setPromotionName(String promotionName) {
        this.promotionName = promotionName;
    }

    public String getPromotionDesc() {
        return promotionDesc;
    }

    public void setPromotionDesc(String promotionDesc) {
        this.promotionDesc = promotionDesc;
    }

    /**
     * Rounding is done on every read and never changes the field, because setScale returns a new
     * BigDecimal. The value passed to the setter therefore keeps its full precision.
     */
    public BigDecimal getSellPrice() {
        // setScale(2) rounds half up to two places: 12.5 becomes 12.50, 12.300 becomes 12.30
        // and 12.345 becomes 12.35. A null price returns
        // ZERO at scale 0, which prints as "0", not "0.00".
        return sellPrice == null ? BigDecimal.ZERO : sellPrice.setScale(2, RoundingMode.HALF_UP);
    }

    public void setSellPrice(BigDecimal sellPrice) {
        this.sellPrice = sellPrice;
    }

    public Long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(Long goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsImg() {
        return goodsImg;
    }

    public void setGoodsImg(String goodsImg) {
        this.goodsImg = goodsImg;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public int getSpecificationId() {
        return specificationId;
    }

    public void setSpecificationId(int specificationId) {
        this.specificationId = specificationId;
    }

    public String getPackageSpecific() {
        return packageSpecific;
    }

    public void setPackageSpecific(String packageSpecific) {
        this.packageSpecific = packageSpecific;
    }

    public int getPromotionQit() {
        return promotionQit;
    }

    public void setPromotionQit(int promotionQit) {
        this.promotionQit = promotionQit;
    }

    public int getMaxQit() {
        return maxQit;
    }

    public void setMaxQit(int maxQit) {
        this.maxQit = maxQit;
    }

    public int getMinQit() {
        return minQit;
    }

    public void setMinQit(int minQit) {
        this.minQit = minQit;
    }

    public String getPromotionRule() {
        return promotionRule;
    }

    public void setPromotionRule(String promotionRule) {
        this.promotionRule = promotionRule;
    }

    public String getPromotionRuleType() {
        return promotionRuleType;
    }

    public void setPromotionRuleType(String promotionRuleType) {
        this.promotionRuleType = promotionRuleType;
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

    /**
     * Unlike getSellPrice, a non-null value is returned with its stored scale: 5 stays 5 and 5.000
     * stays 5.000.
     */
    public BigDecimal getPromotionSumPrice() {
        return promotionSumPrice == null ? BigDecimal.ZERO : promotionSumPrice;
    }

    public void setPromotionSumPrice(BigDecimal promotionSumPrice) {
        this.promotionSumPrice = promotionSumPrice;
    }

    public BigDecimal getPromotionPayPrice() {
        return promotionPayPrice == null ? BigDecimal.ZERO : promotionPayPrice;
    }

    public void setPromotionPayPrice(BigDecimal promotionPayPrice) {
        this.promotionPayPrice = promotionPayPrice;
    }

    public BigDecimal getPromotiondisCountPrice() {
        return promotiondisCountPrice == null ? BigDecimal.ZERO : promotiondisCountPrice;
    }

    public void setPromotiondisCountPrice(BigDecimal promotiondisCountPrice) {
        this.promotiondisCountPrice = promotiondisCountPrice;
    }

    public List<GiftGoodsListBean> getGiftGoodsList() {
        return giftGoodsList;
    }

    public void setGiftGoodsList(List<GiftGoodsListBean> giftGoodsList) {
        this.giftGoodsList = giftGoodsList;
    }

    public List<PromotionConditionBean> getPromotionConditionList() {
        return promotionConditionList;
    }

    public void setPromotionConditionList(List<PromotionConditionBean> promotionConditionList) {
        this.promotionConditionList = promotionConditionList;
    }
}
