/*
 * Shown after an order is submitted; it reveals one of three action panels, chosen from global
 * flags in Constants. The car-sales panel has view order, continue, view outbound and pay. The
 * proxy-order panel has print, continue and complete. The common panel has pay, complete and
 * continue shopping. Every button forwards to another screen, and most of them finish this one.
 * The order_id extra is passed to the detail, pay and print screens, and an order detail request
 * is sent on start.
 */
package com.miraren.kxdh.dhactivity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.infrastructure.bean.ResponseBean;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhactivity.glactivity.ChuKuDetailAclvity2_;
import com.miraren.kxdh.dhactivity.glactivity.ManageHomeActivity_;
import com.miraren.kxdh.dhactivity.glactivity.PreviewPrintActivity_;
import com.miraren.kxdh.dhapplication.Constants;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 【提交订单后】的状态显示
 */
@EActivity(R.layout.act_ordersubmitstate)
public class OrderSubmitStateActivity extends MyBaseActivity {
    /**
     * Read from the intent with default 0L. The click listeners read it when clicked, so wiring
     * them before it is set does no harm.
     */
    private Long order_id;

    @ViewById(R.id.ll_daike_order)
    View ll_daike_order;
    @ViewById(R.id.ll_chexiao_order)
    View ll_chexiao_order;
    @ViewById(R.id.ll_commmom_order)
    View ll_commmom_order;

    @ViewById(R.id.tv_goto_orderdetail)
    TextView tv_goto_orderdetail;
    @ViewById(R.id.tv_goto_chexiao)
    TextView tv_goto_chexiao;
    @ViewById(R.id.tv_cpmfir_chuku)
    TextView tv_cpmfir_chuku;
    @ViewById(R.id.tv_order_daike)
    TextView tv_order_daike;
    @ViewById(R.id.tv_print)
    TextView tv_print;
    @ViewById(R.id.tv_complete_order)
    TextView tv_complete_order;
    @ViewById(R.id.tv_gotopay)
    TextView tv_gotopay;
    @ViewById(R.id.tv_complete)
    TextView tv_complete;
    @ViewById(R.id.tv_continue)
    TextView tv_continue;
    @ViewById(R.id.tv_pay)
    TextView tv_pay;


    @AfterViews
    void initView() {
        // The order of checks sets precedence: car-sales mode wins even when BUYER_ID is set, and
        // the common branch runs only when neither applies. Exactly one panel is made visible, and
        // only its buttons get listeners.
        if ("Y".equals(Constants.isCarSales)) {
            this.initWhiteBarColorAndTitle("车销下单成功");
            setCareSaleOrderListen();
        } else if (Constants.BUYER_ID != null) {
            this.initWhiteBarColorAndTitle("代客下单成功");
            setDaiKeOrderListen();
        } else {
            this.initWhiteBarColorAndTitle("订单提交成功");
            setCommonOrderListen();
        }

        order_id = getIntent().getLongExtra("order_id", 0L);
        getOrderDetail();

    }

    private void getOrderDetail() {
        Map<String, Object> map = new HashMap<>();
        map.put("order_id", order_id);
        // Request id 189 fetches the order detail. The result handler checks only the call status.
        httpRequest(this, "/v1/order/getOrderDetail.do", map, 189);
    }

    @Override
    protected void onHttpRequestResult(ResponseBean response, int requestId) {
        super.onHttpRequestResult(response, requestId);
        if ("SUCCESS".equals(response.getCallStatus())) {
        }
    }


    /**
     * 普通商城下订单后的操作监听
     */
    private void setCommonOrderListen() {
        ll_commmom_order.setVisibility(View.VISIBLE);
        tv_gotopay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pay opens the payment screen without finishing this one, so going back returns
                // here. The other two buttons do finish it.
                Intent intent = new Intent(context, PayOrderActivity_.class);
                intent.putExtra("order_id", order_id);
                startActivity(intent);
            }
        });
        tv_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, MyOrderActivity_.class));
                OrderSubmitStateActivity.this.finish();
            }
        });

        tv_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, HomeActivity_.class);
                intent.putExtra("location", 0);
                startActivity(intent);
                OrderSubmitStateActivity.this.finish();
            }
        });
    }

    /**
     * 代客下订单后的操作监听
     */
    private void setDaiKeOrderListen() {
        ll_daike_order.setVisibility(View.VISIBLE);
        //打印小票
        tv_print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent initent = new Intent(context, PreviewPrintActivity_.class);
                initent.putExtra("order_id", order_id);
                OrderSubmitStateActivity.this.startActivity(initent);
                OrderSubmitStateActivity.this.finish();
            }
        });
        //继续下单
        tv_order_daike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Continue and complete both open the management home and finish this screen.
                startActivity(new Intent(context, ManageHomeActivity_.class));
                OrderSubmitStateActivity.this.finish();
            }
        });
        //完成
        tv_complete_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, ManageHomeActivity_.class));
                OrderSubmitStateActivity.this.finish();
            }
        });
    }

    /**
     * 车销下订单后的操作监听
     */
    private void setCareSaleOrderListen() {
        ll_chexiao_order.setVisibility(View.VISIBLE);
        //查看订单
        tv_goto_orderdetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent initent = new Intent(context, OrderDetailsActivity_.class);
                initent.putExtra("order_id", order_id);
                OrderSubmitStateActivity.this.startActivity(initent);
                OrderSubmitStateActivity.this.finish();
            }
        });
        //继续下单
        tv_goto_chexiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting these globals leaves car-sales and proxy-order mode. A later run of
                // initView then falls through to the common branch unless the flags are set again.
                Constants.is_dkxd = "N";
                Constants.isCarSales = "N";
                Constants.BUYER_ID=null;
                startActivity(new Intent(context, ManageHomeActivity_.class));
                OrderSubmitStateActivity.this.finish();
            }
        });
        //查看出库
        tv_cpmfir_chuku.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The out_id extra is read at click time with default 0 and forwarded under a
                // different key, outId.
                long out_id = getIntent().getLongExtra("out_id",0);
                Intent intent = new Intent(context, ChuKuDetailAclvity2_.class);
                intent.putExtra("outId",out_id);
                startActivity(intent);
            }
        });
        //支付
        tv_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pay keeps this screen open, unlike view order and continue.
                Intent intent = new Intent(context, PayOrderActivity_.class);
                intent.putExtra("order_id", order_id);
                startActivity(intent);
            }
        });


    }

}
