/*
 * Row delegate for a list entry whose data is a list of ContactOrderBean and which holds more than
 * one goods item. isForViewType accepts the entry when the list has other than one bean, or has
 * one bean with more than one PtItemVO. convert flattens every PtItemVO of every bean into
 * SubmitOrderMoreGoods carrying the first photo and goods id, and shows them as thumbnails in a
 * horizontal nested RecyclerView. The order-details button posts an EventBus event tagged with
 * this class's name.
 */
package com.miraren.kxdh.dhadapter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhbean.MessageEvent;
import com.miraren.kxdh.dhbean.responsebean.ContactOrderBean;
import com.miraren.kxdh.dhbean.responsebean.PtItemVOBean;
import com.miraren.kxdh.dhbean.responsebean.SubmitOrderMoreGoods;
import com.miraren.kxdh.dhutils.FrescoUtil;
import com.miraren.kxdh.dhview.WrapContentLinearLayoutManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class TuiHuoOrderMultipleGoodsItem implements ItemViewDelegate {
    private Activity context;

    public TuiHuoOrderMultipleGoodsItem(Activity context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_tuihuoordermultiplegoods2;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        // The item must be a List of ContactOrderBean. One bean with 3 items gives true, one bean
        // with 1 or 0 items gives false, and 2 or more beans give true whatever their item counts;
        // an empty list also gives true.
        List<ContactOrderBean> contactOrderBeanList = (List<ContactOrderBean>) item;
        if (contactOrderBeanList.size() == 1) {
            int qit = 0;
            for (ContactOrderBean contactOrderBean : contactOrderBeanList) {
                qit += contactOrderBean.getPtItemVOs().size();
            }
            if (qit > 1) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public void convert(ViewHolder holder, Object o, int position) {
        // The item must be an actual ArrayList, not just a List, or this cast throws.
        ArrayList<ContactOrderBean> contactOrderBeanList = (ArrayList<ContactOrderBean>) o;
        List<SubmitOrderMoreGoods> list = new ArrayList<>();
        for (ContactOrderBean contactOrderBean : contactOrderBeanList) {
            for (PtItemVOBean ptItemVOBean : contactOrderBean.getPtItemVOs()) {
                SubmitOrderMoreGoods orderMoreGoods = new SubmitOrderMoreGoods();
                // Uses the first photo, or null when the photo list is null or empty.
                orderMoreGoods.setPhoto_url(ptItemVOBean.getPhotoList() != null && ptItemVOBean.getPhotoList().size() > 0 ? ptItemVOBean.getPhotoList().get(0) : null);
                orderMoreGoods.setGoods_id(ptItemVOBean.getGoodsId());
                list.add(orderMoreGoods);
            }
        }
        RecyclerView rcGoods = (RecyclerView) holder.getView(R.id.rc_goods);
        // A new layout manager and adapter are built on every bind, so a recycled row is fully
        // replaced by the current entry's goods.
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcGoods.setLayoutManager(linearLayoutManager);
        // Each thumbnail shows only the image from photo_url; goods_id is filled in but not read
        // by this adapter.
        CommonAdapter commonAdapter = new CommonAdapter<SubmitOrderMoreGoods>(context, R.layout.item_submitorder, list) {
            @Override
            protected void convert(ViewHolder holder, SubmitOrderMoreGoods submitOrderMoreGoodsBean, int position) {
                SimpleDraweeView simpleDraweeView = (SimpleDraweeView) holder.getView(R.id.iv_image);
                FrescoUtil.setImage(simpleDraweeView, submitOrderMoreGoodsBean.getPhoto_url());
                simpleDraweeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }
        };
        rcGoods.setAdapter(commonAdapter);

        holder.setOnClickListener(R.id.order_details, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The event carries no bundle and no row position, only the tag and code 1.
                EventBus.getDefault().post(new MessageEvent("TuiHuoOrderMultipleGoodsItem", null, 1));
            }
        });
    }
}
