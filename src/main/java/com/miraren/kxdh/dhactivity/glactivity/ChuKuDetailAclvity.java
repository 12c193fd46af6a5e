/*
 * Shows one outbound stock-movement order, lets the user void it while it awaits review, and lets
 * the user confirm individual outbound records. initView reads the order id from the intent and
 * calls loadData, which sends a request tagged 180. onHttpRequestResult parses that reply into
 * jieHuoDanDetailBean and calls setAdapter, which sets the status text and visibility, then binds
 * the goods list and the records list. Voiding and record confirmation both post to the audit
 * endpoint with tag 200; when that succeeds, the screen reloads and broadcasts an event. The void
 * dialog's radio group and note field are stored in fields when the dialog is built, and its
 * confirm callback reads them.
 */
package com.miraren.kxdh.dhactivity.glactivity;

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

@EActivity(R.layout.act_chuku_detail)
public class ChuKuDetailAclvity extends MyBaseActivity {
    @ViewById(R.id.tv_cancle_reason)
    TextView tv_cancle_reason;
    @ViewById(R.id.ll_cancle)
    View ll_cancle;
    @ViewById(R.id.ll_ruku_goods)
    View ll_ruku_goods;
    @ViewById(R.id.tv_cancle_detal)
    TextView tv_cancle_detal;
    /**
     * Not injected: this is assigned from the void dialog's custom view each time that dialog is
     * built, and read only by that dialog's positive callback.
     */
    EditText beizhu;
    @ViewById(R.id.ll_bt)
    View ll_bt;
    /**
     * Like beizhu, this points at the radio group of the most recently built void dialog, not at a
     * view in the activity layout.
     */
    RadioGroup radioGroup;
    @ViewById(R.id.tv_button_left)
    TextView tv_button_left;
    @ViewById(R.id.tv_chuku)
    TextView tv_chuku;
    @ViewById(R.id.tv_order_no)
    TextView tv_order_no;
    @ViewById(R.id.tv_order_type)
    TextView tv_order_type;
    @ViewById(R.id.ruku_detail)
    TextView ruku_detail;

    @ViewById(R.id.rc_goods)
    RecyclerView rc_goods;
    @ViewById(R.id.rc_ruku_recoder)
    RecyclerView rc_ruku_recoder;
    @ViewById(R.id.rc_orderFlow)
    RecyclerView rc_orderFlow;
    @ViewById(R.id.tv_orderState)
    TextView tv_orderState;
    /**
     * Order id from the "outId" extra; 0 when the extra is absent. It is sent as "id" with every
     * request on this screen.
     */
    private long id;
    /**
     * Null until the first 180 response succeeds; setAdapter and the record rows dereference it
     * without checks, so they must only run after parsing.
     */
    JieHuoDanDetailBean jieHuoDanDetailBean;

    @AfterViews
    void initView() {
        initWhiteBarColorAndTitle("商品出库详情");
        // A missing extra gives 0, and that 0 is still sent to the server unchanged.
        id = getIntent().getLongExtra("outId", 0);
        loadData();

    }

    /**
     * Shows a non-cancelable progress dialog and requests the detail; tag 180 routes the reply to
     * the parsing branch in onHttpRequestResult.
     */
    private void loadData() {
        showProgressDialogIsCancelable("", false);
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        // The value 2 is sent as is and is fixed for this screen.
        map.put("orderType", 2);
        httpRequest(this, "/movewarehouseShopcart/getGysMoveWarehouseOrder.do", map, 180);
    }

    /**
     * Builds the void dialog, wires its reason radio group and note field, and shows it; the
     * request is sent only from the positive button.
     */
    @Click(R.id.tv_button_left)
    void Click_tv_button_left() {
        final MaterialDialog dialog = new MaterialDialog.Builder(context).title("作废订单")
                .customView(R.layout.act_zuifei2, true)
                .positiveText("确定")
                .negativeText("取消")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("id", id);
                        // auditFlag 1 voids the order; record confirmation goes through auditGys
                        // with flag 3 to the same endpoint.
                        map.put("auditFlag", 1);
                        map.put("outCancelDetail", beizhu.getText().toString().trim());
                        // r1 is pre-checked below, so one of the three branches normally matches;
                        // if nothing is checked, the outCancelReason key is simply left out of the
                        // map.
                        int checkId = radioGroup.getCheckedRadioButtonId();
                        if (checkId == R.id.r1) {
                            map.put("outCancelReason", "个人仓位货源不足");
                        } else if (checkId == R.id.r2) {
                            map.put("outCancelReason", "主仓库库存充足");
                        } else if (checkId == R.id.r3) {
                            map.put("outCancelReason", "其他");
                        }
                        showProgressDialogIsCancelable("", false);
                        httpRequest(ChuKuDetailAclvity.this, "/movewarehouseShopcart/auditGysMoveWarehouseOutMain.do", map, 200);

                    }
                }).build();
        // r1 is the default reason; the one-element array lets the anonymous listener update the
        // previous selection, because captured locals must be effectively final.
        final int checkedIded = R.id.r1;
        radioGroup = (RadioGroup) dialog.getCustomView().findViewById(R.id.rg_zuifei_check);
        beizhu = (EditText) dialog.getCustomView().findViewById(R.id.zufei_beizhu);
        // check runs before the listener is set, so the initial selection triggers no recolouring;
        // r1's starting colour comes from the layout.
        radioGroup.check(checkedIded);
        final int[] lastCheckedId = {checkedIded};
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Colours the new choice blue and the previous one gray, then records it. Example:
                // going from r1 to r3 turns r3 blue, turns r1 gray, and sets lastCheckedId[0] to
                // r3.
                RadioButton radioButton = (RadioButton) dialog.getCustomView().findViewById(checkedId);
                radioButton.setTextColor(context.getResources().getColor(R.color.bg_blue));
                RadioButton button = (RadioButton) dialog.getCustomView().findViewById(lastCheckedId[0]);
                button.setTextColor(context.getResources().getColor(R.color.color_9));
                lastCheckedId[0] = checkedId;
            }
        });
        dialog.show();
    }

    /**
     * Shares the endpoint and the 200 tag with voiding. houseId is sent as "rkId" only when it is
     * non-null, so a confirmation carries the record id while other callers can omit it.
     */
    private void auditGys(int auditFlag, long id, Long houseId) {
        showProgressDialogIsCancelable("", false);
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("auditFlag", auditFlag);
        if (houseId != null)
            map.put("rkId", houseId);
        httpRequest(this, "/movewarehouseShopcart/auditGysMoveWarehouseOutMain.do", map, 200);
    }

    /**
     * Runs two independent switches, first on entryStatus for header text and visibility, then on
     * entryType for the label and goods adapter. Values matching no case leave the views at their
     * layout defaults, and rc_goods gets no adapter from this call.
     */
    private void setAdapter() {
        tv_order_no.setText("出库编号:" + jieHuoDanDetailBean.getEntryNo());
        // Stays as the sale label unless a type case below overwrites it.
        String order_type = "销售出库";//记录货单类型
        rc_goods.setLayoutManager(new WrapContentLinearLayoutManager(this));
        rc_ruku_recoder.setLayoutManager(new WrapContentLinearLayoutManager(this));
        switch (jieHuoDanDetailBean.getEntryStatus()) {
            // Only UNAUDIT shows tv_button_left, so voiding is offered only for orders still
            // awaiting review.
            case "UNAUDIT": {
                tv_orderState.setText("待审核");
                tv_button_left.setVisibility(View.VISIBLE);
                ruku_detail.setText("待审核出库商品清单");
                tv_orderState.setTextColor(getResources().getColor(R.color.orange2));
            }
            break;
            case "AUDITED": {
                tv_orderState.setText("待出库确认");
                tv_button_left.setVisibility(View.GONE);
                // Once audited, the goods section is hidden and only the record list below carries
                // item detail.
                ll_ruku_goods.setVisibility(View.GONE);
                tv_orderState.setTextColor(getResources().getColor(R.color.orange2));
            }
            break;
            case "ISCANCEL": {
                ruku_detail.setText("待审核出库商品清单");
                tv_orderState.setText("已作废");
                tv_orderState.setTextColor(getResources().getColor(R.color.color_9));
                tv_button_left.setVisibility(View.GONE);
                // For voided orders, the cancel reason and detail come from the bean, matching the
                // values the void dialog sent.
                ll_cancle.setVisibility(View.VISIBLE);
                tv_cancle_reason.setText(jieHuoDanDetailBean.getEntryCancelReason());
                tv_cancle_detal.setText(jieHuoDanDetailBean.getEntryCancelDetail());
            }
            break;
            case "ISFINISH": {
                tv_orderState.setTextColor(getResources().getColor(R.color.bg_blue));
                tv_orderState.setText("已完成");
                tv_button_left.setVisibility(View.GONE);

                // Finished orders keep the goods section only for LOSS, WASTE or OTHER types;
                // BACKSTORAGE and any other type hide it.
                if ("LOSS".equals(jieHuoDanDetailBean.getEntryType())
                        || "WASTE".equals(jieHuoDanDetailBean.getEntryType())
                        || "OTHER".equals(jieHuoDanDetailBean.getEntryType())
                        ) {
                    ruku_detail.setText("出库商品清单");
                    ll_ruku_goods.setVisibility(View.VISIBLE);
                } else {
                    ll_ruku_goods.setVisibility(View.GONE);
                }
            }
            break;
            case "WAITSEND": {
                tv_button_left.setVisibility(View.GONE);
                tv_orderState.setText("待审核");
                ruku_detail.setText("待出库/入库商品清单");
                tv_orderState.setTextColor(getResources().getColor(R.color.orange2));

            }
            break;
            case "PARTSEND": {
                tv_button_left.setVisibility(View.GONE);
                tv_orderState.setText("待出库确认");
                ruku_detail.setText("待出库/入库商品清单");
                tv_orderState.setTextColor(getResources().getColor(R.color.orange2));
            }
            break;
        }
        //BACKSTORAGE-返仓出库，WASTE-耗损出库，LOSS-核销盘亏入库，OTHER-其他出库
        switch (jieHuoDanDetailBean.getEntryType()) {
            case "BACKSTORAGE": {
                order_type = "返仓出库";
                // For BACKSTORAGE past review and not voided, the row quantity comes from
                // getGoodsDStockQit; while unaudited or voided it uses getGoodsMinQit. Each
                // quantity string is joined with the unit from getSpecific_name.
                if (!"UNAUDIT".equals(jieHuoDanDetailBean.getEntryStatus()) && !"ISCANCEL".equals(jieHuoDanDetailBean.getEntryStatus())) {
                    rc_goods.setAdapter(new CommonAdapter<JieHuoDanDetailBean.EntryItemsBean>(
                            this, R.layout.item_chuku_goods_unaudit, jieHuoDanDetailBean.getEntryItems()
                    ) {
                        @Override
                        protected void convert(ViewHolder holder, JieHuoDanDetailBean.EntryItemsBean entryItemsBean, int i) {
                            SimpleDraweeView simpleDraweeView = holder.getView(R.id.iv_goods_img);
                            FrescoUtil.setImage(simpleDraweeView, entryItemsBean.getGoodsImageUrl());
                            holder.setText(R.id.goods_name, entryItemsBean.getGoodsName());
                            holder.setText(R.id.Yruku_num, entryItemsBean.getGoodsDStockQit() + entryItemsBean.getSpecific_name());
                        }
                    });
                } else
                    rc_goods.setAdapter(new CommonAdapter<JieHuoDanDetailBean.EntryItemsBean>(
                            this, R.layout.item_chuku_goods_unaudit, jieHuoDanDetailBean.getEntryItems()
                    ) {
                        @Override
                        protected void convert(ViewHolder holder, JieHuoDanDetailBean.EntryItemsBean entryItemsBean, int i) {
                            SimpleDraweeView simpleDraweeView = holder.getView(R.id.iv_goods_img);
                            FrescoUtil.setImage(simpleDraweeView, entryItemsBean.getGoodsImageUrl());
                            holder.setText(R.id.goods_name, entryItemsBean.getGoodsName());
                            holder.setText(R.id.Yruku_num, entryItemsBean.getGoodsMinQit() + entryItemsBean.getSpecific_name());
                        }
                    });
            }
            break;
            case "WASTE": {
                order_type = "耗损出库";
                rc_goods.setAdapter(new CommonAdapter<JieHuoDanDetailBean.EntryItemsBean>(
                        this, R.layout.item_chuku_goods_unaudit, jieHuoDanDetailBean.getEntryItems()
                ) {
                    @Override
                    protected void convert(ViewHolder holder, JieHuoDanDetailBean.EntryItemsBean entryItemsBean, int i) {
                        SimpleDraweeView simpleDraweeView = holder.getView(R.id.iv_goods_img);
                        FrescoUtil.setImage(simpleDraweeView, entryItemsBean.getGoodsImageUrl());
                        holder.setText(R.id.goods_name, entryItemsBean.getGoodsName());
                        holder.setText(R.id.Yruku_num, entryItemsBean.getGoodsMinQit() + entryItemsBean.getSpecific_name());
                    }
                });
            }
            break;
            case "LOSS": {
                order_type = "核销盘亏入库";
                // LOSS uses its own row layout with three quantity fields, each joined with the
                // same unit string.
                rc_goods.setAdapter(new CommonAdapter<JieHuoDanDetailBean.EntryItemsBean>(
                        this, R.layout.item_panying_goods, jieHuoDanDetailBean.getEntryItems()
                ) {
                    @Override
                    protected void convert(ViewHolder holder, JieHuoDanDetailBean.EntryItemsBean entryItemsBean, int i) {
                        SimpleDraweeView simpleDraweeView = holder.getView(R.id.iv_goods_img);
                        FrescoUtil.setImage(simpleDraweeView, entryItemsBean.getGoodsImageUrl());
                        holder.setText(R.id.goods_name, entryItemsBean.getGoodsName());
                        holder.setText(R.id.zuixiao_num, entryItemsBean.getGoodsStockQit() + entryItemsBean.getSpecific_name());
                        holder.setText(R.id.Druku_num, entryItemsBean.getGoodsStockTwoQit() + entryItemsBean.getSpecific_name());
                        holder.setText(R.id.Yruku_num, entryItemsBean.getGoodsMinQit() + entryItemsBean.getSpecific_name());
                    }
                });

            }
            break;

            case "OTHER": {
                order_type = "其他出库";
                rc_goods.setAdapter(new CommonAdapter<JieHuoDanDetailBean.EntryItemsBean>(
                        this, R.layout.item_chuku_goods_unaudit, jieHuoDanDetailBean.getEntryItems()
                ) {
                    @Override
                    protected void convert(ViewHolder holder, JieHuoDanDetailBean.EntryItemsBean entryItemsBean, int i) {
                        SimpleDraweeView simpleDraweeView = holder.getView(R.id.iv_goods_img);
                        FrescoUtil.setImage(simpleDraweeView, entryItemsBean.getGoodsImageUrl());
                        holder.setText(R.id.goods_name, entryItemsBean.getGoodsName());
                        holder.setText(R.id.Yruku_num, entryItemsBean.getGoodsMinQit() + entryItemsBean.getSpecific_name());
                    }
                });

            }
            break;

        }
        // Written after the type switch, so an unmatched type still shows the sale label set
        // earlier.
        tv_order_type.setText("出库类型:" + order_type);
        if (jieHuoDanDetailBean != null)
            if (jieHuoDanDetailBean.getEntryItemsRecords() != null) {
                rc_ruku_recoder.setAdapter(new CommonAdapter<JieHuoDanDetailBean.EntryItemsRecordsBean>(
                        this, R.layout.item_zhuangche_chuku, jieHuoDanDetailBean.getEntryItemsRecords()
                ) {
                    @Override
                    protected void convert(ViewHolder holder, final JieHuoDanDetailBean.EntryItemsRecordsBean entryItemsRecordsBean, int i) {
                        TextView zhuangce_status = (TextView) holder.getView(R.id.zhuangce_status);
                        TextView tv_zhuangche_comfire = (TextView) holder.getView(R.id.tv_zhuangche_comfire);
                        // SALE orders hide the warehouse block, the status and the confirm button.
                        // Otherwise a record status of "N" means awaiting confirmation and shows
                        // the button with an orange label, while any other value shows confirmed
                        // in blue.
                        if ("SALE".equals(ChuKuDetailAclvity.this.jieHuoDanDetailBean.getEntryType())) {
                            holder.setVisible(R.id.ll_cangku_info, false);
                            zhuangce_status.setVisibility(View.GONE);//出库状态
                            tv_zhuangche_comfire.setVisibility(View.GONE);//出库确认
                        } else {
                            tv_zhuangche_comfire.setVisibility(entryItemsRecordsBean
                                    .getEntryStatus().equals("N") ? View.VISIBLE : View.GONE);//出库确认
                            zhuangce_status.setText(entryItemsRecordsBean.
                                    getEntryStatus().equals("N") ? "(待出库确认)" : "(出库已确认)");
                            zhuangce_status.setTextColor(entryItemsRecordsBean.
                                    getEntryStatus().equals("N") ? getResources().getColor(R.color.orange2) : getResources().getColor(R.color.bg_blue));
                        }
                        holder.setText(R.id.changku_name, entryItemsRecordsBean.getWarehouseName());
                        holder.setText(R.id.changku_no, entryItemsRecordsBean.getEntryNo());
                        // getWarehouseEntryDate is treated as epoch milliseconds and formatted
                        // with a second-precision pattern.
                        holder.setText(R.id.changku_time, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                                .format(new Date(entryItemsRecordsBean.getWarehouseEntryDate())));
                        // The listener is attached on every bind, even when the button is hidden.
                        // Confirming sends flag 3 with the order id and this record's id as rkId.
                        tv_zhuangche_comfire.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new MaterialDialog.Builder(ChuKuDetailAclvity.this)
                                        .content("确定商品出库?")
                                        .positiveText("确定")
                                        .negativeText("取消")
                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                                                auditGys(3, id, entryItemsRecordsBean.getId());
                                            }
                                        })
                                        .show();
                            }
                        });

                        // Each record row hosts its own nested goods list; a fresh layout manager
                        // and adapter are created every time the row is bound.
                        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.rc_section_sales);
                        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(context));
                        recyclerView.setAdapter(new CommonAdapter<JieHuoDanDetailBean.EntryItemsRecordsBean.GysMoveWarehouseEntryItemsBean>(
                                context, R.layout.item_chuku_goods_unaudit, entryItemsRecordsBean.getGysMoveWarehouseEntryItems()
                        ) {
                            @Override
                            protected void convert(ViewHolder holder, JieHuoDanDetailBean.EntryItemsRecordsBean.GysMoveWarehouseEntryItemsBean entryItemsBean, int i) {
                                SimpleDraweeView simpleDraweeView = (SimpleDraweeView) holder.getView(R.id.iv_goods_img);
                                FrescoUtil.setImage(simpleDraweeView, entryItemsBean.getGoodsImageUrl());
                                holder.setText(R.id.goods_name, entryItemsBean.getGoodsName());
                                // Unlike the top-level goods rows, this quantity is shown exactly
                                // as getGoodsYStockQitType returns it, with no unit appended.
                                holder.setText(R.id.Yruku_num, entryItemsBean.getGoodsYStockQitType());
                            }
                        });
                    }
                });
            }
    }


    /**
     * The base handler runs first, and only replies whose call status is "SUCCESS" are acted on.
     * Tag 180 converts the generic data by serialising it back to JSON and parsing it as
     * JieHuoDanDetailBean, then rebinds the views. Tag 200 confirms with a toast, reloads the
     * detail and posts an event.
     */
    @Override
    protected void onHttpRequestResult(ResponseBean response, int requestType) {
        super.onHttpRequestResult(response, requestType);
        if ("SUCCESS".equals(response.getCallStatus())) {
            if (requestType == 180) {
                jieHuoDanDetailBean = gson.fromJson(gson.toJson(response.getData()), new TypeToken<JieHuoDanDetailBean>() {
                }.getType());
                setAdapter();
            } else if (requestType == 200) {
                ToastManager.showShortCenterSuccessText(context, "成功!");
                // Reloading fetches the new status, so the header, buttons and record rows reflect
                // the void or confirmation just made.
                loadData();
                // The event carries this screen's class name as its first argument, so subscribers
                // elsewhere can tell where the change came from.
                EventBus.getDefault().post(new MessageEvent("ChuKuDetailAclvity", "", 0));

            }
        }
    }
}
