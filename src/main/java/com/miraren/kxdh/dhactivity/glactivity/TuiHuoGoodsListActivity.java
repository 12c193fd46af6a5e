/*
 * Shows the goods of one return order in two lists: goods tied to contract orders (grouped by
 * order) and goods without an order. The intent extra "type" picks the data source. With 0, the
 * detail is fetched from the server by id; onHttpRequestResult parses it and passes it to
 * setAdapter. With 1, a TuiHuoOrderDetail passed in the intent goes straight to setAdapter.
 * PTGoodsAdapter renders single items and reads the activity's type field at bind time to choose
 * its price source. CXGoodsAdapter renders each order and nests a PTGoodsAdapter for that order's
 * items.
 */
package com.miraren.kxdh.dhactivity.glactivity;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhactivity.MyBaseActivity;
import com.miraren.kxdh.dhbean.responsebean.ContactOrderBean;
import com.miraren.kxdh.dhbean.responsebean.GoodsSalesInfoBean;
import com.miraren.kxdh.dhbean.responsebean.PtItemVOBean;
import com.miraren.kxdh.dhbean.responsebean.TuiHuoOrderDetail;
import com.miraren.kxdh.dhutils.FrescoUtil;
import com.miraren.kxdh.dhutils.StatusBarUtils;
import com.miraren.kxdh.dhview.WrapContentLinearLayoutManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 已退货商品列表
 */

@EActivity(R.layout.act_tuihuo_goodslist)
public class TuiHuoGoodsListActivity extends MyBaseActivity {

    /**
     * Filled by CXGoodsAdapter with one row per contract order, each holding its own nested item
     * list.
     */
    @ViewById(R.id.rv_tuihuo_goods_by_order)
    RecyclerView rv_by_order;
    /**
     * Filled by PTGoodsAdapter with the items that belong to no contract order.
     */
    @ViewById(R.id.rv_tuihuo_goods_no_order)
    RecyclerView rv_no_order;
    /**
     * Read from the "id" extra only in mode 0 and sent as the "id" request parameter; it stays 0
     * if the extra is missing.
     */
    long tuiHuo_id;
    //总金额
    @ViewById(R.id.tv_tuikuang_money_info)
    TextView tv_tuihuo_allmoney;
    //type=0 从服务器加载，type=1 使用传入的详情
    int type = 0;

    @AfterViews
    void initView() {
        StatusBarUtils.setWindowStatusBarColor(this, R.color.bg_end);
        initTitle("退货商品清单");
        // A type other than 0 or 1 takes neither branch, so no adapters are set and both lists
        // stay empty.
        type = getIntent().getIntExtra("type", 0);
        if (type == 0) {
            // The loading view is shown only in mode 0, because mode 1 already has its data and
            // draws at once.
            settingVaryView(findViewById(R.id.ll_view));
            mViewHelper.showLoadingView();
            tuiHuo_id = getIntent().getLongExtra("id", 0);
            loadOrderData();
        } else if (type == 1) {
            TuiHuoOrderDetail tuiHuoOrderDetail = (TuiHuoOrderDetail) getIntent().getSerializableExtra("info");
            setAdapter(tuiHuoOrderDetail);
        }
    }

    private void loadOrderData() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", tuiHuo_id);
        // Request id 189 must match the check in onHttpRequestResult, or the response is never
        // turned into lists.
        httpRequest(this, "/v1/rejected/doGetRejectedInfo.do", map, 189);
    }

    @Override
    protected void onHttpRequestResult(ResponseBean response, int requestId) {
        super.onHttpRequestResult(response, requestId);
        // Any non-success status shows the server message. Touching outside does not dismiss the
        // dialog, and its confirm button closes the activity.
        if ("SUCCESS".equals(response.getCallStatus())) {
            if (requestId == 189) {
                // The response data is a generic object. Writing it back to JSON and reading it
                // with a TypeToken turns it into a typed TuiHuoOrderDetail.
                TuiHuoOrderDetail tuiHuoOrderDetail = gson.fromJson(gson.toJson(response.getData()), new TypeToken<TuiHuoOrderDetail>() {
                }.getType());
                setAdapter(tuiHuoOrderDetail);
            }
        } else {
            new MaterialDialog.Builder(context)
                    .content(response.getMessage())
                    .positiveText("确定")
                    .canceledOnTouchOutside(false)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                            finish();
                        }
                    }).show();
        }
    }

    private void setAdapter(TuiHuoOrderDetail tuiHuoOrderDetail) {
        // ROUND_DOWN truncates rather than rounds: 12.349 shows as ¥12.34, and 5 shows as ¥5.00.
        tv_tuihuo_allmoney.setText("¥" + tuiHuoOrderDetail.getRejectedAmount().setScale(2, BigDecimal.ROUND_DOWN));
        rv_no_order.setLayoutManager(new WrapContentLinearLayoutManager(this));
        rv_by_order.setLayoutManager(new WrapContentLinearLayoutManager(this));

        // A null list becomes an empty one, so the adapter gets a list and shows no rows.
        ArrayList<PtItemVOBean> commonGoodsList = tuiHuoOrderDetail.getPtVOs();
        if (commonGoodsList == null) {
            commonGoodsList = new ArrayList<>();
        }
        ArrayList<ContactOrderBean> contactOrderList = tuiHuoOrderDetail.getOrderVOs();
        if (contactOrderList == null) {
            contactOrderList = new ArrayList<>();
        }
        rv_no_order.setAdapter(new PTGoodsAdapter(context, R.layout.item_tuihuo_goodslist2, commonGoodsList));
        rv_by_order.setAdapter(new CXGoodsAdapter(context, R.layout.item_tuihuo_goodslist, contactOrderList));
    }

    /**
     * 无合同活动商品列表
     */
    class PTGoodsAdapter extends CommonAdapter {
        private Context context;

        public PTGoodsAdapter(Context context, int layoutId, List datas) {
            super(context, layoutId, datas);
            this.context = context;
        }

        /**
         * The adapter is a raw CommonAdapter, so each item arrives as Object and is cast to
         * PtItemVOBean.
         */
        @Override
        protected void convert(ViewHolder holder, Object o, int i) {
            final PtItemVOBean ptItemVOBean = (PtItemVOBean) o;
            RecyclerView rv_danjia = holder.getView(R.id.rv_danjia);
            SimpleDraweeView iv_goods_img = holder.getView(R.id.iv_goods_img);
            // Uses the first photo, or null when the photo list is null or empty.
            FrescoUtil.setImage(iv_goods_img, ptItemVOBean.getPhotoList() != null && ptItemVOBean.getPhotoList().size() > 0 ? ptItemVOBean.getPhotoList().get(0) :
                    null);
            holder.setText(R.id.tv_goods_num, "退货数量：" + ptItemVOBean.getGoodsQitType());
            // Gift items get a marked name and a zero amount whatever goodsAmount holds.
            if ("GIFT".equals(ptItemVOBean.getGoodsType())) {
                holder.setText(R.id.goods_name, "【赠品】" + ptItemVOBean.getGoodsName());
                holder.setText(R.id.tv_tuihuo_money, "¥0.00");
            } else {
                holder.setText(R.id.goods_name, ptItemVOBean.getGoodsName());
                holder.setText(R.id.tv_tuihuo_money, "¥" + ptItemVOBean.getGoodsAmount().setScale(2, BigDecimal.ROUND_DOWN));
            }

            // Every bind creates a new layout manager and adapter for the row's price list, so a
            // recycled row shows only its current item's prices.
            rv_danjia.setLayoutManager(new WrapContentLinearLayoutManager(context));
            // Mode 1 takes the price strings from the passed-in detail as they are. Mode 0 builds
            // each price from a sales info's buy price and unit.
            if (type == 1) {
                rv_danjia.setAdapter(new CommonAdapter<String>(context, R.layout.item_goods_price, ptItemVOBean.getGoodsPrices()) {
                    @Override
                    protected void convert(ViewHolder viewHolder, String s, int i) {
                        if ("GIFT".equals(ptItemVOBean.getGoodsType())) {
                            viewHolder.setText(R.id.tv_price, "¥0.00");
                        } else {
                            viewHolder.setText(R.id.tv_price, "¥" + s);
                        }
                    }
                });
            } else if (type == 0) {
                rv_danjia.setAdapter(new CommonAdapter<GoodsSalesInfoBean>(context, R.layout.item_goods_price, ptItemVOBean.getGoodsSalesInfos()) {
                    @Override
                    protected void convert(ViewHolder viewHolder, GoodsSalesInfoBean s, int i) {
                        // The unit is the text after the last "/": "500g*12/box" gives "box". With
                        // no "/", lastIndexOf returns -1 and the whole string is used.
                        String danwei = s.getPackageSpecific().substring(s.getPackageSpecific().lastIndexOf("/") + 1, s.getPackageSpecific().length());
                        if ("GIFT".equals(ptItemVOBean.getGoodsType())) {
                            // Gift prices still show the unit, for example "¥0.00/box".
                            viewHolder.setText(R.id.tv_price, "¥0.00" + "/" + danwei);
                        } else {
                            viewHolder.setText(R.id.tv_price, "¥" + s.getBuyPrice().setScale(2, BigDecimal.ROUND_DOWN) + "/" + danwei);
                        }
                    }
                });
            }
        }
    }


    /**
     * 有合同活动商品列表
     */
    class CXGoodsAdapter extends CommonAdapter {

        private Context context;

        public CXGoodsAdapter(Context context, int layoutId, List datas) {
            super(context, layoutId, datas);
            this.context = context;
        }

        @Override
        protected void convert(ViewHolder holder, Object o, int position) {
            // Each row is one contract order with its number, creation time, return totals and
            // amount.
            ContactOrderBean contactOrderBean = (ContactOrderBean) o;
            holder.setText(R.id.ordre_num, "订单编号：" + contactOrderBean.getOrder_no());
            //这里服务器给的是一个字符串
            holder.setText(R.id.order_time, contactOrderBean.getCreate_time());
            // Joins the kind count and total count, for example 3 and 10 give "3种总数10".
            holder.setText(R.id.number_cases, contactOrderBean.getRejectedCot() + "种总数" + contactOrderBean.getRejectedCount());
            holder.setText(R.id.order_item_money, "¥" + contactOrderBean.getRejectedAmount().setScale(2, BigDecimal.ROUND_DOWN));

            RecyclerView rc_groupgoods = holder.getView(R.id.rc_groupgoods);
            rc_groupgoods.setLayoutManager(new WrapContentLinearLayoutManager(context));
            // The nested list reuses PTGoodsAdapter with the same item layout, so its price lists
            // follow the same type-based source as rv_no_order.
            rc_groupgoods.setAdapter(new PTGoodsAdapter(context, R.layout.item_tuihuo_goodslist2, contactOrderBean.getPtItemVOs()));
        }
    }
}
