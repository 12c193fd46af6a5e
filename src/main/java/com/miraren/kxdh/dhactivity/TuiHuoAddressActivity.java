/*
 * Lists the user's addresses in a TagFlowLayout with one selectable row, reloading them with
 * request 143 on every resume. The starting selection comes from the "addressIndex" extra. Tapping
 * a row's checkbox moves selsectIndex and redraws all rows. Rows can open an edit screen, and a
 * separate button opens the create screen; the resume reload picks up changes made there. On back,
 * the selected AddressInfo and its index return with result 2, or an empty address returns with
 * result 3 when there are no addresses.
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
import com.miraren.kxdh.dhutils.StatusBarUtils;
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

@EActivity(R.layout.act_tuihuo_address)
public class TuiHuoAddressActivity extends MyBaseActivity {
    @ViewById(R.id.tf_address)
    TagFlowLayout tf_address;
    @ViewById(R.id.txt_right)
    TextView txt_right;
    /**
     * The TagAdapter is built over this same list instance, so responses clear and refill it in
     * place rather than replacing it.
     */
    List<AddressInfo> addressInfoList = new ArrayList<>();
    /**
     * Index into addressInfoList of the selected row; defaults to 0 when the caller passes no
     * index.
     */
    private int selsectIndex;

    @Override
    public void onResume() {
        super.onResume();
        // The result handler calls tf_address.getAdapter(), so the adapter set in initView must
        // exist before this response is handled.
        loadData();
    }

    @AfterViews
    void initView() {
        StatusBarUtils.setWindowStatusBarColor(this, R.color.bg_end);
        initTitle("发货地址");
        selsectIndex = getIntent().getIntExtra("addressIndex", 0);
        tf_address.setAdapter(new TagAdapter<AddressInfo>(addressInfoList) {
            @Override
            public View getView(FlowLayout parent, final int position, final AddressInfo addressInfo) {
                LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.item_receiveraddress, parent, false);
                inititem(linearLayout, addressInfo);
                CheckBox checkBox = (CheckBox) linearLayout.findViewById(R.id.cb_select);
                // Each call inflates a fresh view, so only the row at selsectIndex is checked.
                // Example: tapping row 2 sets the index to 2, and the redraw checks row 2 alone.
                if (position == selsectIndex) checkBox.setChecked(true);
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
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
        // The displayed address is the ssx text followed directly by the street address, with no
        // separator.
        tv_address.setText(addressInfo.getSsx() + addressInfo.getAddress());
        TextView tv_default = (TextView) linearLayout.findViewById(R.id.tv_default);
        // The default tag shows only when isdefault is exactly "Y".
        tv_default.setVisibility("Y".equals(addressInfo.getIsdefault()) ? View.VISIBLE : View.GONE);
        linearLayout.findViewById(R.id.edit_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TuiHuoAddressActivity.this, TuiHuoEditAddressActivity_.class);
                // The edit screen receives the whole AddressInfo; this list refreshes when it is
                // resumed afterwards.
                intent.putExtra("addressInfo", addressInfo);
                startActivity(intent);
            }
        });
    }

    private void loadData() {
        showProgressDialogIsCancelable("", false);
        Map<String, Object> map = new HashMap<>();
        map.put("pager", new ResponsePagerBean("20", "", "1", ""));
        httpRequest(this, "/v1/addressbook/queryMyAddressbook.do", map, 143);
    }

    @Override
    public void onBack() {
        Intent intent = new Intent();
        // The result is set before super.onBack runs so the caller receives it; the result code
        // tells the caller whether an address came back (2) or not (3).
        if (addressInfoList.size() != 0) {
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
        // No result is expected from the create screen; the new address appears through the reload
        // in onResume.
        startActivity(new Intent(this, TuiHuoCreateAddressActivity_.class));
    }

    @Override
    protected void onHttpRequestResult(ResponseBean responseBean, int requestInt) {
        super.onHttpRequestResult(responseBean, requestInt);
        if ("SUCCESS".equals(responseBean.getCallStatus())) {
            if (requestInt == 143) {
                List<AddressInfo> addressInfos = gson.fromJson(gson.toJson(responseBean.getData()), new TypeToken<List<AddressInfo>>() {
                }.getType());
                addressInfoList.clear();
                // Refilling the list alone does not redraw; notifyDataChanged makes the flow
                // layout rebuild its rows.
                addressInfoList.addAll(addressInfos);
                tf_address.getAdapter().notifyDataChanged();
            }
        }
    }
}
