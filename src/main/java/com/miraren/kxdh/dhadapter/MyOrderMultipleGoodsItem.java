/*
 * Renders one order row in the order list when the order holds any number of entries other than
 * exactly one. convert sets each action button's visibility from the order's pay and order status.
 * It wires those buttons either to confirmation dialogs that post a MessageEvent to
 * "MyOrderActivity" or to screens opened with the order id, and fills the summary texts. It then
 * flattens the order's goods through crateData into a horizontal strip of thumbnails, each opening
 * the goods details screen for its own goods_id.
 */
package com.miraren.kxdh.dhadapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhactivity.GoodsDetailsActivity_;
import com.miraren.kxdh.dhactivity.OrderDetailsActivity_;
import com.miraren.kxdh.dhactivity.OrderGoodsDetailedListActivity_;
import com.miraren.kxdh.dhactivity.PayRecordActivity_;
import com.miraren.kxdh.dhbean.MessageEvent;
import com.miraren.kxdh.dhbean.responsebean.Confirm_zh_goods_list;
import com.miraren.kxdh.dhbean.responsebean.MyOrder;
import com.miraren.kxdh.dhbean.responsebean.OrderGoods;
import com.miraren.kxdh.dhbean.responsebean.SubmitOrderMoreGoods;
import com.miraren.kxdh.dhbean.responsebean.SubmitOrder_GroupSales;
import com.miraren.kxdh.dhutils.FrescoUtil;
import com.miraren.kxdh.dhview.WrapContentLinearLayoutManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Delegate for a multi-type RecyclerView adapter: the adapter asks isForViewType for each MyOrder,
 * then binds matching rows through convert using this delegate's layout.
 */
public class MyOrderMultipleGoodsItem implements ItemViewDelegate {
    /**
     * Used both as the dialog context and to start activities; starting from an Activity needs no
     * new-task flag.
     */
    private Activity context;

    public MyOrderMultipleGoodsItem(Activity context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_myordermultiplegoods;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        MyOrder myorder = (MyOrder) item;
        // Counts plain goods plus combo groups, not the goods inside the groups, and any total
        // other than one lands here, zero included. For example, 2 plain goods gives 2 and 1 plain
        // good plus 1 group gives 2, while 0 plain goods plus 1 group goes to the single-goods
        // delegate.
        return myorder.getGoods_list().size() + myorder.getConfirm_zh_goods_list().size() != 1;
    }

    @Override
    public void convert(ViewHolder holder, final Object o, final int position) {
        final MyOrder myorder = (MyOrder) o;
        // A fresh list on each bind keeps a recycled row from showing thumbnails of the order it
        // displayed before.
        List<SubmitOrderMoreGoods> list = new ArrayList<>();
        crateData(list, myorder);
        // The pay button is hidden once paid, and also for an order that is cancelled or
        // completed; every other combination shows it. Each branch sets visibility explicitly
        // because recycled views keep whatever state they were last given.
        if ("Payed".equals(myorder.getPay_status())) {
            holder.setVisible(R.id.pay_order, false);
        } else if ("Cancelled".equals(myorder.getOrder_status()) || "Completed".equals(myorder.getOrder_status())) {
            holder.setVisible(R.id.pay_order, false);
        } else {
            holder.setVisible(R.id.pay_order, true);
        }
        // Example: Un_pay with Awaiting_order_review shows pay, void and buy-again and hides
        // delete, while Un_pay with Cancelled hides those three and shows only delete.
        if ("Awaiting_order_review".equals(myorder.getOrder_status())) {
            holder.setVisible(R.id.zuifei_order, true);
        } else {
            holder.setVisible(R.id.zuifei_order, false);
        }
        if ("Cancelled".equals(myorder.getOrder_status())) {
            holder.setVisible(R.id.buy_order_next, false);
        } else {
            holder.setVisible(R.id.buy_order_next, true);
        }

        if ("Un_pay".equals(myorder.getPay_status()) && "Cancelled".equals(myorder.getOrder_status())) {
            holder.setVisible(R.id.delete_order, true);
        } else {
            holder.setVisible(R.id.delete_order, false);
        }
        // Listeners are re-registered on every bind and capture the final myorder, so a recycled
        // row acts on the order currently bound to it.
        holder.setOnClickListener(R.id.delete_order, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                        .content("确定删除订单?")
                        .positiveText("确定")
                        .negativeText("取消").onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                                Map<String, Object> map = new HashMap<>();
                                map.put("order_id", myorder.getId());
                                // The row changes no data itself; removal is left to whichever
                                // subscriber handles a MessageEvent addressed to "MyOrderActivity"
                                // with code 40, carrying only order_id.
                                EventBus.getDefault().post(new MessageEvent("MyOrderActivity", map, 40));
                            }
                        });
                builder.show();
            }
        });
        holder.setOnClickListener(R.id.check_order, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OrderDetailsActivity_.class);
                intent.putExtra("order_id", myorder.getId());
                context.startActivity(intent);
            }
        });
        holder.setOnClickListener(R.id.pay_order, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PayRecordActivity_.class);
                intent.putExtra("order_id", myorder.getId());
                // PayRecordActivity_ receives the order type under the key orderType as well as
                // the id.
                intent.putExtra("orderType", myorder.getOrder_type());
                context.startActivity(intent);
            }
        });
        holder.setOnClickListener(R.id.zuifei_order, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                        .content("确定作废订单?")
                        .positiveText("确定")
                        .negativeText("取消").onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                                Map<String, Object> map = new HashMap<>();
                                map.put("order_id", myorder.getId());
                                // Same pattern as delete but with code 20; this button is visible
                                // only while the order status is Awaiting_order_review.
                                EventBus.getDefault().post(new MessageEvent("MyOrderActivity", map, 20));
                            }
                        });
                builder.show();
            }
        });
        holder.setOnClickListener(R.id.buy_order_next, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                        .content("确定再次购买该订单?")
                        .positiveText("确定")
                        .negativeText("取消").onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                                Map<String, Object> map = new HashMap<>();
                                map.put("order_id", myorder.getId());
                                // Code 30 carries the same single order_id entry; this button
                                // shows for every status except Cancelled.
                                EventBus.getDefault().post(new MessageEvent("MyOrderActivity", map, 30));
                            }
                        });
                builder.show();
            }
        });

        holder.setText(R.id.tv_order_type,"下单类型: "+myorder.getOrder_type_desc());
        holder.setText(R.id.ordre_num, "订单编号：" + myorder.getOrder_no());
        holder.setText(R.id.order_state, myorder.getOrder_status_desc());
        // Joins the kind count and total quantity around the literal, so 3 and 10 give "3种总数10".
        holder.setText(R.id.tv_kind, myorder.getGoods_count()+"种总数"+myorder.getGoods_qit());
        // The pay amount is concatenated as returned, with no rounding or scale applied here.
        holder.setText(R.id.tv_money, "¥" + myorder.getPay_amount());
        holder.setText(R.id.pay_state, "(" + myorder.getPay_status_desc() + ")");
        holder.setText(R.id.number_cases, myorder.getGoods_count() + "种");

        holder.setOnClickListener(R.id.order_details, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OrderGoodsDetailedListActivity_.class);
                intent.putExtra("order_id", myorder.getId());
                context.startActivity(intent);
            }
        });
        holder.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OrderDetailsActivity_.class);
                intent.putExtra("order_id", myorder.getId());
                context.startActivity(intent);
            }
        });

        RecyclerView rcGoods = holder.getView(R.id.rc_goods);
        // A new horizontal layout manager and adapter are created on every bind, replacing
        // whatever the recycled view held.
        rcGoods.setLayoutManager(new WrapContentLinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false));
        // Binds the list built by crateData; each cell loads its photo through FrescoUtil, and a
        // click opens GoodsDetailsActivity_ with that cell's goods_id.
        rcGoods.setAdapter(new CommonAdapter<SubmitOrderMoreGoods>(context,R.layout.item_submitorder,list) {
            @Override
            protected void convert(ViewHolder holder, final SubmitOrderMoreGoods orderMoreGoods, int position) {
                SimpleDraweeView simpleDraweeView = holder.getView(R.id.iv_image);
                FrescoUtil.setImage(simpleDraweeView,orderMoreGoods.getPhoto_url());
                simpleDraweeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, GoodsDetailsActivity_.class);
                        intent.putExtra("goods_id",orderMoreGoods.getGoods_id());
                        context.startActivity(intent);
                    }
                });
            }
        });
    }

    /**
     * Fills list in a fixed order: every plain goods entry first, then the main goods of each
     * combo group, group by group; other combo parts are not added, and only photo_url and
     * goods_id are copied. For example, 2 plain goods and one group with 3 main goods yield 5
     * thumbnails, with the plain ones first. With no goods and no groups, list stays empty and the
     * strip shows nothing.
     */
    private void crateData(List<SubmitOrderMoreGoods> list, MyOrder myorder) {
        for (int i = 0;i < myorder.getGoods_list().size();i++) {
            OrderGoods orderGoods = myorder.getGoods_list().get(i);
            SubmitOrderMoreGoods orderMoreGoods = new SubmitOrderMoreGoods();
            orderMoreGoods.setPhoto_url(orderGoods.getPhoto_url());
            orderMoreGoods.setGoods_id(orderGoods.getGoods_id());
            list.add(orderMoreGoods);
        }
        for (int i = 0;i < myorder.getConfirm_zh_goods_list().size();i ++) {
            SubmitOrder_GroupSales salesinfo = myorder.getConfirm_zh_goods_list().get(i);
            // A group whose main goods list is empty adds no thumbnails.
            for (int j = 0;j < salesinfo.getZh_main_goods_list().size();j++) {
                Confirm_zh_goods_list confirm_zh_goods_list = salesinfo.getZh_main_goods_list().get(j);
                SubmitOrderMoreGoods orderMoreGoods = new SubmitOrderMoreGoods();
                orderMoreGoods.setPhoto_url(confirm_zh_goods_list.getPhoto_url());
                orderMoreGoods.setGoods_id(confirm_zh_goods_list.getGoods_id());
                list.add(orderMoreGoods);
            }
        }
    }
}
