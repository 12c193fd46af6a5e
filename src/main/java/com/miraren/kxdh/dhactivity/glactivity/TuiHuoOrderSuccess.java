/*
 * Confirmation screen shown after a return order is created. It reads a TuihuoSuccessBean from the
 * "tuiHuoOrderSuccess" extra and shows the return amount and number. Its check-order link opens
 * the return detail screen for that return id.
 */
package com.miraren.kxdh.dhactivity.glactivity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.miraren.kxdh.R;
import com.miraren.kxdh.dhactivity.MyBaseActivity;
import com.miraren.kxdh.dhbean.responsebean.TuihuoSuccessBean;
import com.miraren.kxdh.dhutils.StatusBarUtils;

import java.math.BigDecimal;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.act_tuihuo_success)
public class TuiHuoOrderSuccess extends MyBaseActivity {

    TuihuoSuccessBean tuiHuoOrderSuccess;
    @ViewById(R.id.tv_check_order)
    TextView tv_check_order;
    @ViewById(R.id.tv_tuidan_money)
    TextView tv_tuidan_money;
    @ViewById(R.id.tv_tuidan_no)
    TextView tv_tuidan_no;

    @AfterViews
    void initView() {
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        initWhiteBarColorAndTitle("");
        tuiHuoOrderSuccess = (TuihuoSuccessBean) getIntent().getSerializableExtra("tuiHuoOrderSuccess");
        // The amount is truncated to two decimals, so 3.456 shows as ¥3.45.
        tv_tuidan_money.setText("¥"+ tuiHuoOrderSuccess.getRejectedAmount().setScale(2,BigDecimal.ROUND_DOWN));
        tv_tuidan_no.setText(tuiHuoOrderSuccess.getRejectedNo());
        tv_check_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TuiHuoDetailActivity_.class);
                // The detail screen finds the return by this "id" extra.
                intent.putExtra("id", tuiHuoOrderSuccess.getRejectedId());
                startActivity(intent);
                // Finishing here removes the confirmation screen, so pressing back from the detail
                // screen does not return to it.
                finish();
            }
        });

    }

}
