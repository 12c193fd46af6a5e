/*
 * Shows the shipment records of one order as a list, plus a count of goods awaiting delivery, and
 * lets the user confirm receipt of a shipment. When the views are ready, the order id from the
 * intent drives two requests: code 189 fills the shipped list and code 190 fills the delivery
 * count. Both replies arrive in onHttpRequestResult, which either rebuilds the list adapter or
 * updates the counter. The orderStatus string from the 189 reply decides whether each row shows
 * its own status and a receipt button. Confirming receipt sends request 299, and on success the
 * screen posts an event and repeats both loads.
 */
package com.miraren.kxdh.dhactivity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.utils.ToastManager;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhbean.MessageEvent;
import com.miraren.kxdh.dhbean.responsebean.AlreadShipedGoodsBean;
import com.miraren.kxdh.dhbean.responsebean.WaitCheXiaoBean;
import com.miraren.kxdh.dhbean.responsebean.WaitChexiaoDetail;
import com.miraren.kxdh.dhview.WrapContentLinearLayoutManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * The annotation processor binds the layout and views and generates a
 * DeliverGoodsDetailedListActivity_ subclass. That subclass is what actually runs, just as the
 * DeliverDetailActivity2_ and DeliverDetailActivity3_ classes launched below are.
 */
@EActivity(R.layout.act_delivergoodsdetailedlist)
public class DeliverGoodsDetailedListActivity extends MyBaseActivity {

    @ViewById(R.id.rv_shiped)
    RecyclerView rv_shiped;
    @ViewById(R.id.tv_deleiver)
    TextView tv_deleiver;

    /**
     * Each 190 reply replaces this list rather than appending to it. It starts empty, so tapping
     * the delivery row does nothing until data arrives.
     */
    ArrayList<WaitCheXiaoBean> waitCheXiaoBeans = new ArrayList<>();
    /**
     * Each 189 reply replaces this list, and it is then handed to the adapter built in setAdapter.
     */
    ArrayList<AlreadShipedGoodsBean> alreadShipedGoodsBeans = new ArrayList<>();
    /**
     * It is overwritten from the 189 reply just before the adapter is built, so rows always read
     * the value from the latest reply.
     */
    private String orderStatus = "N";
    private long order_id;

    @AfterViews
    void initView() {
        initWhiteBarColorAndTitle("出库/发货商品清单");
        // Defaults to 0 when the intent has no order_id extra, and that 0 is then sent in both
        // requests.
        order_id = getIntent().getLongExtra("order_id", 0);
        loadData();
    }

    /**
     * Both requests go out back to back, and their replies may come back in either order. The two
     * endpoints take the same id under different keys, order_id and orderId, so the two maps
     * cannot be swapped.
     */
    private void loadData() {
        showProgressDialogIsCancelable("", false);
        Map<String, Object> keyMap = new HashMap<>();
        keyMap.put("order_id", order_id);

        Map<String, Object> keyMap2 = new HashMap<>();
        keyMap2.put("orderId", order_id);
        httpRequest(this, "/v1/order/getShippedList.do", keyMap2, 189);
        httpRequest(this, "/v1/order/getDeliveryList.do", keyMap, 190);
    }

    @Click(R.id.ll_deleiver)
    void Click_ll_deleiver() {
        // Taps are ignored until a non-empty delivery list has arrived. The list is passed through
        // a static setter rather than the intent, so it must be set before startActivity.
        if (waitCheXiaoBeans.size() > 0) {
            Intent intent = new Intent(this, DeliverDetailActivity2_.class);
            DeliverDetailActivity2.setWaitCheXiaoBeans(waitCheXiaoBeans);
            startActivity(intent);
        }
    }

    /**
     * 确认签收
     */
    private void confirmOrder(long orderShippBean) {
        // The argument is a shipment id, taken from getId on a row's bean, and it is sent under
        // the key id. The reply comes back as request code 299.
        showProgressDialogIsCancelable("", false);
        Map<String, Object> keyMap = new HashMap<>();
        keyMap.put("id", orderShippBean);
        httpRequest(this, "/v1/order/shippingReceived.do", keyMap, 299);
    }

    /**
     * Runs after every 189 reply, so each reload creates a fresh layout manager and adapter over
     * the newly parsed list instead of notifying the old adapter.
     */
    private void setAdapter() {
        rv_shiped.setLayoutManager(new WrapContentLinearLayoutManager(context));
        rv_shiped.setAdapter(new CommonAdapter<AlreadShipedGoodsBean>(context, R.layout.act_shipped, alreadShipedGoodsBeans) {
            @Override
            protected void convert(ViewHolder holder, AlreadShipedGoodsBean orderShippBean, int i) {

                // The count shown is detail entries plus promotion entries; for example, 3 details
                // and 1 promotion show 4件. When both are empty the click listener is cleared, so a
                // recycled row does not keep the handler of an earlier bean.
                if (orderShippBean.getGysOrderCkDetailVOList().size() == 0 && orderShippBean.getGysOrderCkPromotionList().size() == 0) {
                    holder.setText(R.id.tv_out_num, 0 + "件");
                    holder.setOnClickListener(R.id.tv_out_num, null);
                } else {
                    holder.setText(R.id.tv_out_num, (orderShippBean.getGysOrderCkDetailVOList().size() + orderShippBean.getGysOrderCkPromotionList().size()) + "件");
                    holder.setOnClickListener(R.id.tv_out_num, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, DeliverDetailActivity3_.class);
                            // Wraps this one row's bean in a new list, so the detail screen
                            // receives only this shipment. The list is set statically before the
                            // screen is launched.
                            ArrayList<AlreadShipedGoodsBean> tempList = new ArrayList<>();
                            tempList.add(orderShippBean);
                            DeliverDetailActivity3.setAlreadShipedGoodsBeans(tempList);
                            startActivity(intent);
                        }
                    });
                }
                holder.setText(R.id.tv_out_no, orderShippBean.getCkNo());
                holder.setText(R.id.tv_out_time, orderShippBean.getCreateTime());
                holder.setText(R.id.tv_chuku_time, orderShippBean.getShippingDate());
                holder.setText(R.id.tv_wuliu, orderShippBean.getWaybillCompany());
                holder.setText(R.id.tv_wuliu_no, orderShippBean.getWaybillNumber());
                // Only when the order status equals "N" do rows show their own status text, and
                // the receipt button appears only for shipments whose status is waitting_received.
                // For any other order status, both are hidden.
                if ("N".equals(orderStatus)) {
                    holder.setText(R.id.tv_out_status, orderShippBean.getStatusDesc());
                    holder.setVisible(R.id.ll_submitOrder, "waitting_received".equals(orderShippBean.getStatus()));
                    holder.setOnClickListener(R.id.tv_submitOrder, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //提示是否签收
                            new MaterialDialog.Builder(context)
                                    .content("确定收货?")
                                    .positiveText("确定")
                                    .negativeText("取消")
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            // Confirms receipt using the id of the bean that was
                                            // bound when this row was converted.
                                            confirmOrder(orderShippBean.getId());
                                        }
                                    })
                                    .show();
                        }
                    });
                } else {
                    holder.setVisible(R.id.ll_submitOrder, false);
                    holder.setVisible(R.id.tv_out_status, false);
                }
            }
        });
    }


    @Override
    protected void onHttpRequestResult(ResponseBean responseBean, int requestCode) {
        super.onHttpRequestResult(responseBean, requestCode);
        // Replies whose call status is not SUCCESS get no handling here beyond the superclass
        // call.
        if ("SUCCESS".equals(responseBean.getCallStatus())) {
            if (requestCode == 189) {
                // The data is round-tripped through JSON to turn the generically parsed object
                // into a typed list. A null result is replaced with an empty list, so the adapter
                // never receives null.
                alreadShipedGoodsBeans = gson.fromJson(gson.toJson(responseBean.getData()), new TypeToken<List<AlreadShipedGoodsBean>>() {
                }.getType());
                if (alreadShipedGoodsBeans == null) {
                    alreadShipedGoodsBeans = new ArrayList<>();
                }
                // The reply's extra info, as a string, becomes the status that setAdapter's rows
                // check against "N".
                orderStatus = responseBean.getMoreInfo().toString();
                setAdapter();
            } else if (requestCode == 190) {
                WaitChexiaoDetail waitChexiaoDetail = gson.fromJson(gson.toJson(responseBean.getData()), new TypeToken<WaitChexiaoDetail>() {
                }.getType());
                if (waitChexiaoDetail != null) {
                    waitCheXiaoBeans = waitChexiaoDetail.getDeliverylist();
                    tv_deleiver.setText(waitChexiaoDetail.getGoodsCount() + "件");
                } else {
                    // With no detail object the counter shows 0件, but waitCheXiaoBeans keeps its
                    // previous contents.
                    tv_deleiver.setText(0 + "件");
                }
            } else if (requestCode == 299) {
                ToastManager.showShortCenterText(context, "签收成功！");
                // Posts an event tagged with this class name so that other screens can react. It
                // then reloads both lists so the confirmed shipment's row shows its new status.
                EventBus.getDefault().post(new MessageEvent("DeliverGoodsDetailedListActivity", null));
                loadData();
            }
        }
    }

}
