/*
 * Has the same four-key shape as ListDPPromotion, but MJ, MZ, MMJ and MMZ each hold
 * ZHPromotionBean entries, reached only through their own getter and setter.
 */
package com.miraren.kxdh.dhbean.responsebean;

import java.util.List;

public class ListZHPromotionBean {


	/**
	 * No field has a default list, so a getter returns null until its setter runs.
	 */
	private List<ZHPromotionBean> MJ;

	private List<ZHPromotionBean> MZ;

	private List<ZHPromotionBean> MMJ;

	private List<ZHPromotionBean> MMZ;

	public List<ZHPromotionBean> getMMZ() {
		return MMZ;
	}

	public void setMMZ(List<ZHPromotionBean> MMZ) {
		this.MMZ = MMZ;
	}

	public List<ZHPromotionBean> getMMJ() {
		return MMJ;
	}

	public void setMMJ(List<ZHPromotionBean> MMJ) {
		this.MMJ = MMJ;
	}

	public List<ZHPromotionBean> getMZ() {
		return MZ;
	}

	public void setMZ(List<ZHPromotionBean> MZ) {
		this.MZ = MZ;
	}

	public List<ZHPromotionBean> getMJ() {
		return MJ;
	}

	public void setMJ(List<ZHPromotionBean> MJ) {
		this.MJ = MJ;
	}
}
