/*
 * Groups four independent lists of DPPromotionBean, held under the keys MJ, MZ, MMJ and MMZ, and
 * exposes each one only through its matching getter and setter.
 */
package com.miraren.kxdh.dhbean.responsebean;

import java.util.List;

public class ListDPPromotion {


	/**
	 * Every list starts null, and each setter keeps the caller's list reference as it is.
	 */
	private List<DPPromotionBean> MJ;

	private List<DPPromotionBean> MZ;

	private List<DPPromotionBean> MMJ;

	private List<DPPromotionBean> MMZ;

	public List<DPPromotionBean> getMMZ() {
		return MMZ;
	}

	public void setMMZ(List<DPPromotionBean> MMZ) {
		this.MMZ = MMZ;
	}

	public List<DPPromotionBean> getMMJ() {
		return MMJ;
	}

	public void setMMJ(List<DPPromotionBean> MMJ) {
		this.MMJ = MMJ;
	}

	public List<DPPromotionBean> getMZ() {
		return MZ;
	}

	public void setMZ(List<DPPromotionBean> MZ) {
		this.MZ = MZ;
	}

	public List<DPPromotionBean> getMJ() {
		return MJ;
	}

	public void setMJ(List<DPPromotionBean> MJ) {
		this.MJ = MJ;
	}
}
