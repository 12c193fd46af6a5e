/*
 * Shows an account's profile. On view setup it sets the title, opens a progress dialog that cannot
 * be cancelled, and requests user info with action code 116. On a SUCCESS reply for that code, the
 * data is converted to ManagerAccountInfo, and its role, department, name, and mobile fill the
 * four text views.
 */
package com.miraren.kxdh.dhactivity;

import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhbean.responsebean.ManagerAccountInfo;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 账户个人资料
 */
@EActivity(R.layout.act_manageraccountinfo)
public class ManagerAccountInfoActivity extends MyBaseActivity {
    @ViewById(R.id.tv_tel)
    TextView tv_tel;
    @ViewById(R.id.tv_name)
    TextView tv_name;
    @ViewById(R.id.tv_bumen)
    TextView tv_bumen;
    @ViewById(R.id.tv_gangwei)
    TextView tv_gangwei;

    @AfterViews
    void initView() {
        initWhiteBarColorAndTitle("个人资料");
        // Shown before the request and not cancellable by the user while the request runs.
        showProgressDialogIsCancelable("", false);
        httpRequest(this, "/v1/user/getUserInfo.do", null, 116);
    }

    @Override
    protected void onHttpRequestResult(ResponseBean response, int action) {
        super.onHttpRequestResult(response, action);
        if ("SUCCESS".equals(response.getCallStatus())) {
            if (action == 116) {//获取个人资料
                // The payload is serialized back to JSON and parsed into the typed bean.
                ManagerAccountInfo managerAccountInfo = gson.fromJson(gson.toJson(response.getData()), new TypeToken<ManagerAccountInfo>() {
                }.getType());
                tv_gangwei.setText(managerAccountInfo.getRoleName());//岗位
                tv_bumen.setText(managerAccountInfo.getDepartmentName());//部门
                tv_name.setText(managerAccountInfo.getUserName());//姓名
                tv_tel.setText(managerAccountInfo.getMobile());//手机号
            }
        }
    }
}
