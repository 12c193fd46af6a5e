/*
 * Shows the payment history and totals for one order and, when money is still owed, offers a
 * button that opens PayOrderActivity_. The order id and orderType come from the intent. onResume
 * sends both requests each time the screen is shown, so a payment made in the pushed screen
 * appears on return. onHttpRequestResult sends reply 299 to the record list and reply 189 to the
 * totals and to the pay button's visibility, which depends on the logged-in user's type and on
 * orderType.
 */
package com.miraren.kxdh.dhactivity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhbean.responsebean.PayDetailBean;
import com.miraren.kxdh.dhbean.responsebean.PayRecordList;
import com.miraren.kxdh.dhutils.DHCache;
import com.miraren.kxdh.dhview.WrapContentLinearLayoutManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.autolayout.AutoLinearLayout;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.act_payrecord)
public class PayRecordActivity extends MyBaseActivity {
    @ViewById(R.id.tv_account_payable)
    TextView tvAccountPayable;
    @ViewById(R.id.tv_nonpayment)
    TextView tvNonpayment;
    @ViewById(R.id.ll_nonpayment)
    AutoLinearLayout ll_nonpayment;
    @ViewById(R.id.tv_account_paid)
    TextView tvAccountPaid;
    @ViewById(R.id.tv_pay_soon)
    TextView tv_pay_soon;
    @ViewById(R.id.tv_account_audited)
    TextView tv_account_audited;

    @ViewById(R.id.rc_payrecord)
    RecyclerView rcPayrecord;
    private Long order_id;
    /**
     * Only the value "CHEXIAO" is tested, and only for merchant users.
     */
    private String orderType;
    /**
     * Stays null until reply 299 arrives; it is then replaced wholesale on each reply.
     */
    private List<PayRecordList> list;


    @AfterViews
    void initView() {
        // Falls back to 0 when the intent carries no "order_id" extra.
        order_id = getIntent().getLongExtra("order_id", 0L);
        orderType = getIntent().getStringExtra("orderType");
        initWhiteBarColorAndTitle("付款记录");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both requests run on every resume, not just on first creation, so the totals and records
        // refresh after paying.
        loadDataRecoder();
        loadDataMoney();
    }

    @Click(R.id.tv_pay_soon)
    void Click_tv_pay_soon() {
        Intent intent = new Intent(context, PayOrderActivity_.class);
        intent.putExtra("order_id", order_id);
        startActivity(intent);
    }


    private void loadDataRecoder() {
        showProgressDialogIsCancelable("", false);
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", order_id);
        // Request id 299 routes this reply to the record list.
        httpRequest(this, "/v1/orderPayment/getOrderPaymentList.do", map, 299);
    }

    private void loadDataMoney() {
        showProgressDialogIsCancelable("", false);
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", order_id);
        // Same endpoint and request id 189 as the detail request in PayOrderActivity.
        httpRequest(this, "/v1/orderPayment/getOrderPaymentInfo.do", map, 189);
    }

    private void setAdapter() {
        rcPayrecord.setLayoutManager(new WrapContentLinearLayoutManager(this));
        // A new adapter is set on every reply 299, so the rows always match the latest list.
        rcPayrecord.setAdapter(new CommonAdapter<PayRecordList>(this, R.layout.item_list_payrecord, list) {
            @Override
            protected void convert(ViewHolder holder, final PayRecordList payRecordList, int position) {
                holder.setText(R.id.tv_payState, payRecordList.getStatusDesc());
                // The amount is truncated to two decimals, so 5.679 shows as ¥5.67.
                holder.setText(R.id.tv_payMoney, "¥" + payRecordList.getTransactionAmount().setScale(2, BigDecimal.ROUND_DOWN));
                holder.setText(R.id.tv_payMethod, payRecordList.getPayTypeDesc());
                holder.setText(R.id.tv_payDate, payRecordList.getUpdateTime());
                holder.setText(R.id.tv_serialNumber, payRecordList.getSerialNumber());
                // Shows a placeholder when the remark is null or empty.
                holder.setText(R.id.tv_payMessage, payRecordList.getRemark()==null||"".equals(payRecordList.getRemark())?"暂无备注!":payRecordList.getRemark());
                // Shows the attachment count, for example "3张", and "0张" when the image list is
                // null.
                holder.setText(R.id.tv_fujian, payRecordList.getImage_url() != null ? payRecordList.getImage_url().size() + "张" : "0张");
                holder.setOnClickListener(R.id.tv_fujian, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The attachment viewer opens only when there is at least one image URL.
                        if (payRecordList.getImage_url()!=null&&payRecordList.getImage_url().size() > 0) {
                            Intent intent = new Intent(context, FuJianDetailActivity_.class);
                            intent.putStringArrayListExtra("files", payRecordList.getImage_url());
                            startActivity(intent);
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onHttpRequestResult(ResponseBean response, int requestId) {
        super.onHttpRequestResult(response, requestId);
        if ("SUCCESS".equals(response.getCallStatus())) {
            if (requestId == 299) {
                list = gson.fromJson(gson.toJson(response.getData()), new TypeToken<List<PayRecordList>>() {
                }.getType());
                setAdapter();
            } else if (requestId == 189) {
                PayDetailBean payDetailBean = gson.fromJson(gson.toJson(response.getData()), new TypeToken<PayDetailBean>() {
                }.getType());
                tvAccountPayable.setText("¥" + payDetailBean.getOrderPayAmount().setScale(2, BigDecimal.ROUND_DOWN));
                tvAccountPaid.setText("¥" + payDetailBean.getPayedAmount().setScale(2, BigDecimal.ROUND_DOWN));
                // The unpaid total shows PaidPayAmount from the reply.
                tvNonpayment.setText("¥" + payDetailBean.getPaidPayAmount().setScale(2, BigDecimal.ROUND_DOWN));
                tv_account_audited.setText("¥" + payDetailBean.getAutiding_amount().setScale(2, BigDecimal.ROUND_DOWN));
                // Merchants get the pay button only for CHEXIAO orders that are not fully paid;
                // other users get it whenever the order is not fully paid.
                if ("merchant".equals(DHCache.getLoginSuccess(context).getType())) {
                    if ("CHEXIAO".equals(orderType)) {
                        // Both values are set to scale 2 before equals, because BigDecimal.equals
                        // also compares scale; for example, 100.009 and 100.00 both become 100.00,
                        // so they are equal and the button is hidden.
                        if (payDetailBean.getOrderPayAmount().setScale(2, BigDecimal.ROUND_DOWN).equals(payDetailBean.getPayedAmount().setScale(2, BigDecimal.ROUND_DOWN))) {
                            tv_pay_soon.setVisibility(View.GONE);
                        } else {
                            tv_pay_soon.setVisibility(View.VISIBLE);
                        }

                    } else {
                        tv_pay_soon.setVisibility(View.GONE);
                    }
                } else {
                    if (payDetailBean.getOrderPayAmount().setScale(2, BigDecimal.ROUND_DOWN).equals(payDetailBean.getPayedAmount().setScale(2, BigDecimal.ROUND_DOWN))) {
                        tv_pay_soon.setVisibility(View.GONE);
                    }else{
                        tv_pay_soon.setVisibility(View.VISIBLE);
                    }
                }


            }
        }
    }
}
