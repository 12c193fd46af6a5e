/*
 * Shows a cancel-order screen where tapping the cause field opens a centred dialog listing three
 * fixed reasons. Choosing a reason copies its text into the cause field and closes the dialog. The
 * close icon or a tap outside also dismisses it. setData rebuilds the reason list each time the
 * dialog opens.
 */
package com.miraren.kxdh.dhactivity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.infrastructure.utils.DisplayUtil;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhview.WrapContentLinearLayoutManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.act_cancelorder)
public class CancelOrderActivity extends MyBaseActivity {

    List<String> list;

    @ViewById(R.id.tv_cause)
    TextView tv;

    @AfterViews
    void initView() {
        initWhiteBarColorAndTitle("取消订单");
    }

    /**
     * Creates a fresh list of three reasons on every call, so opening the dialog again does not
     * duplicate entries.
     */
    public void setData() {
        list = new ArrayList<String>();
        list.add("买家取消订单");
        list.add("卖家库存不足");
        list.add("其他");
    }

    @Click(R.id.tv_confim)
    void Click_confirm() {
    }

    @Click(R.id.tv_cause)
    void Click_popCause() {
        showDialog_view_xml();
    }

    public void showDialog_view_xml() {
        final Dialog dialog = new AlertDialog.Builder(context).create();
        View view = LayoutInflater.from(context).inflate(R.layout.showdialog_cause, null, false);
        RecyclerView rc_cause = (RecyclerView) view.findViewById(R.id.rc_cause);
        rc_cause.setLayoutManager(new WrapContentLinearLayoutManager(this));
        // The list must be built before the adapter is created, because the adapter takes this
        // list as its data.
        setData();
        rc_cause.setAdapter(new CommonAdapter<String>(this, R.layout.cancel_order_cause, list) {
            @Override
            protected void convert(ViewHolder holder, final String s, int position) {
                holder.setText(R.id.tv_item_history, s);
                holder.setOnClickListener(R.id.tv_item_history, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The final parameter s lets the click listener write this row's reason
                        // into the cause field.
                        tv.setText(s);
                        dialog.dismiss();
                    }
                });
            }
        });

        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        // Window attributes are changed after show(), once the dialog's window exists; the width
        // is fixed at 300 dp converted to pixels.
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.width = DisplayUtil.dip2px(context, 300);
        dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CLIP_VERTICAL);
        dialogWindow.setAttributes(lp);
        // The custom view is set after show() so that it replaces the AlertDialog's default
        // content.
        dialog.setContentView(view);
    }
}
