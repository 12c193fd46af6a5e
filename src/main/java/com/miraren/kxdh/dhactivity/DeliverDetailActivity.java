/*
 * Shows a read-only list of delivered goods passed in the launching intent as a serializable
 * ArrayList under "goodsList". Each row binds the product photo through FrescoUtil, the name, and
 * labelled unit-conversion, ordered and shipped-out quantities.
 */
package com.miraren.kxdh.dhactivity;

import android.support.v7.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhbean.responsebean.OrderDeliverBean;
import com.miraren.kxdh.dhutils.FrescoUtil;
import com.miraren.kxdh.dhview.WrapContentLinearLayoutManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.act_deliver_shipped)
public class DeliverDetailActivity extends MyBaseActivity {
    ArrayList<OrderDeliverBean> orderDeliverBeanList;
    @ViewById(R.id.rc_goodslist)
    RecyclerView rc_goodslist;
    @AfterViews
    void initView() {
        initWhiteBarColorAndTitle("商品清单");
        // The cast assumes the extra was stored as an ArrayList of OrderDeliverBean; a missing
        // extra yields null, which is replaced below by an empty list so the adapter shows no rows
        // instead of failing.
        orderDeliverBeanList = (ArrayList<OrderDeliverBean>) getIntent().getSerializableExtra("goodsList");
        if(orderDeliverBeanList == null){
            orderDeliverBeanList =  new ArrayList<>();
        }
        rc_goodslist.setLayoutManager(new WrapContentLinearLayoutManager(context));
        // The adapter keeps the list reference given here, and convert runs for each row as it is
        // bound or recycled, overwriting every text field it sets.
        rc_goodslist.setAdapter(new CommonAdapter<OrderDeliverBean>(context,R.layout.item_deliver_shiped,orderDeliverBeanList) {
            @Override
            protected void convert(ViewHolder holder, OrderDeliverBean orderDeliverBean, int i) {
                SimpleDraweeView simpleDraweeView = holder.getView(R.id.iv_goods_img);
                FrescoUtil.setImage(simpleDraweeView,orderDeliverBean.getPhoto_url());
                holder.setText(R.id.goods1,"单位换算："+orderDeliverBean.getPackage_guide());
                holder.setText(R.id.goods_name,orderDeliverBean.getGoods_name());
                holder.setText(R.id.goods2,"订购数量："+orderDeliverBean.getDelivery_qit_desc());
                holder.setText(R.id.goods3,"出库数量："+orderDeliverBean.getOut_goods_qit_desc());
            }


        });
    }
}
