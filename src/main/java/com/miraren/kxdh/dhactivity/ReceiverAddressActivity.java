/*
 * Lists the user's delivery addresses as selectable tags and returns the chosen one to the caller.
 * The list is fetched with request 143 on every onResume, so returning from the create or edit
 * screens refreshes it. Each response replaces the contents of addressInfoList before the tag
 * adapter is told to redraw. selsectIndex, seeded from the addressIndex extra, decides which
 * checkbox is checked and is reset to 0 when a reload leaves it past the end. On back, the
 * selected address and its index go out as result 2, or result 3 with an empty address when there
 * are none.
 */
package com.miraren.kxdh.dhactivity;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.bean.ResponsePagerBean;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhbean.responsebean.AddressInfo;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.act_receiveraddress)
public class ReceiverAddressActivity extends MyBaseActivity {

    @ViewById(R.id.txt_right)
    TextView txt_right;
    @ViewById(R.id.tf_address)
    TagFlowLayout tf_address;

    /**
     * Data shown by the tag adapter; each load clears and refills it in place instead of
     * reassigning the field.
     */
    List<AddressInfo> addressInfoList = new ArrayList<>();

    /**
     * Position in addressInfoList of the checked address; 0 unless the caller passes addressIndex.
     */
    private int selsectIndex = 0;

    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

    @AfterViews
    void initView() {
        txt_right.setText("确定");
        initWhiteBarColorAndTitle("收货地址");

        selsectIndex = getIntent().getIntExtra("addressIndex", 0);

        tf_address.setAdapter(new TagAdapter<AddressInfo>(addressInfoList) {
            @Override
            public View getView(FlowLayout parent, final int position, final AddressInfo addressInfo) {
                LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.item_receiveraddress, parent, false);
                inititem(linearLayout, addressInfo);

                CheckBox checkBox = (CheckBox) linearLayout.findViewById(R.id.cb_select);
                // Every notifyDataChanged rebuilds these views, so each box is checked again
                // against the current selsectIndex.
                if (position == selsectIndex) {
                    checkBox.setChecked(true);
                }
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is captured per tag; a tap moves the selection, and the full
                        // redraw recomputes every box against the new index.
                        selsectIndex = position;

                        tf_address.getAdapter().notifyDataChanged();
                    }
                });
                return linearLayout;
            }
        });
    }

    private void inititem(LinearLayout linearLayout, final AddressInfo addressInfo) {
        TextView tv_name = (TextView) linearLayout.findViewById(R.id.tv_name);
        tv_name.setText(addressInfo.getContactPerson());

        TextView tv_phome = (TextView) linearLayout.findViewById(R.id.tv_phome);
        tv_phome.setText(addressInfo.getContactPhone());

        TextView tv_address = (TextView) linearLayout.findViewById(R.id.tv_address);
        // The region text from getSsx is prefixed directly to the street address, with no
        // separator.
        tv_address.setText(addressInfo.getSsx() + addressInfo.getAddress());

        TextView tv_default = (TextView) linearLayout.findViewById(R.id.tv_default);
        // The default label shows only when isdefault is exactly "Y"; null or any other value
        // hides it.
        tv_default.setVisibility("Y".equals(addressInfo.getIsdefault()) ? View.VISIBLE : View.GONE);

        linearLayout.findViewById(R.id.edit_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ReceiverAddressActivity.this, EditAddressActivity_.class);
                // The tapped AddressInfo goes as an extra and no result is awaited; the list is
                // refetched in onResume when this screen comes back.
                intent.putExtra("addressInfo", addressInfo);
                startActivity(intent);
            }
        });
    }

    private void loadData() {
        Map<String, Object> map = new HashMap<>();
        map.put("pager", new ResponsePagerBean("20", "", "1", ""));
        httpRequest(ReceiverAddressActivity.this, "/v1/addressbook/queryMyAddressbook.do", map, 143);
    }

    @Override
    public void onBack() {
        Intent intent = new Intent();
        // Result code 2 carries the selected address and its index; result code 3 with an empty
        // string tells the caller there is no address to use.
        if (!(addressInfoList.size() == 0)) {
            intent.putExtra("address", addressInfoList.get(selsectIndex));
            intent.putExtra("addressIndex", selsectIndex);
            setResult(2, intent);
        } else {
            intent.putExtra("address", "");
            setResult(3, intent);
        }
        super.onBack();
    }

    @Click(R.id.ll_add_address)
    void Click_ll_add_address() {
        startActivity(new Intent(this, CreateAddressActivity_.class));
    }

    @Override
    protected void onHttpRequestResult(ResponseBean response, int requestId) {
        super.onHttpRequestResult(response, requestId);

        if ("SUCCESS".equals(response.getCallStatus())) {
            if (requestId == 143) {// 获取收货地址
                List<AddressInfo> addressInfoListTemp = gson.fromJson(gson.toJson(response.getData()),
                        new TypeToken<List<AddressInfo>>() {
                        }.getType());

                addressInfoList.clear();
                addressInfoList.addAll(addressInfoListTemp);
                // Example: if index 2 was selected and a reload returns two addresses, 2 >= 2
                // resets the selection to the first. An empty list also yields 0, and onBack then
                // takes the empty branch.
                if (selsectIndex >= addressInfoList.size()) {
                    selsectIndex = 0;
                }

                tf_address.getAdapter().notifyDataChanged();
            }
        }
    }

}
