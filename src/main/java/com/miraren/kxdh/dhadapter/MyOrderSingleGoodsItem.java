/*
 * Renders one order row when the order holds exactly one entry, either one plain goods item or one
 * combo group. convert sets action button visibility from pay and order status. It wires dialogs
 * that post a MessageEvent to "MyOrderActivity" and buttons that open the order, payment and goods
 * screens, then shows the single goods' name, price, quantity and photo. createData picks which
 * goods to show, building an OrderGoods from a combo group's first main goods, so both cases feed
 * the same binding code.
 */
package com.miraren.kxdh.dhadapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhactivity.GoodsDetailsActivity_;
import com.miraren.kxdh.dhactivity.OrderDetailsActivity_;
import com.miraren.kxdh.dhactivity.PayRecordActivity_;
import com.miraren.kxdh.dhbean.MessageEvent;
import com.miraren.kxdh.dhbean.responsebean.Confirm_zh_goods_list;
import com.miraren.kxdh.dhbean.responsebean.MyOrder;
import com.miraren.kxdh.dhbean.responsebean.OrderGoods;
import com.miraren.kxdh.dhbean.responsebean.SubmitOrder_GroupSales;
import com.miraren.kxdh.dhutils.FrescoUtil;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * Delegate paired with MyOrderMultipleGoodsItem; the two count tests are exact complements over
 * the same sum, so each MyOrder matches just one of them.
 */
public class MyOrderSingleGoodsItem implements ItemViewDelegate {
    private Activity context;
    public MyOrderSingleGoodsItem(Activity context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_myordersinglegoods;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        MyOrder myorder = (MyOrder) item;
        // Example: 1 plain good with no groups gives 1, and 0 plain goods with 1 combo group also
        // gives 1, so both render here. A group counts as one however many goods it contains.
        return myorder.getGoods_list().size() + myorder.getConfirm_zh_goods_list().size() == 1;
    }

    @Override
    public void convert(ViewHolder holder, final Object o, final int position) {
        final MyOrder myorder = (MyOrder) o;
        // The pay button is hidden when paid, or when the order is cancelled or completed. Each
        // branch sets visibility so that a recycled view drops any earlier state.
        if ("Payed".equals(myorder.getPay_status())) {
            holder.setVisible(R.id.pay_order, false);
        } else if ("Cancelled".equals(myorder.getOrder_status()) || "Completed".equals(myorder.getOrder_status())) {
            holder.setVisible(R.id.pay_order, false);
        } else {
            holder.setVisible(R.id.pay_order, true);
        }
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

        // Delete appears only for an unpaid cancelled order, the one combination in which pay,
        // void and buy-again are all hidden.
        if ("Un_pay".equals(myorder.getPay_status()) && "Cancelled".equals(myorder.getOrder_status())) {
            holder.setVisible(R.id.delete_order, true);
        } else {
            holder.setVisible(R.id.delete_order, false);
        }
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
                                // The row removes nothing itself; the MessageEvent with code 40
                                // and order_id leaves the work to the subscriber addressed as
                                // "MyOrderActivity". Codes 20 and 30 below follow the same pattern
                                // for the void and buy-again dialogs.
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
                intent.putExtra("orderType",myorder.getOrder_type());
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
                                EventBus.getDefault().post(new MessageEvent("MyOrderActivity", map, 30));
                            }
                        });
                builder.show();
            }
        });

        // Declared final so the photo click listener reads the goods_id of the goods bound in this
        // call.
        final OrderGoods orderGoods = createData(myorder);
        String danwei = orderGoods.getSpecific_name();

        holder.setText(R.id.goods_name,orderGoods.getGoods_name());
        // The price is truncated, not rounded, to two decimals and joined to danwei with a slash,
        // so 9.999 with "box" gives "9.99/box"; ROUND_DOWN drops digits toward zero.
        holder.setText(R.id.goods_price, orderGoods.getItem_sales_price().setScale(2, BigDecimal.ROUND_DOWN) + "/" + danwei);
        // The quantity gets an x prefix, so 4 becomes "x4".
        holder.setText(R.id.tv_goodsnum,"x"+orderGoods.getItem_qit());
        holder.setText(R.id.ordre_num,"订单编号："+myorder.getOrder_no());
        holder.setText(R.id.order_state,myorder.getOrder_status_desc());
        // Joins the kind count and total quantity around the literal, so 1 and 4 give "1种总数4".
        holder.setText(R.id.tv_kind,myorder.getGoods_count()+"种总数"+myorder.getGoods_qit());
        // The total uses the same two-decimal truncation as the price, so 12.345 shows as
        // "¥12.34".
        holder.setText(R.id.tv_money,"¥"+myorder.getPay_amount().setScale(2, BigDecimal.ROUND_DOWN));
        holder.setText(R.id.pay_state,"("+myorder.getPay_status_desc()+")");
        holder.setText(R.id.tv_order_type,"下单类型: "+myorder.getOrder_type_desc());
        SimpleDraweeView simpleDraweeView = holder.getView(R.id.iv_goods_img);
        // Clicking the photo opens GoodsDetailsActivity_ for the displayed goods, which for a
        // combo order is the group's first main goods.
        FrescoUtil.setImage(simpleDraweeView,orderGoods.getPhoto_url());
        simpleDraweeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GoodsDetailsActivity_.class);
                intent.putExtra("goods_id",orderGoods.getGoods_id());
                context.startActivity(intent);
            }
        });
        // Tapping the row opens the same order details screen as check_order.
        holder.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OrderDetailsActivity_.class);
                intent.putExtra("order_id", myorder.getId());
                context.startActivity(intent);
            }
        });
    }

    /**
     * Returns the plain goods entry itself when there is exactly one. Otherwise it builds a new
     * OrderGoods from the first main goods of the first combo group, which must exist or get(0)
     * throws. Only id, name, package specification, specification name, price, quantity and photo are copied; other
     * fields keep their OrderGoods defaults.
     */
    private OrderGoods createData(MyOrder myorder) {
        OrderGoods orderGoods;
        // Because isForViewType admits only a total of one, a goods_list not of size one is empty
        // and the combo list then holds exactly one group, so reading group 0 covers the only
        // other case.
        if (myorder.getGoods_list().size() == 1 ) {
            orderGoods = myorder.getGoods_list().get(0);
        } else {
            orderGoods = new OrderGoods();
            SubmitOrder_GroupSales salesinfo = myorder.getConfirm_zh_goods_list().get(0);
            //主卖品信息
            Confirm_zh_goods_list confirm_zh_goods_list = salesinfo.getZh_main_goods_list().get(0);

            orderGoods.setGoods_id(confirm_zh_goods_list.getGoods_id());
            orderGoods.setGoods_name(confirm_zh_goods_list.getGoods_name());
            orderGoods.setPackage_specific(confirm_zh_goods_list.getPackage_specific());
            orderGoods.setSpecific_name(confirm_zh_goods_list.getSpecific_name());
            orderGoods.setItem_sales_price(confirm_zh_goods_list.getItem_sales_price());
            orderGoods.setItem_qit(confirm_zh_goods_list.getItem_qit());
            orderGoods.setPhoto_url(confirm_zh_goods_list.getPhoto_url());
        }
        return orderGoods;
    }
}
