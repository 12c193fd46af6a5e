/*
 * Shows the refund records of a return, using only intent extras and no network call. The total
 * comes from the "monry" extra and the records from "tuikuangList". Each row shows a status
 * colored by refund state, the amount truncated to two decimals, a fixed fund-type label, the
 * creation time and the refund number.
 */
package com.miraren.kxdh.dhactivity.glactivity;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.miraren.kxdh.R;
import com.miraren.kxdh.dhactivity.MyBaseActivity;
import com.miraren.kxdh.dhbean.responsebean.RejectedRefunds;
import com.miraren.kxdh.dhutils.StatusBarUtils;
import com.miraren.kxdh.dhview.WrapContentLinearLayoutManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 退款
 */

@EActivity(R.layout.act_tuihuo_inmoney)
public class TuiHuoInMoneyActivity extends MyBaseActivity {
    @ViewById(R.id.rv_tui_kuang)
    RecyclerView rv_tui_kuang;
    @ViewById(R.id.tv_total_money)
    TextView tv_total_money;

    /**
     * One formatter serves every row bind; the pattern gives a 24-hour date and time.
     */
    SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @AfterViews
    void initView() {
        StatusBarUtils.setWindowStatusBarColor(this, R.color.bg_end);
        initTitle("退款记录");
        ArrayList<RejectedRefunds> list = (ArrayList<RejectedRefunds>) getIntent().getSerializableExtra("tuikuangList");
        BigDecimal money = (BigDecimal) getIntent().getSerializableExtra("monry");
        // A missing total shows ¥0.00; otherwise it is truncated, so 8.999 shows as ¥8.99.
        tv_total_money.setText(money == null ? "¥0.00" : ("¥" + money.setScale(2, BigDecimal.ROUND_DOWN)));
        // A null record list becomes empty, so the screen shows the total with no rows.
        if (list == null) {
            list = new ArrayList<>();
        }
        rv_tui_kuang.setLayoutManager(new WrapContentLinearLayoutManager(context));
        rv_tui_kuang.setAdapter(new CommonAdapter<RejectedRefunds>(context, R.layout.item_refunds, list) {
            @Override
            protected void convert(ViewHolder holder, RejectedRefunds rejectedRefunds, int i) {
                TextView tv_status = holder.getView(R.id.tv_status);
                // Only status "1" counts as not refunded. Any other value, including null, shows
                // as refunded in blue.
                if ("1".equals(rejectedRefunds.getRefundStatus())) {
                    tv_status.setTextColor(getResources().getColor(R.color.orange2));
                    tv_status.setText("未退款");
                } else {//已退款
                    tv_status.setTextColor(getResources().getColor(R.color.bg_blue));
                    tv_status.setText("已退款");
                }
                // A null refund amount shows ¥0.00 instead of failing on setScale.
                holder.setText(R.id.tv_tuikuang_money, rejectedRefunds.getRefundAmount() == null ? "¥0.00" : ("¥" + rejectedRefunds.getRefundAmount().setScale(2, BigDecimal.ROUND_DOWN)));
                // The fund-type label is the same constant for every record.
                holder.setText(R.id.tv_tuihuo_type, "可用资金");
                // A time of 0 means no time, and the label is cleared. Other values are epoch
                // milliseconds, which DateFormat.format accepts as a Number.
                if (rejectedRefunds.getRefundCreateTime() != 0) {
                    holder.setText(R.id.tv_tuihuo_time, sdf2.format(rejectedRefunds.getRefundCreateTime()));

                } else {
                    holder.setText(R.id.tv_tuihuo_time, "");
                }
                // The refund number is set as it comes from the bean.
                holder.setText(R.id.tv_tuihuo_no, rejectedRefunds.getRefundNo());
            }
        });
    }
}
