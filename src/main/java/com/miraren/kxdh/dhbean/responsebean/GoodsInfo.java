/*
 * Summarises one goods item for a listing: photo, name, id, tag strings, a stock description,
 * specification entries (GoodsSpecificationInfo), and a numeric stock count with its display
 * switch. It implements Serializable, so Java serialization of an instance succeeds only if the
 * list objects stored in it and their elements are serializable too.
 */
package com.miraren.kxdh.dhbean.responsebean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class structure. Adding or
 * removing fields changes that value, and streams written before the change then fail to read.
 */
public class GoodsInfo implements Serializable{
	


	private String photo_url;
	private String goods_name;// 商品名称
	private Long goods_id;
	private List<String> tag_list;//是否存在促销
	private String stock_desc;//库存
	private List<GoodsSpecificationInfo> sales_info_detail;//规格

	/**
	 * The stock count is a primitive int and reads 0 when unset, while stock_desc is a separate
	 * string that can be null.
	 */
	private int showStockCount;  //商品库存
	private String showStockCountType; //库存是否显示开关  0显示 1 不显示（默认0）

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

	public String getPhoto_url() {
		return photo_url;
	}

	public void setPhoto_url(String photo_url) {
		this.photo_url = photo_url;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	/**
	 * goods_id is a Long and is null until set; unboxing it into a long would throw.
	 */
	public Long getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(Long goods_id) {
		this.goods_id = goods_id;
	}

	public List<String> getTag_list() {
		return tag_list;
	}

	public void setTag_list(List<String> tag_list) {
		this.tag_list = tag_list;
	}

	public String getStock_desc() {
		return stock_desc;
	}

	public void setStock_desc(String stock_desc) {
		this.stock_desc = stock_desc;
	}

	public List<GoodsSpecificationInfo> getSales_info_detail() {
		return sales_info_detail;
	}

	public void setSales_info_detail(List<GoodsSpecificationInfo> sales_info_detail) {
		this.sales_info_detail = sales_info_detail;
	}
}
