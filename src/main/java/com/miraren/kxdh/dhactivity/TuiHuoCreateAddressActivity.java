/*
 * Collects a new shipping address and saves it with request 150, finishing on success. The region
 * is picked in a CitySelectPopwindow. The popup reports back through mHandler with message what ==
 * 1, carrying the display text and a SerializableMap of region ids. Saving checks the three text
 * fields, builds an AddressInfo, and copies the region ids in only if a region was picked.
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
import com.infrastructure.utils.ToastManager;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhbean.SerializableMap;
import com.miraren.kxdh.dhbean.responsebean.AddressInfo;
import com.miraren.kxdh.dhutils.DHUtils;
import com.miraren.kxdh.dhutils.StatusBarUtils;
import com.miraren.kxdh.dhview.popwindow.CitySelectPopwindow;

import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.act_tuihuo_createaddress)
public class TuiHuoCreateAddressActivity extends MyBaseActivity {
    @ViewById(R.id.ed_name)
    EditText edName;
    @ViewById(R.id.ed_phone)
    EditText edPhone;
    @ViewById(R.id.tv_address)
    TextView tvAddress;
    @ViewById(R.id.ed_detail_address)
    EditText edDetailAddress;
    /**
     * A CheckBox despite its name; checked saves the address as default ("Y"), unchecked as "N".
     */
    @ViewById(R.id.cb_top)
    CheckBox iv_switch;
    @ViewById(R.id.txt_right)
    TextView txtRight;
    /**
     * Set only by mHandler after a region is picked; while it is null, the saved address carries
     * no province, city or county ids.
     */
    private Map<String, Object> mapAddress;
    private String address;

    @AfterViews
    void initView() {
        StatusBarUtils.setWindowStatusBarColor(this, R.color.bg_end);
        initTitle("新建发货地址");
        txtRight.setVisibility(View.GONE);
    }

    /**
     * Created during activity construction on the main thread, so handleMessage runs on the UI
     * thread and may update tvAddress directly.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                Bundle bundle = msg.getData();
                address = bundle.getString("address");
                tvAddress.setText(address);
                // The map's keys "1", "2" and "3" are read on save as the province, city and
                // county ids.
                SerializableMap mapSerializable = (SerializableMap) bundle.get("map");
                mapAddress = mapSerializable.getMap();
            }
        }
    };

    @Click(R.id.iv_select_address)
    void Click_iv_select_address() {
        // Closing the keyboard first keeps it from covering the popup shown at the bottom of the
        // screen.
        DHUtils.closeKeyboard(this);
        CitySelectPopwindow citySelectPopwindow = new CitySelectPopwindow(this, mHandler);
        citySelectPopwindow.showAtLocation((View) findViewById(R.id.ll_add_address), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Click(R.id.tv_save)
    void Click_tv_save() {
        String name = edName.getText().toString().trim();
        String phome = edPhone.getText().toString().trim();
        String detailaAddress = edDetailAddress.getText().toString().trim();
        // Saves only when DHUtils.is_empty returns false for the three trimmed fields; the region
        // is not part of this check.
        if (!DHUtils.is_empty(name, phome, detailaAddress)) {
            AddressInfo addressInfo = new AddressInfo();
            addressInfo.setContactPerson(name);
            addressInfo.setContactPhone(phome);
            addressInfo.setAddress(detailaAddress);
            addressInfo.setIsdefault(iv_switch.isChecked() ? "Y" : "N");
            if (mapAddress != null) {
                // Values are cast to Long, so the popup's map must hold Long values under these
                // keys.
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
    protected void onHttpRequestResult(ResponseBean responseBean, int requestInt) {
        super.onHttpRequestResult(responseBean, requestInt);
        // Only request 150 is sent from this screen, so any SUCCESS response means the save worked
        // and the screen closes.
        if ("SUCCESS".equals(responseBean.getCallStatus())) {
            finish();
        }

    }
}
