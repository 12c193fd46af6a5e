/*
 * Edits an existing delivery address that arrives in the intent, and can also delete it. The form
 * is filled from the AddressInfo extra. Picking a region opens a popup that reports back through
 * mHandler, which stores the chosen text and a map of region ids. Saving, from either the save
 * button or the base class's complete_enter hook, validates three text fields, copies the form
 * into the same AddressInfo and sends it as request 150. Deleting sends the address id as request
 * 149, and either successful reply shows a toast and closes the screen.
 */
package com.miraren.kxdh.dhactivity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.TextView;

import com.infrastructure.bean.ResponseBean;
import com.infrastructure.utils.MLog;
import com.infrastructure.utils.ToastManager;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhbean.SerializableMap;
import com.miraren.kxdh.dhbean.responsebean.AddressInfo;
import com.miraren.kxdh.dhutils.DHUtils;
import com.miraren.kxdh.dhview.popwindow.CitySelectPopwindow;
import com.suke.widget.SwitchButton;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.act_editaddress)
public class EditAddressActivity extends MyBaseActivity {
    @ViewById(R.id.txt_right)
    TextView txtRight;
    @ViewById(R.id.ed_name)
    EditText edName;
    @ViewById(R.id.tv_select_address)
    TextView tvSelectAddress;
    @ViewById(R.id.iv_switch)
    SwitchButton iv_switch;
    @ViewById(R.id.ed_detailed_address)//详细地址
    EditText edDetailedAddress;
    @ViewById(R.id.ed_phone)
    EditText edPhone;
    /**
     * Stays null until a region is picked. While it is null, saving keeps the province, city and
     * county ids already held in addressInfo.
     */
    private Map<String, Object> mapAddress;
    /**
     * Holds the region text from the last popup message. In completeverify a local variable with
     * the same name hides it.
     */
    private String address;
    /**
     * Must be present in the intent, because initializePage, saving and deleting all read it
     * directly.
     */
    private AddressInfo addressInfo;

    /**
     * Created with no looper argument during activity construction, so it is bound to the main
     * thread and can update views. Only messages with what == 1 are handled, and their bundle must
     * carry an address string and a SerializableMap under the key map.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (msg.what == 1) {
                Bundle data = msg.getData();
                address = data.getString("address");
                tvSelectAddress.setText(address);
                SerializableMap serializableMap = (SerializableMap) data.get("map");
                // The keys "1", "2" and "3" of this map are read later as the province, city and
                // county ids.
                mapAddress = serializableMap.getMap();
            }
        }
    };

    @AfterViews
    void initView() {
        initWhiteBarColorAndTitle("编辑收货地址");
        initializeData();
        initializePage();
        setListener();
    }

    private void initializeData() {
        addressInfo = (AddressInfo) getIntent().getSerializableExtra("addressInfo");
    }

    /**
     * 初始化界面
     */
    private void initializePage() {
        txtRight.setText("删除");

        edName.setText(addressInfo.getContactPerson());
        edPhone.setText(addressInfo.getContactPhone());
        tvSelectAddress.setText(addressInfo.getSsx());
        edDetailedAddress.setText(addressInfo.getAddress());
        // The switch is on only when the stored flag equals "Y".
        iv_switch.setChecked("Y".equals(addressInfo.getIsdefault()));
    }

    private void setListener() {
        edName.setOnKeyListener(onKey);
        edPhone.setOnKeyListener(onKey);
        edDetailedAddress.setOnKeyListener(onKey);
    }

    @Override
    protected void complete_enter() {
        super.complete_enter();
        completeverify();
    }

    /**
     * 选择省市区
     */
    @Click(R.id.iv_select_address)
    void Click_iv_select_address() {
        // Closes the soft keyboard, then shows the region popup at the bottom of ll_editaddress.
        // The choice comes back later through mHandler.
        DHUtils.closeKeyboard(EditAddressActivity.this);
        CitySelectPopwindow menuWindow = new CitySelectPopwindow(EditAddressActivity.this, mHandler);
        menuWindow.showAtLocation((android.view.View) this.findViewById(R.id.ll_editaddress), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 验证收货信息是否完整
     */
    @Click(R.id.tvSave)
    void Click_tvSave() {
        completeverify();
    }

    private void completeverify() {
        String name = edName.getText().toString().trim();
        String phone = edPhone.getText().toString().trim();
        String address = edDetailedAddress.getText().toString().trim();

        // Saves only when DHUtils.is_empty reports none of name, phone or detailed address as
        // empty; the region text is not checked. The AddressInfo from the intent is changed in
        // place and sent as the request body.
        if (!DHUtils.is_empty(name, phone, address)) {
            addressInfo.setContactPerson(name);
            addressInfo.setContactPhone(phone);
            addressInfo.setAddress(address);
            addressInfo.setIsdefault(iv_switch.isChecked() ? "Y" : "N");
            if (mapAddress != null) {
                // The ids are cast to Long, so the popup must have stored Long values under these
                // keys.
                addressInfo.setProvinceId((Long) mapAddress.get("1"));
                MLog.e(mapAddress.get("1"));
                addressInfo.setCityId((Long) mapAddress.get("2"));
                addressInfo.setCountyId((Long) mapAddress.get("3"));
            }
            showProgressDialogIsCancelable("", false);
            httpRequest(EditAddressActivity.this, "/v1/addressbook/editItem.do", addressInfo, 150);
        } else
            ToastManager.showShortCenterText(EditAddressActivity.this, "请完善信息");
    }

    /**
     * 删除地址
     */
    @Click(R.id.txt_right)
    void Click_txtRight() {
        // Deletes right away with no confirmation, sending only the address id.
        Map<String, Object> keyMap = new HashMap<String, Object>();
        keyMap.put("id", addressInfo.getId());
        showProgressDialogIsCancelable("", false);
        httpRequest(EditAddressActivity.this, "/v1/addressbook/delItem.do", keyMap, 149);
    }

    @Override
    protected void onHttpRequestResult(ResponseBean responseBean, int requestCode) {
        super.onHttpRequestResult(responseBean, requestCode);
        if ("SUCCESS".equals(responseBean.getCallStatus())) {
            if (requestCode == 149) {
                ToastManager.showShortCenterSuccessText(EditAddressActivity.this, "删除地址成功！");
            } else if (requestCode == 150) {
                ToastManager.showShortCenterSuccessText(EditAddressActivity.this, "地址修改成功！");
            }
            // A successful delete or edit closes the screen. A failed reply leaves the screen open
            // so the user can try again.
            finish();
        }
    }
}
