/*
 * Stores and reads favorite goods in the default Realm, scoped to the account that DHCache last
 * saved. The constructor opens the default Realm and reads that account once. Every query filters
 * on the account's phone and supplier id, which keeps the favorites of different accounts apart.
 * Writes run as asynchronous transactions that report through the caller's success and error
 * callbacks. Reads run synchronously on this helper's Realm instance.
 */
package com.miraren.kxdh.dhutils;

import android.content.Context;

import com.miraren.kxdh.dhbean.AccountInfo;
import com.miraren.kxdh.dhbean.FavoriteBean;
import com.miraren.kxdh.dhbean.GuiGeBean;
import com.miraren.kxdh.dhbean.responsebean.GoodsSpecificationInfo;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.Date;
import java.util.List;

public class RealmHelper {

    /**
     * Realm instances are bound to the thread that opened them, so the synchronous reads below
     * belong on the thread that built this helper.
     */
    Realm mRealm;
    Context context;
    /**
     * Captured once in the constructor, so a later account switch is not seen until a new helper
     * is created.
     */
    AccountInfo currentLoginInfo;

    public RealmHelper(Context context) {

        this.context = context;
        mRealm = Realm.getDefaultInstance();
        currentLoginInfo = DHCache.getLastAccount(context);
    }

    public void addFavorite(final long goods_id, final String goods_name, final String photourl, final String showStockCountType,final List<GoodsSpecificationInfo> goodsSpecificationInfoList, Realm.Transaction.OnSuccess onSuccess, Realm.Transaction.OnError onError) {

        mRealm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Each specification becomes a managed GuiGeBean created inside the transaction,
                // and all of them are gathered into the list attached to the favorite below.
                RealmList<GuiGeBean> guiGeBeanRealmList = new RealmList<>();
                for (GoodsSpecificationInfo goodsSpecificationInfo : goodsSpecificationInfoList) {
                    GuiGeBean guiGeBean = realm.createObject(GuiGeBean.class);
                    guiGeBean.setGoods_sales_info_id(goodsSpecificationInfo.getGoods_sales_info_id());
                    guiGeBean.setMin_purchased(goodsSpecificationInfo.getMin_purchased());
                    guiGeBean.setPackage_specific(goodsSpecificationInfo.getPackage_specific());
                    guiGeBean.setSales_price_desc(goodsSpecificationInfo.getSales_price_desc());
                    guiGeBean.setStock_qit(goodsSpecificationInfo.getStock_qit());
                    guiGeBeanRealmList.add(guiGeBean);
                }

                FavoriteBean favoriteBean = realm.createObject(FavoriteBean.class);
                favoriteBean.setGoods_id(goods_id);
                favoriteBean.setGoodsName(goods_name);
                favoriteBean.setPhotoUrl(photourl);
                // The price text comes from the first specification, so the list must hold at
                // least one entry; an empty list throws inside the transaction, which sends the
                // failure to onError.
                favoriteBean.setSales_price_desc(goodsSpecificationInfoList.get(0).getSales_price_desc());
                favoriteBean.setGuiGeBeanRealmList(guiGeBeanRealmList);
                favoriteBean.setShowStockCountType(showStockCountType);
                favoriteBean.setGys_id(currentLoginInfo.getGys_id());
                favoriteBean.setPhone(currentLoginInfo.getPhone());
                // The time is stored in epoch milliseconds, and getFavoriteList sorts on it so the
                // newest favorites come first.
                favoriteBean.setTime(new Date().getTime());
            }


        }, onSuccess, onError);
    }

    public void removeFavorite(final long goods_id, Realm.Transaction.OnSuccess onSuccess, Realm.Transaction.OnError onError) {

        mRealm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Matches the goods id together with the current account's phone and supplier id;
                // findFirst picks one match, so only one record is deleted even when several share
                // these values.
                FavoriteBean data = realm.where(FavoriteBean.class).equalTo("goods_id", goods_id)
                        .equalTo("phone",currentLoginInfo.getPhone())
                        .equalTo("gys_id",currentLoginInfo.getGys_id()).findFirst();
                data.deleteFromRealm();
            }
        }, onSuccess, onError);
    }

    public boolean isFavorite(final long goods_id) {
        RealmResults<FavoriteBean> list = mRealm.where(FavoriteBean.class).equalTo("goods_id", goods_id)
                .equalTo("phone",currentLoginInfo.getPhone())
                .equalTo("gys_id",currentLoginInfo.getGys_id()).findAll();
        if(list == null ){
            return false;
        }
        // A non-empty result means the goods is a favorite of the current account.
        return list.size() > 0;
    }

    public RealmResults<FavoriteBean> getFavoriteList() {
        RealmResults<FavoriteBean> list = mRealm.where(FavoriteBean.class)
                .equalTo("phone",currentLoginInfo.getPhone())
                .equalTo("gys_id",currentLoginInfo.getGys_id()).findAll();

        // sort returns a new RealmResults ordered by the saved time, newest first, and leaves the
        // query result unchanged.
        return list.sort("time", Sort.DESCENDING);

    }
}
