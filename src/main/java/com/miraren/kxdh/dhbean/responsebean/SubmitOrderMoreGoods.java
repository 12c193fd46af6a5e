/*
 * Mutable pair of a goods id and a photo url, each with a getter and a setter; goods_id is a
 * primitive long, so it is 0 when unset.
 */
package com.miraren.kxdh.dhbean.responsebean;

public class SubmitOrderMoreGoods {

    private long goods_id;
    private String photo_url;

    public long getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(long goods_id) {
        this.goods_id = goods_id;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }
}
