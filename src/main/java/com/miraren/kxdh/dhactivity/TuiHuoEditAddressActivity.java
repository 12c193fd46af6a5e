/*
 * Edits one address record passed in through the intent extra "addressInfo": the form is
 * pre-filled from it, and the user can save it or delete it through the server. The city picker
 * popup reports its choice back through mHandler, which stores the display text and a map of
 * region ids. completeverify copies the form fields, plus those ids when the map was set, into
 * addressInfo before posting it. The save click and the completion action both go through
 * completeverify, and onHttpRequestResult tells save (150) from delete (149), closing the screen
 * on success.
 */
package com.miraren.kxdh.dhactivity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.infrastructure.bean.ResponseBean;
import com.infrastructure.utils.MLog;
import com.infrastructure.utils.ToastManager;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhbean.SerializableMap;
import com.miraren.kxdh.dhbean.responsebean.AddressInfo;
import com.miraren.kxdh.dhutils.DHUtils;
import com.miraren.kxdh.dhutils.StatusBarUtils;
import com.miraren.kxdh.dhview.popwindow.CitySelectPopwindow;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 编辑发货地址
 */
@EActivity(R.layout.act_tuihuo_editaddress)
public class TuiHuoEditAddressActivity extends MyBaseActivity {
    @ViewById(R.id.ed_name)
    EditText edName;
    @ViewById(R.id.ed_phone)
    EditText edPhone;
    @ViewById(R.id.tv_select_address)
    TextView tvSelectAddress;
    @ViewById(R.id.ed_detailed_address)
    EditText edDetailedAddress;
    @ViewById(R.id.txt_right)
    TextView txtRight;
    @ViewById(R.id.cb_top)
    CheckBox iv_switch;

    /**
     * Read once from the intent and then changed in place by completeverify before being sent as
     * the request body; initializePage dereferences it at once, so the extra has to be present.
     */
    private AddressInfo addressInfo; //地址管理
    private String address; //存放省市县的汉字
    /**
     * Keys "1", "2" and "3" hold province, city and county ids, which are cast to Long. The map
     * stays null until the picker posts a message; in that case saving leaves the record's
     * existing ids untouched.
     */
    private Map<String,Object> mapAddress;

    @AfterViews
    void initView() {
        StatusBarUtils.setWindowStatusBarColor(TuiHuoEditAddressActivity.this, R.color.bg_end);
        initTitle("编辑发货地址");
        // Must run before initializePage, which reads every field from addressInfo.
        initializeData();
        initializePage();
        setListener();
    }

    private void initializeData() {
        addressInfo = (AddressInfo) getIntent().getSerializableExtra("addressInfo");
    }

    private void initializePage() {
        txtRight.setVisibility(View.VISIBLE);
        txtRight.setText("删除");
        edName.setText(addressInfo.getContactPerson());
        edPhone.setText(addressInfo.getContactPhone());
        tvSelectAddress.setText(addressInfo.getSsx());
        edDetailedAddress.setText(addressInfo.getAddress());
        // Only the exact string "Y" checks the box; null or any other value leaves it unchecked.
        iv_switch.setChecked("Y".equals(addressInfo.getIsdefault()) ? true : false);
    }

    private void setListener() {
        edName.setOnKeyListener(onKey);
        edPhone.setOnKeyListener(onKey);
        edDetailedAddress.setOnKeyListener(onKey);
    }

    //处理完成按钮的点击
    @Override
    protected void complete_enter() {
        super.complete_enter();
        completeverify();
    }

    //点击选择地址
    @Click(R.id.tvSelectAddress)
    void Click_iv_select_address() {
        DHUtils.closeKeyboard(TuiHuoEditAddressActivity.this);
        CitySelectPopwindow proWindow = new CitySelectPopwindow(this, mHandler);
        proWindow.showAtLocation((View) findViewById(R.id.ll_editaddress),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    //保存
    @Click(R.id.tvSave)
    void Click_tvSave() {
        completeverify();
    }

    private void completeverify() {
        String username = edName.getText().toString().trim();
        String userPhone = edPhone.getText().toString().trim();
        String detailedAddress = edDetailedAddress.getText().toString().trim();
        // Saving goes ahead only when DHUtils.is_empty reports the three trimmed fields as filled;
        // otherwise a toast asks the user to complete the form and nothing is sent.
        if (!DHUtils.is_empty(username, userPhone, detailedAddress)) {
            addressInfo.setContactPerson(username);
            addressInfo.setContactPhone(userPhone);
            addressInfo.setAddress(detailedAddress);
            // Writes back the same "Y"/"N" encoding that initializePage reads.
            addressInfo.setIsdefault(iv_switch.isChecked() ? "Y": "N");
            //添加省市县id
            if(mapAddress !=null){
                addressInfo.setProvinceId((Long)mapAddress.get("1"));
                MLog.e(mapAddress.get("1"));
                addressInfo.setCityId((Long)mapAddress.get("2"));
                addressInfo.setCountyId((Long)mapAddress.get("3"));
            }
            // The progress dialog cannot be cancelled, and request code 150 marks the reply as an
            // edit in onHttpRequestResult.
            showProgressDialogIsCancelable("", false);
            httpRequest(TuiHuoEditAddressActivity.this, "/v1/addressbook/editItem.do", addressInfo, 150);
        } else {
            ToastManager.showShortCenterText(TuiHuoEditAddressActivity.this, "请完善信息");
        }
    }

    //删除地址
    @Click(R.id.txt_right)
    void Click_txtRight() {
        Map<String, Object> param = new HashMap<>();
        // Only the record id is sent; request code 149 marks the reply as a delete.
        param.put("id", addressInfo.getId());
        showProgressDialogIsCancelable("", false);
        httpRequest(TuiHuoEditAddressActivity.this, "/v1/addressbook/delItem.do", param, 149);
    }

    @Override
    protected void onHttpRequestResult(ResponseBean responseBean, int requestCode) {
        super.onHttpRequestResult(responseBean, requestCode);
        // The base class handles every reply first. Any status other than "SUCCESS" leaves the
        // screen open with no message from this method.
        if ("SUCCESS".equals(responseBean.getCallStatus())) {
            if (requestCode == 149) {
                ToastManager.showShortCenterSuccessText(TuiHuoEditAddressActivity.this, "删除地址成功！");
            } else if (requestCode == 150) {
                ToastManager.showShortCenterSuccessText(TuiHuoEditAddressActivity.this, "地址修改成功！");
            }
            finish();
        }
    }

    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The city picker uses what == 1 and packs the display text under "address" and a
            // SerializableMap of ids under "map"; other message codes are ignored.
            if (msg.what == 1) {
                Bundle bundle = msg.getData();
                address = bundle.getString("address");
                tvSelectAddress.setText(address);
                SerializableMap myMap = (SerializableMap) bundle.get("map");
                mapAddress = myMap.getMap();
            }
        }
    };
}
