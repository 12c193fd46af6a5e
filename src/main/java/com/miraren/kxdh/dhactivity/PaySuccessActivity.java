/*
 * Shows the result of a finished payment from a PaySuccessDate passed in the "payDetailBean"
 * extra. It offers two exits, to the order's payment records or to its details, and each exit
 * closes this screen.
 */
package com.miraren.kxdh.dhactivity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.miraren.kxdh.R;
import com.miraren.kxdh.dhbean.responsebean.PaySuccessDate;

import java.math.BigDecimal;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.act_paysuccess)
public class PaySuccessActivity extends MyBaseActivity {
    @ViewById(R.id.tv_complete)
    TextView tv_complete;
    @ViewById(R.id.tv_no)
    TextView tv_no;
    @ViewById(R.id.tv_way)
    TextView tv_way;
    @ViewById(R.id.tv_money)
    TextView tv_money;
    @ViewById(R.id.tv_continue)
    TextView tv_continue;
    PaySuccessDate payDetailBean ;

    @AfterViews
    void initView() {
        initWhiteBarColorAndTitle("付款结果");
        // The extra must be present, because every view set below reads from it.
        payDetailBean= (PaySuccessDate)getIntent().getSerializableExtra("payDetailBean");
        tv_no.setText(payDetailBean.getOrder_no());
        tv_way.setText(payDetailBean.getPay_type_desc());
        tv_money.setText("¥"+payDetailBean.getAmount().setScale(2, BigDecimal.ROUND_DOWN));
        tv_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PayRecordActivity_.class);
                intent.putExtra("order_id", payDetailBean.getOrder_id());
                // Passing "CHEXIAO" lets the records screen show its pay button to merchant users
                // while the order is not fully paid.
                intent.putExtra("orderType", "CHEXIAO");
                startActivity(intent);
                // Finishing keeps Back on the next screen from returning to this result page.
                finish();
            }
        });
        tv_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the order detail for the same order id.
                Intent intent = new Intent(context, OrderDetailsActivity_.class);
                intent.putExtra("order_id", payDetailBean.getOrder_id());
                startActivity(intent);
                finish();
            }
        });
    }
}
