/*
 * Loads the buyer's account details from the server when the screen opens and fills five text
 * views with them. View setup starts a request tagged 568. The base activity's shared result
 * callback then fills the fields, but only for a successful response carrying that tag.
 */
package com.miraren.kxdh.dhactivity;

import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhbean.responsebean.BuyUserInfo;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.act_accountinfo)
public class AccountInfoActivity extends MyBaseActivity {

    @ViewById(R.id.tv_account)
    TextView tv_account;

    @ViewById(R.id.tv_company)
    TextView tv_company;

    @ViewById(R.id.tv_name)
    TextView tv_name;

    @ViewById(R.id.tv_tel)
    TextView tv_tel;

    @ViewById(R.id.tv_address)
    TextView tv_address;

    @AfterViews
    void initView() {
        initWhiteBarColorAndTitle("账户信息");
        getUserInfoRequest();
    }

    private void getUserInfoRequest() {
        // A non-cancelable progress dialog is shown with an empty message before the request goes
        // out with an empty parameter map.
        showProgressDialogIsCancelable("", false);

        Map<String, Object> map = new HashMap<String, Object>();
        httpRequest(this, "/v1/user/getBuyerInfo.do", map, 568);
    }

    @Override
    protected void onHttpRequestResult(ResponseBean response, int requestCode) {
        super.onHttpRequestResult(response, requestCode);

        if ("SUCCESS".equals(response.getCallStatus()) && requestCode == 568) {
            // The untyped response data is turned back into JSON and parsed with a TypeToken to
            // get a typed BuyUserInfo.
            BuyUserInfo buyUserInfo = gson.fromJson(gson.toJson(response.getData()), new TypeToken<BuyUserInfo>() {
            }.getType());

            // Appending an empty string turns whatever getMobile returns into text, so a null
            // shows as the word null.
            tv_account.setText(buyUserInfo.getMobile() + "");
            tv_company.setText(buyUserInfo.getBuyerName());
            tv_name.setText(buyUserInfo.getLegal_person());
            tv_tel.setText(buyUserInfo.getContactPhone());
            tv_address.setText(buyUserInfo.getAddress());
        }
    }

}
