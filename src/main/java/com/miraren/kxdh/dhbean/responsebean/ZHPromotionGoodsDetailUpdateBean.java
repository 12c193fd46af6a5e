/*
 * Holds one promotion tier's details as a plain data object: scalar promotion fields, lists of
 * goods, gifts and conditions, and BigDecimal price totals. There is no logic beyond field access,
 * and each getter returns its field unchanged while each setter stores its argument as given, so
 * unset object fields read as null and unset int fields as 0. Nothing here derives one field from
 * another, so whoever fills the bean must keep related values, such as the price totals or the min
 * and max quantities, consistent.
 */
package com.miraren.kxdh.dhbean.responsebean;

import java.math.BigDecimal;
import java.util.List;

/**
 * No constructor is declared, so the implicit no-argument one is the only way to build it, and
 * every field starts at its Java default until a setter runs.
 */
public class ZHPromotionGoodsDetailUpdateBean {

	/**
	 * Only getMsg and setMsg touch this field; no other member here reads or sets it.
	 */
	private String msg;
    /**
     * Kept separate from promotionId; both are primitive ints, so a missing value reads as 0
     * rather than null.
     */
    private int id;
    /**
     * 活动是否互斥 0否 1是
     */
    private String activityIsPlus;
    /**
     * 活动编码
     */
    private int promotionId;
    /**
     * 活动名称
     */
    private String promotionName;
    /**
     * 活动描述
     */
    private String promotionDesc;
    /**
     * 活动规则
     */
    private String promotionRule;
    /**
     * 活动规则类型（1 2  3 4）
     * 1：满【数量】减【数量】
     * 2：满【金额】减【金额】
     * 3：满【数量】折【数量】
     * 4：满【金额】折【金额】
     * 5、6、7、8(限时售价、加价购、赠品、商品捆绑)
     * 10：买X件A送Y件B                 （满X件，赠送Y件赠品）
     * 11：买X件A每件减Y元      （满X件，每件减Y元）
     * 12：买X件A价格总价是Y元  （满X件，固定金额X元）
     */
    private String promotionRuleType;
    /**
     * 活动状态 01待审批 02审批通过未启用 03审批通过已启用 04审批通过已过期 05审批通过手动停止 06活动驳回
     */
    private String promotionStatus;
    /**
     * 0 原价  1特价 2维持不变
     */
    private String zhPromotionType;

    /**
     * 0 不能套促销活动   ***  1：能够继续享受促销活动
     */
    private String check_status;

    /**
     * 活动状态 02审批通过未启用  03审批通过已启用
     * 更改为3 当前活动正在进行中
     * 更改为2 当前活动为到开始时间
     * 其余状态代表已经结束 现在要开启的一定是2状态的下个阶梯
     */
    private String nextCondition;

    /**
     * 当前阶梯组合内所有的商品的信息
     */
    private List<ZhPromotionGoodsBean> zhPromotionGoodsList;

    /**
     * 阶梯内赠品信息
     */
    private List<GiftGoodsListBean> giftGoodsList;

    /**
     * 促销条件
     */
    private List<PromotionConditionBean> promotionConditionList;

    /**
     * 阶梯类型 1：满【数量】减【数量】
     * 2：满【金额】减【金额】
     * 3：满【数量】折【数量】
     * 4：满【金额】折【金额】
     * 5、6、7、8(限时售价、加价购、赠品、商品捆绑)
     * 10：买X件A送Y件B                 （满X件，赠送Y件赠品）
     * 11：买X件A每件减Y元      （满X件，每件减Y元）
     * 12：买X件A价格总价是Y元  （满X件，固定金额X元）
     */
    private int promotionQit;
    /**
     * 参与活动商品的最大起订量
     */
    private int maxQit;
    /**
     * 参与活动商品的最小起订量
     */
    private int minQit;

    /**
     * 单品原价
     */
    private BigDecimal sellPrice ;

    /**
     * 优惠共计数量
     */
    private int promotionTotalNumber;

    /**
     * 单品优惠数量
     */
    private int promotionEachNumber;

    /**
     * 商品的总原始价格
     */
    private BigDecimal promotionSumPrice;

    /**
     * 商品的实付总金额
     */
    private BigDecimal promotionPayPrice;

    /**
     * 商品的优惠总金额
     */
    private BigDecimal promotiondisCountPrice;

    public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	/**
	 * Held as a String, so checks against the status codes in its Javadoc must compare text such
	 * as "02" or "03", not numbers.
	 */
	public String getNextCondition() {
        return nextCondition;
    }

    public void setNextCondition(String nextCondition) {
        this.nextCondition = nextCondition;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCheck_status() {
        return check_status;
    }

    public void setCheck_status(String check_status) {
        this.check_status = check_status;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it show up in this
     * bean.
     */
    public List<PromotionConditionBean> getPromotionConditionList() {
        return promotionConditionList;
    }

    public void setPromotionConditionList(List<PromotionConditionBean> promotionConditionList) {
        this.promotionConditionList = promotionConditionList;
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
     * Returns null when never set; unlike ZhPromotionGoodsBean.getSales_price there is no zero
     * fallback, so arithmetic on the result needs a null check first.
     */
    public BigDecimal getSellPrice() {
        return sellPrice;
    }

    public void setSellPrice(BigDecimal sellPrice) {
        this.sellPrice = sellPrice;
    }

    /**
     * This int and the String promotionRuleType document the same code list, but each is set on
     * its own and nothing here keeps them equal.
     */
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

    /**
     * Nothing checks minQit against maxQit, so a bean with minQit 5 and maxQit 2 is stored as
     * given.
     */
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

    /**
     * The status codes carry a leading zero, for example "03", so parsing to int or comparing to
     * "3" gives a different result than comparing to the stored text.
     */
    public String getPromotionStatus() {
        return promotionStatus;
    }

    public void setPromotionStatus(String promotionStatus) {
        this.promotionStatus = promotionStatus;
    }

    public String getZhPromotionType() {
        return zhPromotionType;
    }

    public void setZhPromotionType(String zhPromotionType) {
        this.zhPromotionType = zhPromotionType;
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
     * The three totals are independent fields; for a sum of 100 and a pay price of 80, the
     * discount of 20 must be set separately through setPromotiondisCountPrice.
     */
    public BigDecimal getPromotionSumPrice() {
        return promotionSumPrice;
    }

    public void setPromotionSumPrice(BigDecimal promotionSumPrice) {
        this.promotionSumPrice = promotionSumPrice;
    }

    public BigDecimal getPromotionPayPrice() {
        return promotionPayPrice;
    }

    public void setPromotionPayPrice(BigDecimal promotionPayPrice) {
        this.promotionPayPrice = promotionPayPrice;
    }

    public BigDecimal getPromotiondisCountPrice() {
        return promotiondisCountPrice;
    }

    public void setPromotiondisCountPrice(BigDecimal promotiondisCountPrice) {
        this.promotiondisCountPrice = promotiondisCountPrice;
    }

    /**
     * Returns the stored list reference, or null if no list was ever set; an empty list and a
     * missing list are distinct here.
     */
    public List<ZhPromotionGoodsBean> getZhPromotionGoodsList() {
        return zhPromotionGoodsList;
    }

    public void setZhPromotionGoodsList(List<ZhPromotionGoodsBean> zhPromotionGoodsList) {
        this.zhPromotionGoodsList = zhPromotionGoodsList;
    }

    public List<GiftGoodsListBean> getGiftGoodsList() {
        return giftGoodsList;
    }

    public void setGiftGoodsList(List<GiftGoodsListBean> giftGoodsList) {
        this.giftGoodsList = giftGoodsList;
    }
}
