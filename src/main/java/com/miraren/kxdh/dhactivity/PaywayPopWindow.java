/*
 * Bottom popup that lists payment methods supplied by the caller and allows one to be selected. On
 * confirm it writes the chosen label into the caller's TextView, posts the chosen index on
 * EventBus and closes. The constructor inflates the layout and sizes the window, then initView
 * wires up the list, the confirm button and tap-above-to-close. checked holds the selected
 * position, starts at 0, and is shared by the adapter and the confirm handler.
 */
package com.miraren.kxdh.dhactivity;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miraren.kxdh.R;
import com.miraren.kxdh.dhbean.MessageEvent;
import com.miraren.kxdh.dhbean.responsebean.ConfirmOrderBean;
import com.miraren.kxdh.dhview.WrapContentLinearLayoutManager;
import com.miraren.kxdh.dhview.popwindow.BasePopwindWindow;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaywayPopWindow extends BasePopwindWindow {

    private View view;
    Context mContext;
    RecyclerView rc_pay_type;
    private Map<String, Integer> Imagemap = new HashMap<>();
    private int checked = 0;
    private TextView textView;
    /**
     * The caller's list is used as given; checked indexes into it.
     */
    private List<ConfirmOrderBean.PayMethodListBean> payList;

    public PaywayPopWindow(Activity context, TextView textView,  List<ConfirmOrderBean.PayMethodListBean> list) {
        super(context);
        mContext = context;
        payList=list;
        this.textView=textView;
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = mInflater.inflate(R.layout.pop_paylist, null);

        // 导入布局
        this.setContentView(view);
        // 设置宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 允许触碰外界取消显示
        this.setFocusable(true);
        // Slides in with the bottom animation style; a background drawable is set so the focusable
        // window can be dismissed by outside touches and Back.
        this.setAnimationStyle(R.style.AnimBottom);
        this.setBackgroundDrawable(new BitmapDrawable());
        initView();

    }

    private void initView() {
        rc_pay_type = (RecyclerView) view.findViewById(R.id.rc_pay_type);
        rc_pay_type.setLayoutManager(new WrapContentLinearLayoutManager(context));
        initImageMap();
        setAdapter();
        view.findViewById(R.id.tv_affirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // payList must hold at least one entry, because confirming reads the entry at
                // checked, which is 0 if nothing was tapped.
                textView.setText(payList.get(checked).getPaymethod_desc());
                // The event carries the "SubmitOrderActivity" tag, the selected index and the code
                // 100, which subscribers match on.
                EventBus.getDefault().post(new MessageEvent("SubmitOrderActivity",checked,100));

                dismiss();
            }
        });
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // On finger release, a touch whose y lies above the top of the ll_payway panel
                // closes the popup; returning true consumes every touch on the root view.
                int top = view.findViewById(R.id.ll_payway).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < top) {
                        dismiss();
                    }
                }
                return true;
            }

        });
    }


    private void initImageMap() {
        // Icons exist for three types only; a type without a mapping gets resource 0.
        Imagemap.put("POD", R.mipmap.casharrivalpay);
        Imagemap.put("ZXZF", R.mipmap.onlinepay);
        Imagemap.put("CASHPAYMENT", R.mipmap.cashpay);
    }

    private void setAdapter() {
        rc_pay_type.setAdapter(new CommonAdapter<ConfirmOrderBean.PayMethodListBean>(context, R.layout.item_selectpay, payList) {
            @Override
            protected void convert(ViewHolder holder, ConfirmOrderBean.PayMethodListBean payType, final int position) {
                Integer icon = Imagemap.get(payType.getPaymethod_type());
                // Resource 0 is passed when the type has no mapped icon.
                holder.setImageResource(R.id.iv_image, icon != null ? icon : 0);
                holder.setText(R.id.tv_payType, payType.getPaymethod_desc());
                holder.setText(R.id.tv_typeDesc, payType.getOperate_desc());
                holder.setChecked(R.id.cb_isChecked, checked == position);
                // The description line is hidden when the text is empty.
                holder.setVisible(R.id.tv_typeDesc, !payType.getOperate_desc().isEmpty());
                holder.setOnClickListener(R.id.cb_isChecked, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Records the tapped row and redraws all rows, so that only one checkbox
                        // shows as checked.
                        checked = position;
                        rc_pay_type.getAdapter().notifyDataSetChanged();
                    }
                });

            }
        });
    }
}
