/*
 * Groups gift items (DpGiftGoodsBean) under a title, together with a gift count and the id of the
 * condition the group belongs to. All accessors pass their fields through unchanged.
 */
package com.miraren.kxdh.dhbean.responsebean;

import java.util.List;

public class GiftGoodsListBean {
	/**
	 * 赠品数
	 */
	private int giftGoodsNum;
	/**
	 * 分组活动赠品标题
	 */
	private String dpGiftGoodsListTitle;
	/**
	 * 赠品列表
	 */
	private List<DpGiftGoodsBean> dpGiftGoodsList;
	/**
	 * 来自哪个满赠条件id
	 */
	private int promotionConditionId;

	/**
	 * giftGoodsNum is stored on its own and is not computed from dpGiftGoodsList, so the two can
	 * disagree.
	 */
	public int getGiftGoodsNum() {
		return giftGoodsNum;
	}

	public void setGiftGoodsNum(int giftGoodsNum) {
		this.giftGoodsNum = giftGoodsNum;
	}

	public String getDpGiftGoodsListTitle() {
		return dpGiftGoodsListTitle;
	}

	public void setDpGiftGoodsListTitle(String dpGiftGoodsListTitle) {
		this.dpGiftGoodsListTitle = dpGiftGoodsListTitle;
	}

	public List<DpGiftGoodsBean> getDpGiftGoodsList() {
		return dpGiftGoodsList;
	}

	public void setDpGiftGoodsList(List<DpGiftGoodsBean> dpGiftGoodsList) {
		this.dpGiftGoodsList = dpGiftGoodsList;
	}

	/**
	 * Reads 0 when no condition id was set.
	 */
	public int getPromotionConditionId() {
		return promotionConditionId;
	}

	public void setPromotionConditionId(int promotionConditionId) {
		this.promotionConditionId = promotionConditionId;
	}

}
