/*
 * Holds one promotion entry as plain data: promotion identity, name, status and rule strings,
 * goods identity and display fields, a sell price, a stock count with its display switch, and two
 * condition values typed only as Object. Each field is read and written through its own getter and
 * setter, with no checks. The one exception is getSellPrice, which returns BigDecimal.ZERO when no
 * price has been set. Because the two condition fields are untyped, callers must inspect whatever
 * instance was stored before casting it.
 */
package com.miraren.kxdh.dhbean.responsebean;

import java.math.BigDecimal;

public class DPPromotionBean {
	private String specificName;//规格名称
	/**
	 * promotionId is a primitive int, so a bean that was never given one reads 0 rather than null,
	 * and callers cannot tell an unset id from a real id of 0; goodsId below behaves the same way
	 * as a long.
	 */
	private int promotionId;//双屏活动promotionid
	private long goodsId;//商品库商品id, 购物车和订单中使用此字段
	private int specificationId;
	private String goodsImg;//商品库商品图片 购物车和订单中使用此字段
	private String goodsName;//商品库商品名称 购物车和订单中使用此字段
	private String packageSpecific;
	private String promotionRule;
	private String promotionRuleType;
	/**
	 * activityIsPlus, promotionStatus, promotionRule and promotionRuleType are free strings. No
	 * set of allowed values is enforced here, so any comparison against expected codes is done by
	 * the code that reads them.
	 */
	private String activityIsPlus;
	private String promotionStatus;
	/**
	 * promotionTotalNumber and promotionEachNumber both start at 0. Nothing in this class relates
	 * the two, so a per-order number larger than the total is stored as given.
	 */
	private int promotionTotalNumber;
	private int promotionEachNumber;
	private String promotionName;
	private String promotionDesc;
	private String unitName;
	/**
	 * sellPrice itself can stay null; only its getter hides that.
	 */
	private BigDecimal sellPrice;

	private int showStockCount;  //商品库存
	/**
	 * The field starts as null, not as any display choice, until a setter call supplies one.
	 */
	private String showStockCountType; //库存是否显示开关  0显示 1 不显示（默认0）

	/**
	 * Both condition fields accept any object, and their getters return exactly the stored
	 * reference. A caller must check the runtime type before treating either one as a list, map or
	 * bean.
	 */
	private Object gysDpPromotionConditoinSection;
	private Object gysDpPromotionConditions;

	public String getSpecificName() {
		return specificName;
	}

	public void setSpecificName(String specificName) {
		this.specificName = specificName;
	}

	/**
	 * Returns 0 when no count was set, which reads the same as a real stock of zero.
	 */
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

	public int getPromotionId() {
		return promotionId;
	}

	public void setPromotionId(int promotionId) {
		this.promotionId = promotionId;
	}

	public long getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(long goodsId) {
		this.goodsId = goodsId;
	}

	public int getSpecificationId() {
		return specificationId;
	}

	public void setSpecificationId(int specificationId) {
		this.specificationId = specificationId;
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

	public String getPackageSpecific() {
		return packageSpecific;
	}

	public void setPackageSpecific(String packageSpecific) {
		this.packageSpecific = packageSpecific;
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

	public String getActivityIsPlus() {
		return activityIsPlus;
	}

	public void setActivityIsPlus(String activityIsPlus) {
		this.activityIsPlus = activityIsPlus;
	}

	public String getPromotionStatus() {
		return promotionStatus;
	}

	public void setPromotionStatus(String promotionStatus) {
		this.promotionStatus = promotionStatus;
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
	 * A non-null price is returned with its stored scale and no rounding, so 9.9 comes back as
	 * 9.9. DPPromotionDetailUpdateBean.getSellPrice would return 9.90 for the same value.
	 */
	public BigDecimal getSellPrice() {
		return sellPrice == null ? BigDecimal.ZERO : sellPrice;
	}

	public void setSellPrice(BigDecimal sellPrice) {
		this.sellPrice = sellPrice;
	}

	public String getUnitName() {
		return unitName;
	}

	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}

	public Object getGysDpPromotionConditions() {
		return gysDpPromotionConditions;
	}

	public void setGysDpPromotionConditions(Object gysDpPromotionConditions) {
		this.gysDpPromotionConditions = gysDpPromotionConditions;
	}

	public Object getGysDpPromotionConditoinSection() {
		return gysDpPromotionConditoinSection;
	}

	public void setGysDpPromotionConditoinSection(Object gysDpPromotionConditoinSection) {
		this.gysDpPromotionConditoinSection = gysDpPromotionConditoinSection;
	}
}
