/*
 * Shows the payment types passed in and returns the one the user picks. initView pulls the list
 * from the "serializableMap" extra under the key "Paylist", fills the icon table and attaches the
 * adapter. The selected position is kept in `checked`. Confirm returns payList.get(checked) as the
 * "payType" extra with result code 1 and closes the screen.
 */
package com.miraren.kxdh.dhactivity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.miraren.kxdh.R;
import com.miraren.kxdh.dhbean.SerializableMap;
import com.miraren.kxdh.dhbean.responsebean.PayType;
import com.miraren.kxdh.dhview.WrapContentLinearLayoutManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.act_selectpayway)
public class SelectPayWayActivity extends MyBaseActivity {
    @ViewById(R.id.rc_pay_type)
    RecyclerView rc_pay_type;
    private List<PayType> payList;
    private Map<String, Integer> Imagemap = new HashMap<>();

    /**
     * Starts at 0, so the first pay type is preselected; confirm reads payList.get(checked), which
     * needs the list to hold at least one entry.
     */
    private int checked = 0;

    @AfterViews
    void initView() {
        initTitle("选择支付方式");
        SerializableMap serializableMap = (SerializableMap) this.getIntent().getSerializableExtra("serializableMap");
        // The cast is unchecked: the map entry must really be a List of PayType, or the error only
        // shows up later, when an element is used.
        payList = (List<PayType>) serializableMap.getMap().get("Paylist");
        rc_pay_type.setLayoutManager(new WrapContentLinearLayoutManager(this));
        initImageMap();
        setAdapter();
    }

    /**
     * Keys are paymethod_type values. A type missing here shows no icon.
     */
    private void initImageMap() {
        Imagemap.put("POD", R.mipmap.casharrivalpay);
        Imagemap.put("ZXZF", R.mipmap.onlinepay);
        Imagemap.put("CASHPAYMENT", R.mipmap.cashpay);
    }

    @Click(R.id.tv_affirm)
    void Click_tv_affirm() {
        Intent intent = new Intent();
        intent.putExtra("payType", payList.get(checked));
        setResult(1, intent);
        finish();
    }

    private void setAdapter() {
        rc_pay_type.setAdapter(new CommonAdapter<PayType>(this, R.layout.item_selectpay, payList) {
            @Override
            protected void convert(ViewHolder holder, PayType payType, final int position) {
                // Map.get returns null for unknown types, so the null is replaced with resource 0
                // before it is passed on, since unboxing null would throw.
                Integer icon = Imagemap.get(payType.getPaymethod_type());
                holder.setImageResource(R.id.iv_image, icon != null ? icon : 0);
                holder.setText(R.id.tv_payType, payType.getPaymethod_desc());
                holder.setText(R.id.tv_typeDesc, payType.getOperate_desc());
                holder.setChecked(R.id.cb_isChecked, checked == position);
                // The description line is hidden when operate_desc is empty; the call assumes it
                // is never null.
                holder.setVisible(R.id.tv_typeDesc, !payType.getOperate_desc().isEmpty());
                // Only the checkbox changes the selection. Rebinding the whole list clears the old
                // check, because each row compares its position with `checked` again.
                holder.setOnClickListener(R.id.cb_isChecked, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checked = position;
                        rc_pay_type.getAdapter().notifyDataSetChanged();
                    }
                });
            }
        });
    }

}
