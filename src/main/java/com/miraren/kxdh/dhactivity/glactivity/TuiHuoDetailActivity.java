/*
 * Shows the detail screen for one return order. On view setup it reads the order id from the
 * launching Intent, requests the detail, and fills header text, counts, status colours, an
 * operation-log list and a horizontal strip of goods images from the parsed response. Every server
 * call goes through httpRequest with a numeric request id, and onHttpRequestResult switches on
 * that id to re-render, reload or close the screen. Voiding and saving logistics both end in a
 * fresh detail load, while deleting closes the screen. EventBus messages from the remark and
 * add-logistics screens feed into that same reload path.
 */
package com.miraren.kxdh.dhactivity.glactivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.utils.ToastManager;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhactivity.MyBaseActivity;
import com.miraren.kxdh.dhactivity.TuiHuoDeliverGoodsDetailedListActivity_;
import com.miraren.kxdh.dhbean.MessageEvent;
import com.miraren.kxdh.dhbean.responsebean.ContactOrderBean;
import com.miraren.kxdh.dhbean.responsebean.GysRejectedLogicsBean;
import com.miraren.kxdh.dhbean.responsebean.PtItemVOBean;
import com.miraren.kxdh.dhbean.responsebean.RejectedLogistics;
import com.miraren.kxdh.dhbean.responsebean.SubmitOrderMoreGoods;
import com.miraren.kxdh.dhbean.responsebean.TuiHuoOrderDetail;
import com.miraren.kxdh.dhutils.FrescoUtil;
import com.miraren.kxdh.dhutils.StatusBarUtils;
import com.miraren.kxdh.dhview.WrapContentLinearLayoutManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

//退货单详情页
@EActivity(R.layout.act_tuihuo_detail)
public class TuiHuoDetailActivity extends MyBaseActivity{

    @ViewById(R.id.tv_order_status)
    TextView tv_order_status;
    @ViewById(R.id.tv_delete)
    TextView tv_delete;
    @ViewById(R.id.tv_print)
    TextView tv_print;
    @ViewById(R.id.tv_order_no)
    TextView tv_order_no;
    @ViewById(R.id.tv_zuifei)
    TextView tv_zuifei;
    @ViewById(R.id.tv_kehu_name)
    TextView tv_kehu_name;
    @ViewById(R.id.tv_tuihuo_time)
    TextView tv_tuihuo_time;
    @ViewById(R.id.tv_payMoney)
    TextView tv_payMoney;
    @ViewById(R.id.tv_wuliu_info)
    TextView tv_wuliu_info;
    @ViewById(R.id.tv_tuihuo_ruku_info)
    TextView tv_tuihuo_ruku_info;
    @ViewById(R.id.tv_beizhu_info)
    TextView tv_beizhu_info;
    @ViewById(R.id.tv_tuikuang_info)
    TextView tv_tuikuang_info;
    @ViewById(R.id.rc_goods)
    RecyclerView rc_goods;
    @ViewById(R.id.number_cases)
    TextView number_cases;
    @ViewById(R.id.rc_orderFlow)
    RecyclerView rc_orderFlow;
    @ViewById(R.id.tv_number_of_cases)
    TextView tv_number_of_cases;
    @ViewById(R.id.tv_tuikuang_money_info)
    TextView tv_tuikuang_money_info;

    /**
     * Last parsed detail response. It is null until the first successful request 189 and is
     * replaced on each reload. The click handlers below read it, so they rely on that first load
     * having completed.
     */
    TuiHuoOrderDetail tuiHuoOrderDetail;
    /**
     * Shared by the header creation time and by every operation-log row, giving a 24-hour
     * year-month-day hour:minute:second text.
     */
    SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Return order id taken from the Intent extra "id", or 0 when the extra is absent. Every
     * request and most child screens use this value.
     */
    private long tuiHuo_id;

    @AfterViews
    void initView() {
        settingVaryView(findViewById(R.id.ll_orderdetails));
        // The loading view is shown before the first request goes out.
        mViewHelper.showLoadingView();
        // Registering before the first load lets events from child screens reach
        // onEventMainThread. The matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.bg_end);
        initTitle("退单详情");
        tuiHuo_id = getIntent().getLongExtra("id",0);//退货单id
        loadOrderData();
    }

    /**
     * Delivered on the main thread, so the handler can start requests and later touch views
     * directly. Each branch is chosen by the tag the sending screen put on the event.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(MessageEvent event) {//接收eventbus消息
        if ("TuiHuoBeiZhuActivity".equals(event.getTag())) {//更新退货单信息
            loadOrderData();
        }else if("AddWuLiuInfoActivity".equals(event.getTag())){//保存物流信息
            // The cast assumes every AddWuLiuInfoActivity event carries a RejectedLogistics. Any
            // other payload type throws ClassCastException here.
            RejectedLogistics rejectedLogistics = (RejectedLogistics) event.getMessage();
            saveWuLiu(rejectedLogistics);
        }
    }

    //添加物流信息
    private void saveWuLiu(RejectedLogistics rejectedLogistics) {
        // Sends the four logistics fields together with the order id. Success returns as request
        // 599, which reloads the detail so the logistics count can change from 0 to 1.
        Map<String, Object> params = new HashMap<>();
        params.put("id", tuiHuo_id);
        params.put("rejectedLogisticsTime",rejectedLogistics.getRejectedLogisticsTime());
        params.put("rejectedLogisticsNo",rejectedLogistics.getRejectedLogisticsNo());
        params.put("rejectedLogisticsName",rejectedLogistics.getRejectedLogisticsName());
        params.put("rejectedLogisticsDesc",rejectedLogistics.getRejectedLogisticsDesc());
        httpRequest(this, "/v1/rejected/doUpdateRejectedLogistics.do", params, 599);
    }

    //加载退货单详情数据
    private void loadOrderData() {
        // Request id 189 routes the response to setAdapter through onHttpRequestResult.
        Map<String, Object> params = new HashMap<>();
        params.put("id", tuiHuo_id);
        httpRequest(this, "/v1/rejected/doGetRejectedInfo.do", params, 189);
    }

    //作废退货单
    private void closeTuiHuoOrder(long id,String rejectedBy8) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        // The void reason is optional. A null or empty input leaves the rejectedBy8 key out
        // entirely instead of sending an empty value.
        if(rejectedBy8!=null && !("".equals(rejectedBy8))){
            params.put("rejectedBy8", rejectedBy8);
        }
        showProgressDialogIsCancelable("",false);
        httpRequest(this, "/v1/rejected/doCloseGysRejected.do", params, 399);
    }

    //删除退货单
    private void removeTuiHuoOrder(long id) {
        // A successful delete comes back as request 499, which closes the screen instead of
        // reloading.
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        showProgressDialogIsCancelable("",false);
        httpRequest(this, "/v1/rejected/doRemoveGysRejected.do", params, 499);
    }

    @Override
    protected void onHttpRequestResult(ResponseBean bean, int requestId) {
        super.onHttpRequestResult(bean, requestId);
        // Only SUCCESS responses are handled here. Any other call status gets only the base class
        // handling, and the screen keeps its previous content.
        if ("SUCCESS".equals(bean.getCallStatus())) {
            if (requestId == 189 ) {//退货单详情
                // The data payload is serialized back to JSON and parsed with a TypeToken to
                // produce a typed TuiHuoOrderDetail.
                String json = gson.toJson(bean.getData());
                tuiHuoOrderDetail = gson.fromJson(json, new TypeToken<TuiHuoOrderDetail>() {}.getType());
                setAdapter();
            }else if(requestId == 399){//作废成功
                ToastManager.showShortCenterSuccessText(context,"作废成功");
                loadOrderData();
                // Broadcasts the change under this screen's tag so other subscribers can refresh.
                // The reload above already updates this screen.
                EventBus.getDefault().post(new MessageEvent("TuiHuoDetailActivity", 1, 1));
            }else if(requestId == 499){//删除成功
                ToastManager.showShortCenterSuccessText(context,"删除成功");
                EventBus.getDefault().post(new MessageEvent("TuiHuoDetailActivity", 1, 1));
                // After a delete there is nothing left to show, so the screen notifies subscribers
                // and finishes without reloading.
                finish();
            } else if (requestId == 599) {//修改物流信息
                loadOrderData();
            }

        }
    }

    /**
     * Rebuilds every view from tuiHuoOrderDetail on each successful load. Both RecyclerView
     * adapters are replaced with new ones rather than updated.
     */
    private void setAdapter() {
        tv_order_no.setText(tuiHuoOrderDetail.getRejectedNo());//设置订单号
        tv_order_status.setText(tuiHuoOrderDetail.getRejectedStatusName());//订单状态
        // Only ISCANCEL and FINISH set a colour. Any other status keeps the colour the view
        // already had, which may come from an earlier render.
        if("ISCANCEL".equals(tuiHuoOrderDetail.getRejectedStatus())){//作废
            tv_order_status.setTextColor(getResources().getColor(R.color.common_color));
        }else if("FINISH".equals(tuiHuoOrderDetail.getRejectedStatus())){
            tv_order_status.setTextColor(getResources().getColor(R.color.bg_blue));
        }
        tv_kehu_name.setText(tuiHuoOrderDetail.getRejectedBuyerName());//客户名称
        tv_tuihuo_time.setText(sdf2.format(tuiHuoOrderDetail.getRejectedCreateTime()));//退货时间
        number_cases.setText(tuiHuoOrderDetail.getRejectedCot()+"种");//商品种类的数量
        // Shows the kind count followed by the total quantity. For example, 3 kinds and a total of
        // 12 read "3种总数12".
        tv_number_of_cases.setText(tuiHuoOrderDetail.getRejectedCot()+"种总数"+tuiHuoOrderDetail.getRejectedTotal());//商品种类标题
        // ROUND_DOWN truncates to two decimals, so 12.349 shows as "¥12.34". getRejectedAmount
        // must be non-null at this point.
        tv_payMoney.setText("¥"+tuiHuoOrderDetail.getRejectedAmount().setScale(2, BigDecimal.ROUND_DOWN));//退货金额
        // Each order holds at most one logistics record, so the count is 1 when a tracking number
        // exists and 0 when it is null or empty.
        if(tuiHuoOrderDetail.getRejectedLogisticsNo()== null || "".equals(tuiHuoOrderDetail.getRejectedLogisticsNo())){//物流信息的数量
            tv_wuliu_info.setText("0");
        }else{
            tv_wuliu_info.setText("1");
        }
        // A null inbound list shows 0. Otherwise the count is the list size.
        tv_tuihuo_ruku_info.setText(tuiHuoOrderDetail.getGysRejectedRkMains()==null?"0":tuiHuoOrderDetail.getGysRejectedRkMains().size()+"");//退货入库信息的数量
        tv_beizhu_info.setText(tuiHuoOrderDetail.getGysRejectedRemarks()!=null ?tuiHuoOrderDetail.getGysRejectedRemarks().size()+"":"0");//备注信息的数量
        tv_tuikuang_info.setText(tuiHuoOrderDetail.getRefundStatus());//退款状态
        tv_tuikuang_money_info.setText("¥"+tuiHuoOrderDetail.getRejectedAmount().setScale(2, BigDecimal.ROUND_DOWN));//退款金额
        tv_print.setVisibility(View.VISIBLE);

        // The delete button is visible only for voided orders.
        if(!"ISCANCEL".equals(tuiHuoOrderDetail.getRejectedStatus())){//非作废订单不能删除
            tv_delete.setVisibility(View.GONE);
        }else{
            tv_delete.setVisibility(View.VISIBLE);
        }

        // The void button appears only for AUDITED orders. This is the same status that lets
        // Click_ll_wuliu_info open the add-logistics screen.
        if("AUDITED".equals(tuiHuoOrderDetail.getRejectedStatus())){//已通过
            tv_zuifei.setVisibility(View.VISIBLE);
        }else{
            tv_zuifei.setVisibility(View.GONE);
        }

        //设置订单流程
        rc_orderFlow.setLayoutManager(new WrapContentLinearLayoutManager(this));
        // One row per operation-log entry, in the order the server returned them.
        rc_orderFlow.setAdapter(new CommonAdapter<GysRejectedLogicsBean>(this, R.layout.item_orderdetails, tuiHuoOrderDetail.getGysRejectedLogics()) {
            @Override
            protected void convert(ViewHolder viewHolder, GysRejectedLogicsBean gysRejectedLogicsBean, int i) {
                viewHolder.setText(R.id.tv_item_name, sdf2.format(gysRejectedLogicsBean.getLogicCreateTime()));//退货时间
                viewHolder.setText(R.id.tv_item, gysRejectedLogicsBean.getLogicType());//订单类型
                viewHolder.setText(R.id.tv_name, gysRejectedLogicsBean.getLogicUserName());//操作人员的名字
                viewHolder.setText(R.id.tv_tel, gysRejectedLogicsBean.getLogicUserMobile());//操作人员的电话
            }

        });

        // The image strip lists the order's own items first, then the items of each linked order
        // in getOrderVOs order. Entries with the same goods id are not merged, and both loops need
        // non-null lists.
        List<SubmitOrderMoreGoods> list = new ArrayList<SubmitOrderMoreGoods>();
        for (PtItemVOBean ptitem : tuiHuoOrderDetail.getPtVOs() ) {
            SubmitOrderMoreGoods bean = new SubmitOrderMoreGoods();
            // Uses the first photo of the item, or null when the photo list is null or empty.
            bean.setPhoto_url(ptitem.getPhotoList()!=null && ptitem.getPhotoList().size()>0?ptitem.getPhotoList().get(0):null);
            bean.setGoods_id(ptitem.getGoodsId());
            list.add(bean);
        }

        for (ContactOrderBean contact : tuiHuoOrderDetail.getOrderVOs()) {
            for (PtItemVOBean ptitem : contact.getPtItemVOs() ) {
                SubmitOrderMoreGoods bean = new SubmitOrderMoreGoods();
                bean.setPhoto_url(ptitem.getPhotoList()!=null && ptitem.getPhotoList().size()>0?ptitem.getPhotoList().get(0):null);
                bean.setGoods_id(ptitem.getGoodsId());
                list.add(bean);
            }
        }


        // A horizontal layout lets the goods images scroll sideways in one row.
        rc_goods.setLayoutManager(new WrapContentLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        rc_goods.setAdapter(new CommonAdapter<SubmitOrderMoreGoods>(context, R.layout.item_submitorder, list) {
            @Override
            protected void convert(ViewHolder viewHolder, SubmitOrderMoreGoods item, int position) {
                SimpleDraweeView image = (SimpleDraweeView) viewHolder.getView(R.id.iv_image);
                FrescoUtil.setImage(image, item.getPhoto_url());
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
        });
    }

    @Click(R.id.order_details)
    void Click_order_details(){//查看详情
        // Passes the id from the loaded detail rather than tuiHuo_id.
        Intent intent = new Intent(context, TuiHuoGoodsListActivity_.class);
        intent.putExtra("id", tuiHuoOrderDetail.getId());
        startActivity(intent);
    }

    @Click(R.id.ll_wuliu_info)
    void Click_ll_wuliu_info(){//物流信息
        // With a tracking number, this opens the read-only view with its four fields. Without one,
        // only AUDITED orders can add logistics, and any other status ignores the tap.
        if(tuiHuoOrderDetail.getRejectedLogisticsNo()!=null && !("".equals(tuiHuoOrderDetail.getRejectedLogisticsNo()))){
            Intent intent = new Intent(context, WuLiuInfoDetailActivity_.class);
            intent.putExtra("time", tuiHuoOrderDetail.getRejectedLogisticsTime());
            intent.putExtra("no", tuiHuoOrderDetail.getRejectedLogisticsNo());
            intent.putExtra("name", tuiHuoOrderDetail.getRejectedLogisticsName());
            intent.putExtra("desc", tuiHuoOrderDetail.getRejectedLogisticsDesc());
            startActivity(intent);
        }else{
            if("AUDITED".equals(tuiHuoOrderDetail.getRejectedStatus())){
                Intent intent = new Intent(context, AddWuLiuInfoActivity_.class);
                // The add screen returns its result through an EventBus event tagged
                // AddWuLiuInfoActivity, which saveWuLiu turns into request 599.
                intent.putExtra("type", 1); //退货单
                startActivity(intent);
            }
        }
    }

    @Click(R.id.ll_tuihuo_ruku_info)
    void Click_ll_tuihuo_ruku_info(){//退货入库
        // The inbound list screen is keyed by tuiHuo_id, not by the id from the loaded detail.
        Intent intent = new Intent(TuiHuoDetailActivity.this, TuiHuoDeliverGoodsDetailedListActivity_.class);
        intent.putExtra("tuihuo_id", tuiHuo_id);
        startActivity(intent);
    }

    @Click(R.id.ll_beizhu_info)
    void Click_ll_beizhu_info(){//备注信息
        Intent intent = new Intent(context, TuiHuoBeiZhuActivity_.class);
        Bundle b = new Bundle();
        // The remark list travels as a Serializable extra under the key "markListt". A
        // TuiHuoBeiZhuActivity event coming back triggers a reload.
        b.putSerializable("markListt", tuiHuoOrderDetail.getGysRejectedRemarks());
        intent.putExtras(b);
        intent.putExtra("tuihuo_id", tuiHuo_id);
        startActivity(intent);
    }

    @Click(R.id.ll_tuikuang_info)
    void Click_ll_tuikuang_info(){//退款信息
        Intent intent = new Intent(context, TuiHuoInMoneyActivity_.class);
        Bundle b = new Bundle();
        b.putSerializable("tuikuangList", tuiHuoOrderDetail.getGysRejectedRefunds());
        intent.putExtras(b);
        // The amount goes under the key "monry" and must be read back with that exact key.
        intent.putExtra("monry", tuiHuoOrderDetail.getRejectedAmount());
        startActivity(intent);
    }

    @Click(R.id.tv_delete)
    void Click_tv_delete(){//删除订单
        // Deleting runs only after the user confirms. Cancel just closes the dialog.
        new MaterialDialog.Builder(context)
                .content("确定删除退货单?")
                .positiveText("确定").negativeText("取消")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        removeTuiHuoOrder(tuiHuo_id);
                    }
                }).show();
    }

    @Click(R.id.tv_zuifei)
    void Click_tv_zuifei(){//作废订单
        // Empty input is allowed, and the reason is capped at 100 characters. An empty reason
        // reaches closeTuiHuoOrder, which then sends no rejectedBy8.
        new MaterialDialog.Builder(context)
                .content("确定作废退货单?")
                .positiveText("确定").negativeText("取消")
                .inputType(InputType.TYPE_CLASS_TEXT)
                .inputRange(0, 100)
                .input("请输入作废原因","",true, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                        closeTuiHuoOrder(tuiHuo_id,input.toString());
                    }
                })
                .show();
    }

    @Click(R.id.tv_print)
    void Click_tv_print(){//打印
        Intent intent = new Intent(context, TuiHuoPreviewPrintActivity_.class);
        // The print preview is keyed by tuiHuo_id.
        intent.putExtra("id", tuiHuo_id);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from delivering events to this destroyed activity and
        // releases the bus's reference to it.
        EventBus.getDefault().unregister(this);//解除订阅
    }

}
