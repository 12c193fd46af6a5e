/*
 * Lists an order's remarks and lets the user add new ones. The order id and starting remark list
 * come from the launching intent. Adding a remark goes through an input dialog that sends request
 * 189. On success, the class notifies other screens through the EventBus and fetches the order
 * detail again with request 190. Every other successful response is read as that detail, and its
 * remark list replaces the displayed rows.
 */
package com.miraren.kxdh.dhactivity;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.utils.ToastManager;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhbean.MessageEvent;
import com.miraren.kxdh.dhbean.OrderRemark;
import com.miraren.kxdh.dhbean.responsebean.OrderDetailResponse;
import com.miraren.kxdh.dhview.WrapContentLinearLayoutManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.act_beizhu)
public class BeiZhuActivity extends MyBaseActivity {

    @ViewById(R.id.rv_notes)
    RecyclerView rv_notes;

    private ArrayList<OrderRemark> orderRemarkList = new ArrayList<>();
    private long orderId;

    @AfterViews
    void initView() {
        initWhiteBarColorAndTitle("备注信息");
        orderRemarkList = (ArrayList<OrderRemark>) getIntent().getSerializableExtra("orderRemarkList");
        // Falls back to 0 when the launching intent has no order_id extra.
        orderId = getIntent().getLongExtra("order_id", 0);

        rv_notes.setLayoutManager(new WrapContentLinearLayoutManager(context));
        rv_notes.setAdapter(new CommonAdapter<OrderRemark>(this, R.layout.item_beizhu, orderRemarkList) {
            @Override
            protected void convert(ViewHolder holder, OrderRemark orderRemarkList, int position) {
                holder.setText(R.id.tv_item, orderRemarkList.getRemark());
                holder.setText(R.id.tv_name, orderRemarkList.getOperateName());
                holder.setText(R.id.tv_tel, orderRemarkList.getCreateTime());
            }
        });
    }

    @Click(R.id.tv_addnotes)
    void Click_tv_addNotes() {
        new MaterialDialog.Builder(context)
                .title("添加备注")
                .inputType(InputType.TYPE_CLASS_TEXT)
                .inputRange(1, 100)
                .negativeText("取消")
                .positiveText("确定")
                .input("请输入备注", "", new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("orderId", orderId);
                        map.put("remark", input.toString().trim());
                        httpRequest(BeiZhuActivity.this, "/v1/order/addRemark.do", map, 189);
                    }
                }).show();
    }


    @Override
    protected void onHttpRequestResult(ResponseBean response, int requestCode) {
        super.onHttpRequestResult(response, requestCode);
        // Failed calls change nothing here beyond what the base class does with them.
        if ("SUCCESS".equals(response.getCallStatus())) {

            if (requestCode == 189) {
                ToastManager.showShortCenterText(context, "添加成功");

                //更新外部
                EventBus.getDefault().post(new MessageEvent("BeiZhuActivity", null, 1));

                //更新本页面
                loadData();
            } else {
                // Any successful result other than 189, which here is the order detail from
                // loadData, is parsed by re-serializing the untyped data to JSON and reading it
                // back as OrderDetailResponse.
                OrderDetailResponse orderDetailResponse = gson.fromJson(gson.toJson(response.getData()), new TypeToken<OrderDetailResponse>() {
                }.getType());

                // The list handed to the adapter at setup is emptied and refilled in place instead
                // of replaced, so the adapter shows the new remarks once notified.
                orderRemarkList.clear();
                orderRemarkList.addAll(orderDetailResponse.getGysOrderRemark());

                rv_notes.getAdapter().notifyDataSetChanged();
            }

        }
    }

    private void loadData() {
        Map<String, Object> map = new HashMap<String, Object>();
        // The detail request sends the id under the key order_id, while the add-remark request
        // sends it as orderId.
        map.put("order_id", orderId);
        httpRequest(this, "/v1/order/getOrderDetail.do", map, 190);
    }
}
