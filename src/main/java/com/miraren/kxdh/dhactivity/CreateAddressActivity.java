/*
 * Builds a new delivery address and posts it as an AddressInfo under request 150. It takes the
 * name, phone and detail text, a default switch and a region picked in CitySelectPopwindow. The
 * popup reports its choice through mHandler, which stores the display text and a map of region ids
 * that saving reads later. Any SUCCESS response closes the activity.
 */
package com.miraren.kxdh.dhactivity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.TextView;

import com.infrastructure.bean.ResponseBean;
import com.infrastructure.utils.ToastManager;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhbean.SerializableMap;
import com.miraren.kxdh.dhbean.responsebean.AddressInfo;
import com.miraren.kxdh.dhutils.DHUtils;
import com.miraren.kxdh.dhview.popwindow.CitySelectPopwindow;
import com.suke.widget.SwitchButton;

import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.act_createaddress)
public class CreateAddressActivity extends MyBaseActivity {
    @ViewById(R.id.tv_address)
    TextView tvAddress;
    /**
     * Created during activity construction, so messages are handled on the main thread and may
     * touch tvAddress. Only what == 1 is handled; it carries the "address" text and a
     * SerializableMap under "map".
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                Bundle b = msg.getData();
                address = b.getString("address");
                tvAddress.setText(address);
                SerializableMap tmpmap = (SerializableMap) b.get("map");
                // Keys "1", "2" and "3" hold the province, city and county ids that Click_tv_save
                // reads.
                mapAddress = tmpmap.getMap();
            }
        }
    };
    @ViewById(R.id.ed_name)
    EditText edName;
    @ViewById(R.id.ed_phone)
    EditText edPhone;
    @ViewById(R.id.ed_detail_address)
    EditText edDetailAddress;
    @ViewById(R.id.iv_switch)
    SwitchButton iv_switch;
    private String address;
    private Map<String, Object> mapAddress;

    @AfterViews
    void initView() {
        initWhiteBarColorAndTitle("新建收货地址");

    }

    @Click(R.id.iv_select_address)
    void Click_iv_select_address() {
        DHUtils.closeKeyboard(this);
        CitySelectPopwindow citySelectPopwindow = new CitySelectPopwindow(CreateAddressActivity.this, mHandler);
        citySelectPopwindow.showAtLocation((android.view.View) findViewById(R.id.ll_add_address),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Click(R.id.tv_save)
    void Click_tv_save() {
        String s_name = edName.getText().toString().trim();
        String s_phone = edPhone.getText().toString().trim();
        String s_detailaddress = edDetailAddress.getText().toString().trim();
        // Saving goes ahead only when DHUtils.is_empty reports the three trimmed fields as filled.
        if (!DHUtils.is_empty(s_name, s_phone, s_detailaddress)) {
            AddressInfo addressInfo = new AddressInfo();
            addressInfo.setContactPerson(s_name);
            addressInfo.setContactPhone(s_phone);
            addressInfo.setAddress(s_detailaddress);
            // The default flag is sent as "Y" or "N".
            addressInfo.setIsdefault(iv_switch.isChecked() ? "Y" : "N");
            // If no region was picked, the ids stay unset and the request is still sent.
            if (mapAddress != null) {
                // These casts need the map values to be Long; any other number type throws
                // ClassCastException.
                addressInfo.setProvinceId((Long) mapAddress.get("1"));
                addressInfo.setCityId((Long) mapAddress.get("2"));
                addressInfo.setCountyId((Long) mapAddress.get("3"));
            }
            showProgressDialogIsCancelable("", false);
            httpRequest(this, "/v1/addressbook/addNewItem.do", addressInfo, 150);

        } else {
            ToastManager.showShortCenterText(this, "请完善信息");
        }

    }

    @Override
    protected void onHttpRequestResult(ResponseBean responseBean, int requestId) {
        super.onHttpRequestResult(responseBean, requestId);
        // Any successful response finishes the screen, but only request 150 shows the toast.
        if ("SUCCESS".equals(responseBean.getCallStatus())) {
            if (requestId == 150) {
                ToastManager.showShortCenterSuccessText(this, "地址修改成功！");
            }
            finish();
        }
    }
}
