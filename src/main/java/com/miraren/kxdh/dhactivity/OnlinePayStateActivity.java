/*
 * Shows the outcome of an online payment from the intent extras orderNo, payType, payMoney and
 * status. A status of N switches the screen to its failure texts and icon. In that case the back
 * button, the back key and the confirm button post the string event "2" on EventBus before
 * closing. The view-order button posts "3" and closes. With status Y, confirm and the back key
 * simply close the screen.
 */
package com.miraren.kxdh.dhactivity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.miraren.kxdh.R;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.act_onlinepaysuccess)
public class OnlinePayStateActivity extends MyBaseActivity {


    @ViewById(R.id.tv_complete)
    TextView btConfirm;
    @ViewById(R.id.order_num)
    TextView orderNum;
    @ViewById(R.id.paymoney)
    TextView paymoney;
    @ViewById(R.id.pay_type)
    TextView payType;
    @ViewById(R.id.tv_look_order)
    TextView bt_myorder;
    @ViewById(R.id.ic_type)
    ImageView icType;
    @ViewById(R.id.tv_description)
    TextView tvDescription;
    /**
     * Payment status from the intent; only Y and N are checked. Any other value keeps the success
     * texts, and confirm then does nothing.
     */
    String status;

    @AfterViews
    void initView() {
        initTitle("在线支付");
        // The launcher must supply these extras as strings.
        Bundle bundle = getIntent().getExtras();
        String orderNo = bundle.getString("orderNo");
        String pay_Type = bundle.getString("payType");
        String payMoney = bundle.getString("payMoney");
        status = bundle.getString("status");
        orderNum.setText(orderNo);
        paymoney.setText(payMoney);
        payType.setText(pay_Type);
        // On failure the icon and texts change, and the view-order button is made visible.
        if ("N".equals(status)) {
            icType.setBackgroundResource(R.mipmap.pay_img_fail);
            tvDescription.setText("支付失败");
            btConfirm.setText("重新支付");
            bt_myorder.setVisibility(View.VISIBLE);
        }
    }

    @Click(R.id.ib_back)
    void Click_ib_back() {
        // Handles only the failure case; for any other status this click does nothing.
        if ("N".equals(status)) {
            EventBus.getDefault().post("2");
            finish();
        }

    }

    @Click(R.id.bt_myorder)
    void Click_bt_myorder() {
        EventBus.getDefault().post("3");
        finish();
    }

    @Click(R.id.tv_complete)
    void Click_btConfirm() {
        if ("Y".equals(status)) {
            finish();
        } else if ("N".equals(status)) {
            EventBus.getDefault().post("2");
            finish();
        }
    }


    @Override
    public void onBack() {
        // For status N the back key posts "2" like the confirm button; for any other status it
        // just closes.
        if ("N".equals(status)) {
            EventBus.getDefault().post("2");
            finish();
        } else
            finish();
    }
}
