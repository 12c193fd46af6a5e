/*
 * Shows one borrow stock-in order, identified by the "inId" extra, and runs its audit actions.
 * loadData fetches the order under request id 180. The parsed bean goes into jieHuoDanDetailBean,
 * and setAdapter uses it to fill the header, the goods list, the status-dependent buttons, and the
 * per-warehouse loading records. Voiding sends auditFlag 1, and loading confirmation sends
 * auditFlag 3 with a record id. Re-borrowing sends auditFlag 2. All three post to the same audit
 * endpoint. Replies with id 200 reload the order and broadcast a MessageEvent tagged
 * "RuKuDetailAclvity". A reply with id 220 opens the borrow order screen with type "BORROW" and
 * closes this one.
 */
package com.miraren.kxdh.dhactivity.glactivity;

import android.content.Intent;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.utils.ToastManager;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhactivity.MyBaseActivity;
import com.miraren.kxdh.dhbean.MessageEvent;
import com.miraren.kxdh.dhbean.responsebean.JieHuoDanDetailBean;
import com.miraren.kxdh.dhutils.FrescoUtil;
import com.miraren.kxdh.dhview.WrapContentLinearLayoutManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 商品入库详情
 */
@EActivity(R.layout.act_chuku_detail)
public class RuKuDetailAclvity extends MyBaseActivity {

    @ViewById(R.id.rc_goods)
    RecyclerView rc_goods;
    @ViewById(R.id.rc_ruku_recoder)
    RecyclerView rc_ruku_recoder;
    @ViewById(R.id.tv_order_no)
    TextView tv_order_no;
    @ViewById(R.id.tv_orderState)
    TextView tv_orderState;
    @ViewById(R.id.tv_order_type)
    TextView tv_order_type;
    @ViewById(R.id.tv_button_left)
    TextView tv_button_left;
    @ViewById(R.id.tv_button_right)
    TextView tv_button_right;
    @ViewById(R.id.ruku_detail)
    TextView ruku_detail;
    @ViewById(R.id.ll_cancle)
    View ll_cancle;
    @ViewById(R.id.ll_ruku_goods)
    View ll_ruku_goods;
    @ViewById(R.id.tv_cancle_reason)
    TextView tv_cancle_reason;
    @ViewById(R.id.tv_cancle_detal)
    TextView tv_cancle_detal;

    /**
     * Looked up from the void dialog's custom view each time that dialog is built, and read in its
     * positive callback when the user confirms; null until the dialog is first opened.
     */
    RadioGroup radioGroup;
    EditText beizhu;
    /**
     * Null until the first successful id-180 reply; replaced on every reload and read throughout
     * setAdapter.
     */
    JieHuoDanDetailBean jieHuoDanDetailBean;

    /**
     * Order id sent with the detail request, the void request and every audit request.
     */
    private long id;

    @AfterViews
    void initView() {
        initWhiteBarColorAndTitle("商品入库详情");
        // Falls back to 0 when the extra is absent.
        id = getIntent().getLongExtra("inId", 0);
        loadData();
    }

    /**
     * 请求入库详情
     */
    private void loadData() {
        // The progress dialog cannot be dismissed by the user.
        showProgressDialogIsCancelable("", false);
        Map<String, Object> data = new HashMap<>();
        data.put("id", id);
        data.put("orderType", 1);
        httpRequest(this, "/movewarehouseShopcart/getGysMoveWarehouseOrder.do", data, 180);
    }

    /**
     * 请求审核入库
     */
    private void auditGys(int auditFlag, long id, Long houseId) {
        showProgressDialogIsCancelable("", false);
        Map<String, Object> data = new HashMap<>();
        data.put("id", id);
        data.put("auditFlag", auditFlag);
        if (houseId != null) {
            data.put("ckId", houseId);
        }
        httpRequest(context, "/movewarehouseShopcart/auditGysMoveWarehouseInMain.do", data, 200);
    }

    /**
     * 再借货
     */
    @Click(R.id.tv_button_right)
    void Click_tv_button_right() {
        // On confirm, sends auditFlag 2 under request id 220. A success reply opens a new borrow
        // order and finishes this screen.
        new MaterialDialog.Builder(this)
                .content("确定再借货该订单?")
                .positiveText("确定").negativeText("取消")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                        showProgressDialogIsCancelable("", false);
                        Map<String, Object> data = new HashMap<>();
                        data.put("id", id);
                        data.put("auditFlag", 2);
                        httpRequest(context, "/movewarehouseShopcart/auditGysMoveWarehouseInMain.do", data, 220);
                    }
                })
                .show();
    }

    /**
     * 作废
     */
    @Click(R.id.tv_button_left)
    void Click_tv_button_left() {
        // Built but not yet shown, so the radio group and remark field can be taken from its
        // custom view and wired before dialog.show().
        MaterialDialog dialog = new MaterialDialog.Builder(context)
                .title("作废订单")
                .customView(R.layout.act_zuifei, true)
                .positiveText("确定")
                .negativeText("取消")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                        Map<String, Object> data = new HashMap<>();
                        data.put("id", id);
                        data.put("auditFlag", 1);
                        data.put("inCancelDetail", beizhu.getText().toString().trim());
                        // Reads the selection when the user confirms. Because r1 is preselected
                        // below, one branch normally applies. If no button matches, inCancelReason
                        // is simply not sent.
                        int checkId = radioGroup.getCheckedRadioButtonId();
                        if (checkId == R.id.r1) {
                            data.put("inCancelReason", "个人仓位货源充足");
                        } else if (checkId == R.id.r2) {
                            data.put("inCancelReason", "主仓库库存不足");
                        } else if (checkId == R.id.r3) {
                            data.put("inCancelReason", "其他");
                        }
                        // Shares request id 200 with loading confirmation, so a success reply
                        // reloads the order and notifies other screens.
                        httpRequest(context, "/movewarehouseShopcart/auditGysMoveWarehouseInMain.do", data, 200);
                    }
                })
                .build();
        // r1 is checked before the listener is attached, so this first selection does not go
        // through the recolouring listener.
        int checkedIded = R.id.r1;
        radioGroup = (RadioGroup) dialog.getCustomView().findViewById(R.id.rg_zuifei_check);
        beizhu = (EditText) dialog.getCustomView().findViewById(R.id.zufei_beizhu);
        radioGroup.check(checkedIded);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Every RadioButton child is reset to grey, and then only the newly checked one is
                // turned blue. Any non-RadioButton children are skipped.
                for (int i = 0; i < group.getChildCount(); i++) {
                    if (group.getChildAt(i) instanceof RadioButton) {
                        ((RadioButton) group.getChildAt(i)).setTextColor(context.getResources().getColor(R.color.color_9));
                    }
                }
                RadioButton radioButton = (RadioButton) dialog.getCustomView().findViewById(checkedId);
                radioButton.setTextColor(context.getResources().getColor(R.color.bg_blue));
            }
        });
        dialog.show();
    }

    /**
     * 设置适配器
     */
    private void setAdapter() {
        tv_order_no.setText("入库编号：" + jieHuoDanDetailBean.getEntryNo());
        tv_order_type.setText("入库类型：借货入库");
        rc_goods.setLayoutManager(new WrapContentLinearLayoutManager(this));
        rc_ruku_recoder.setLayoutManager(new WrapContentLinearLayoutManager(this));
        // The default goods list shows each item's getGoodsDStockQitType as the stock-in quantity.
        // The ISFINISH/OVERAGE branch below may replace this adapter.
        if (jieHuoDanDetailBean != null && jieHuoDanDetailBean.getEntryItems() != null) {
            CommonAdapter commonAdapter = new CommonAdapter<JieHuoDanDetailBean.EntryItemsBean>(
                    this, R.layout.item_jiehuo_goods_unaudit, jieHuoDanDetailBean.getEntryItems()) {
                @Override
                protected void convert(ViewHolder viewHolder, JieHuoDanDetailBean.EntryItemsBean dataEntity, final int position) {
                    SimpleDraweeView simpleDraweeView = viewHolder.getView(R.id.iv_goods_img);
                    FrescoUtil.setImage(simpleDraweeView, dataEntity.getGoodsImageUrl());
                    viewHolder.setText(R.id.goods_name, dataEntity.getGoodsName());
                    viewHolder.setText(R.id.Yruku_num, "入库数量:" + dataEntity.getGoodsDStockQitType());
                }
            };
            rc_goods.setAdapter(commonAdapter);
        }
        // Each status sets its own label, colour and visible sections. Views are only ever hidden
        // or shown, never reset, so a visibility set after one load carries into later reloads. A
        // status not listed leaves the views as they were.
        switch (jieHuoDanDetailBean.getEntryStatus()) {
            case "UNAUDIT":
                tv_button_left.setVisibility(View.VISIBLE);
                tv_orderState.setText("待审核");
                ruku_detail.setText("待审核入库商品清单");
                tv_orderState.setTextColor(getResources().getColor(R.color.orange2));
                break;
            case "AUDITED":
                tv_orderState.setText("待装车确认");
                ll_ruku_goods.setVisibility(View.GONE);
                tv_orderState.setTextColor(getResources().getColor(R.color.orange2));
                break;
            case "ISCANCEL":
                tv_orderState.setText("已作废");
                ruku_detail.setText("待审核入库商品清单");
                tv_button_right.setVisibility(View.GONE);
                tv_button_left.setVisibility(View.GONE);
                tv_orderState.setTextColor(getResources().getColor(R.color.color_9));
                ll_cancle.setVisibility(View.VISIBLE);
                tv_cancle_reason.setText(jieHuoDanDetailBean.getEntryCancelReason());
                tv_cancle_detal.setText(jieHuoDanDetailBean.getEntryCancelDetail());
                break;
            case "ISFINISH":
                tv_orderState.setText("已完成");
                // For an OVERAGE entry the goods section is shown with a three-quantity row
                // layout, and both action buttons are hidden. Every other finished entry type
                // hides the goods section instead.
                if ("OVERAGE".equals(jieHuoDanDetailBean.getEntryType())) {//盘盈
                    ruku_detail.setText("入库商品清单");
                    ll_ruku_goods.setVisibility(View.VISIBLE);
                    if (jieHuoDanDetailBean != null && jieHuoDanDetailBean.getEntryItems() != null) {
                        CommonAdapter panyingGoods_adapter = new CommonAdapter<JieHuoDanDetailBean.EntryItemsBean>(
                                this, R.layout.item_panying_goods2, jieHuoDanDetailBean.getEntryItems()) {
                            @Override
                            protected void convert(ViewHolder viewHolder, JieHuoDanDetailBean.EntryItemsBean dataEntity, final int position) {
                                SimpleDraweeView simpleDraweeView = viewHolder.getView(R.id.iv_goods_img);
                                FrescoUtil.setImage(simpleDraweeView, dataEntity.getGoodsImageUrl());
                                viewHolder.setText(R.id.goods_name, dataEntity.getGoodsName());
                                viewHolder.setText(R.id.zuixiao_num, dataEntity.getGoodsStockQitType());
                                viewHolder.setText(R.id.Druku_num, dataEntity.getGoodsStockTwoQitType());
                                viewHolder.setText(R.id.Yruku_num, dataEntity.getGoodsMinQitType());
                            }
                        };
                        rc_goods.setAdapter(panyingGoods_adapter);
                    }
                    tv_button_right.setVisibility(View.GONE);
                    tv_button_left.setVisibility(View.GONE);
                } else {//借货入库
                    ll_ruku_goods.setVisibility(View.GONE);
                }
                tv_orderState.setTextColor(getResources().getColor(R.color.bg_blue));
                break;
            case "WAITSEND":
                tv_button_left.setVisibility(View.GONE);
                tv_orderState.setText("待审核");
                ruku_detail.setText("待出库/入库商品清单");
                tv_orderState.setTextColor(getResources().getColor(R.color.orange2));
                break;
            case "PARTSEND":
                tv_orderState.setText("待装车确认");
                ruku_detail.setText("待出库/入库商品清单");
                tv_orderState.setTextColor(getResources().getColor(R.color.orange2));
                break;
        }
        // Lists one row per warehouse loading record. A record whose entryStatus is "N" counts as
        // awaiting loading confirmation and gets the confirm button. Any other value shows as
        // confirmed in blue.
        if (jieHuoDanDetailBean != null && jieHuoDanDetailBean.getEntryItemsRecords() != null) {
            CommonAdapter commonAdapter = new CommonAdapter<JieHuoDanDetailBean.EntryItemsRecordsBean>(
                    this, R.layout.item_zhuangche, jieHuoDanDetailBean.getEntryItemsRecords()) {
                @Override
                protected void convert(ViewHolder viewHolder, final JieHuoDanDetailBean.EntryItemsRecordsBean entryItemsRecordsBean, final int position) {
                    TextView zhuangce_status = viewHolder.getView(R.id.zhuangce_status);
                    TextView tv_zhuangche_comfire = viewHolder.getView(R.id.tv_zhuangche_comfire);
                    tv_zhuangche_comfire.setVisibility(entryItemsRecordsBean.getEntryStatus().equals("N") ? View.VISIBLE : View.GONE);
                    zhuangce_status.setText(entryItemsRecordsBean.getEntryStatus().equals("N") ? "(待装车确认)" : "(装车已确认)");
                    zhuangce_status.setTextColor(entryItemsRecordsBean.getEntryStatus().equals("N") ? getResources().getColor(R.color.orange2) : getResources().getColor(R.color.bg_blue));
                    viewHolder.setText(R.id.changku_name, entryItemsRecordsBean.getWarehouseName());
                    viewHolder.setText(R.id.changku_no, entryItemsRecordsBean.getEntryNo());
                    // warehouseEntryDate is read as epoch milliseconds and formatted down to the
                    // second.
                    viewHolder.setText(R.id.changku_time, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(entryItemsRecordsBean.getWarehouseEntryDate())));
                    // 装车确认
                    tv_zhuangche_comfire.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            new MaterialDialog.Builder(RuKuDetailAclvity.this)
                                    .content("已确认商品装车?")
                                    .positiveText("确定").negativeText("取消")
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                                            // Sends the tapped record's own id as the ckId,
                                            // together with the order id from the field. The reply
                                            // comes back under id 200.
                                            auditGys(3, id, entryItemsRecordsBean.getId());
                                        }
                                    })
                                    .show();
                        }
                    });

                    // Each record row holds its own nested list of that record's items. A new
                    // layout manager and adapter are set every time the row is bound, and each
                    // item shows its getGoodsYStockQitType quantity.
                    RecyclerView recyclerView = viewHolder.getView(R.id.rc_section_sales);
                    recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(context));
                    recyclerView.setAdapter(new CommonAdapter<JieHuoDanDetailBean.EntryItemsRecordsBean.GysMoveWarehouseEntryItemsBean>(
                            context, R.layout.item_jiehuo_goods_unaudit, entryItemsRecordsBean.getGysMoveWarehouseEntryItems()) {
                        @Override
                        protected void convert(ViewHolder viewHolder, JieHuoDanDetailBean.EntryItemsRecordsBean.GysMoveWarehouseEntryItemsBean dataEntity, int position) {
                            SimpleDraweeView simpleDraweeView = viewHolder.getView(R.id.iv_goods_img);
                            FrescoUtil.setImage(simpleDraweeView, dataEntity.getGoodsImageUrl());
                            viewHolder.setText(R.id.goods_name, dataEntity.getGoodsName());
                            viewHolder.setText(R.id.Yruku_num, "入库数量:" + dataEntity.getGoodsYStockQitType());
                        }
                    });
                }
            };
            rc_ruku_recoder.setAdapter(commonAdapter);
        }
    }

    @Override
    protected void onHttpRequestResult(ResponseBean result, int requestId) {
        super.onHttpRequestResult(result, requestId);
        if ("SUCCESS".equals(result.getCallStatus())) {
            switch (requestId) {
                case 180://请求入库详情
                    // The reply data is serialized back to JSON and parsed again so that the
                    // generic data object becomes a typed JieHuoDanDetailBean.
                    jieHuoDanDetailBean = gson.fromJson(gson.toJson(result.getData()),
                            new TypeToken<JieHuoDanDetailBean>() {
                            }.getType());
                    setAdapter();
                    break;
                case 200:
                    ToastManager.showShortCenterSuccessText(context, "成功!");
                    // Reloads the order so the new status redraws the screen, then notifies
                    // subscribers with an empty message and code 0.
                    loadData();
                    EventBus.getDefault().post(new MessageEvent("RuKuDetailAclvity", "", 0));
                    break;
                case 220://再借货
                    // Calling finish right after starting the new screen removes this page from
                    // the back stack, so Back does not return to the old order.
                    Intent intent = new Intent(RuKuDetailAclvity.this, JieHuoDanActivity_.class);
                    intent.putExtra("type", "BORROW");
                    startActivity(intent);
                    finish();
                    break;
            }
        }
    }
}
