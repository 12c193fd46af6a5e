/*
 * Describes one gift item offered under a promotion, with identity, sales, display and stock
 * fields plus a gift quantity, a tag list and a selection flag. The constructor sets check_status
 * to "UNCHECK", so every new item starts unselected. getSales_price turns a null price into
 * BigDecimal.ZERO, and every other accessor passes its field through unchanged. GiftGoodsListBean
 * holds these items in its dpGiftGoodsList.
 */
package com.miraren.kxdh.dhbean.responsebean;

import java.math.BigDecimal;
import java.util.List;

public class DpGiftGoodsBean {
	/**
	 * 售卖商品id
	 */
	private long goods_id;

	/**
	 * 售卖商品计量单位id
	 */
	private int goods_sales_info_id;
	/**
	 * 售卖商品货号
	 */
	private String goods_no;
	/**
	 * 售卖商品条形码
	 */
	private String barcode;
	/**
	 * 售卖商品状态
	 */
	private String goods_status;
	/**
	 * 售卖商品售价
	 */
	private BigDecimal sales_price;
	/**
	 * 售卖商品图片url
	 */
	private String photo_url;
	/**
	 * 售卖商品包装规格  23g*6瓶
	 */
	private String package_specific;
	/**
	 * 售卖商品起购量
	 */
	private int min_purchased;
	/**
	 * 销售单位
	 */
	private int sales_unit;
	/**
	 * 单位id
	 */
	private int stock_unit_id;

	private int showStockCount;  //商品库存
	private String showStockCountType; //库存是否显示开关  0显示 1 不显示（默认0）

	//商品规格
	private String specific_name;

	public String getSpecific_name() {
		return specific_name;
	}

	public void setSpecific_name(String specific_name) {
		this.specific_name = specific_name;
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

	/**
	 * 售卖商品计量单位
	 */
	private String unit_name;
	/**
	 * 赠品数量
	 */
	private int gift_qit;
	/**
	 * 是否被勾选
	 */
	private String check_status;
	/**
	 * 商品标签列表
	 */
	private List<?> tag_list;

	/**
	 * This is the only initial value in the class that differs from the Java default. A later
	 * setCheck_status call can replace it with any string, including null, and getCheck_status
	 * then returns exactly that.
	 */
	public DpGiftGoodsBean() {
		check_status = "UNCHECK";
	}

	public String getCheck_status() {
		return check_status;
	}

	public void setCheck_status(String check_status) {
		this.check_status = check_status;
	}

	public long getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(long goods_id) {
		this.goods_id = goods_id;
	}

	/**
	 * goods_sales_info_id is an int while goods_id is a long; both read 0 when unset.
	 */
	public int getGoods_sales_info_id() {
		return goods_sales_info_id;
	}

	public void setGoods_sales_info_id(int goods_sales_info_id) {
		this.goods_sales_info_id = goods_sales_info_id;
	}

	public String getGoods_no() {
		return goods_no;
	}

	public void setGoods_no(String goods_no) {
		this.goods_no = goods_no;
	}

	public String getBarcode() {
		return barcode;
	}

	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}

	public String getGoods_status() {
		return goods_status;
	}

	public void setGoods_status(String goods_status) {
		this.goods_status = goods_status;
	}

	/**
	 * goods_name is declared below its accessors, which Java permits because field order has no
	 * effect on access from methods.
	 */
	public String getGoods_name() {
		return goods_name;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	private String goods_name;

	/**
	 * A non-null price comes back exactly as stored, without rounding or a fixed scale.
	 */
	public BigDecimal getSales_price() {
		return sales_price == null ? BigDecimal.ZERO : sales_price;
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

	public int getMin_purchased() {
		return min_purchased;
	}

	public void setMin_purchased(int min_purchased) {
		this.min_purchased = min_purchased;
	}

	public int getSales_unit() {
		return sales_unit;
	}

	public void setSales_unit(int sales_unit) {
		this.sales_unit = sales_unit;
	}

	public int getStock_unit_id() {
		return stock_unit_id;
	}

	public void setStock_unit_id(int stock_unit_id) {
		this.stock_unit_id = stock_unit_id;
	}

	public String getUnit_name() {
		return unit_name;
	}

	public void setUnit_name(String unit_name) {
		this.unit_name = unit_name;
	}

	/**
	 * gift_qit is a primitive and reads 0 when no quantity was set.
	 */
	public int getGift_qit() {
		return gift_qit;
	}

	public void setGift_qit(int gift_qit) {
		this.gift_qit = gift_qit;
	}

	/**
	 * Because the list is typed List<?>, elements are read back as Object. Through this type, only
	 * null can be added, so replacing tags means calling setTag_list with a new list.
	 */
	public List<?> getTag_list() {
		return tag_list;
	}

	public void setTag_list(List<?> tag_list) {
		this.tag_list = tag_list;
	}
}
