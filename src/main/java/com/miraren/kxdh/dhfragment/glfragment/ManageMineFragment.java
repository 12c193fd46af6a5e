/*
 * Shows the manager's name, company and car-sales state, and opens the settings, profile,
 * car-sales and organization-switch screens. User info (request 116) is fetched when the views are
 * ready, on every resume and each time the fragment is shown again; onHttpRequestResult then
 * refreshes the name and the car-sales row from it. The organization list (request 567) is looked
 * up once by the login's mobile number and passed to the switch popup.
 */
package com.miraren.kxdh.dhfragment.glfragment;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhactivity.ChangeJxsPopWindow;
import com.miraren.kxdh.dhactivity.ManagerAccountInfoActivity_;
import com.miraren.kxdh.dhactivity.SettingActivity_;
import com.miraren.kxdh.dhactivity.glactivity.CheXiaoActivity_;
import com.miraren.kxdh.dhapplication.Constants;
import com.miraren.kxdh.dhbean.AccountInfo;
import com.miraren.kxdh.dhbean.JxsInfo;
import com.miraren.kxdh.dhbean.responsebean.LoginSuccess;
import com.miraren.kxdh.dhbean.responsebean.ManagerAccountInfo;
import com.miraren.kxdh.dhfragment.BaseFragment;
import com.miraren.kxdh.dhutils.DHCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/*
 管理-我的
 */
@EFragment(R.layout.fragment_managemine)
public class ManageMineFragment extends BaseFragment {
    @ViewById(R.id.tv_name)
    TextView tvName;
    @ViewById(R.id.ll_chexiao)
    View ll_chexiao;
    @ViewById(R.id.tv_chexiao_status)
    TextView tv_chexiao_status;
    @ViewById(R.id.tv_jxs_name)
    TextView tv_jxs_name;
    @ViewById(R.id.iv_beta)
    ImageView iv_beta;

    List<JxsInfo> jxsInfoList;
    ManagerAccountInfo managerAccountInfo;
    AccountInfo loginAccountInfo;

    @AfterViews
    void initView() {
        LoginSuccess loginSuccess = Constants.loginSuccess;
        // Falls back to the cached login when the in-memory one is null.
        if (loginSuccess == null) {
            loginSuccess = DHCache.getLoginSuccess(context);
        }
        tv_jxs_name.setText(loginSuccess.getGys_name());
        iv_beta.setVisibility(View.GONE);
        httpRequest(context, "/v1/user/getUserInfo.do", null, 116);
        // The mobile number is turned into text by concatenation before it is sent as the "mobile"
        // key.
        getJxsListRequest(loginSuccess.getMobile() + "");
    }

    @Override
    public void onResume() {
        super.onResume();
        httpRequest(context, "/v1/user/getUserInfo.do", null, 116);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            httpRequest(context, "/v1/user/getUserInfo.do", null, 116);
        }
    }

    private void getJxsListRequest(String phone) {
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", phone);
        httpRequest(context, "/v1/user/getOrgListByMobile.do", map, 567);
    }

    /**
     * 点击设置
     */
    @Click(R.id.bt_setting)
    void Click_bt_setting() {
        Intent intent = new Intent(context, SettingActivity_.class);
        startActivity(intent);
    }

    /**
     * 跳转到个人资料页面
     */
    @Click(R.id.tvPersonalData)
    void Click_tvPersonalData() {
        Intent intent = new Intent(context, ManagerAccountInfoActivity_.class);
        startActivity(intent);
    }

    /**
     * 跳转到个人资料页面
     */
    @Click(R.id.tv_name)
    void Click_tv_name() {
        Intent intent = new Intent(context, ManagerAccountInfoActivity_.class);
        startActivity(intent);
    }

    @Click(R.id.ll_chexiao)
    void ll_chexiao() {
        Intent intent = new Intent(context, CheXiaoActivity_.class);
        // Until user info has loaded, the car-sales screen receives "OFF".
        intent.putExtra("carSaleStatus", managerAccountInfo != null ? managerAccountInfo.getCarSaleStatus() : "OFF");
        startActivity(intent);
    }

    ChangeJxsPopWindow changeJxsPopWindow;

    @Click(R.id.ll_change_jxs)
    void Click_change_jxs() {
        List<AccountInfo> accountInfoList = Constants.accountInfoList;
        AccountInfo accountInfo = Constants.lastAccountInfo;
        List<AccountInfo> list = new ArrayList<>();
        if (accountInfoList != null) {
            for (AccountInfo accountInfo_ : accountInfoList) {
                if (accountInfo.getPhone().equals(accountInfo_.getPhone()) && accountInfo.getType().equals(accountInfo_.getType())) {
                    list.add(accountInfo_);
                }
            }
        }

        // A new popup is built only when none is showing, each time with the latest jxsInfoList,
        // so a second popup never opens over an open one.
        if (changeJxsPopWindow == null || !changeJxsPopWindow.isShowing()) {
            changeJxsPopWindow = new ChangeJxsPopWindow(context, jxsInfoList);
            changeJxsPopWindow.showAtLocation(tvName, Gravity.CENTER, 0, 0);
        }
    }

    @Override
    protected void onHttpRequestResult(ResponseBean responseBean, int requestCode) {
        super.onHttpRequestResult(responseBean, requestCode);

        if ("SUCCESS".equals(responseBean.getCallStatus())) {
            if (requestCode == 116) {
                managerAccountInfo = gson.fromJson(
                        gson.toJson(responseBean.getData()),
                        new TypeToken<ManagerAccountInfo>() {
                        }.getType());
                tvName.setText(managerAccountInfo.getUserName());
                // Only an explicit "N" hides the car-sales row; any other value, including null,
                // shows it.
                if ("N".equals(managerAccountInfo.getIsCarsales())) {
                    ll_chexiao.setVisibility(View.GONE);
                } else {
                    ll_chexiao.setVisibility(View.VISIBLE);
                }
                // Any status other than "ON" is shown as closed.
                tv_chexiao_status.setText("ON".equals(managerAccountInfo.getCarSaleStatus()) ? "已开启" : "已关闭");
            } else if (requestCode == 567) {
                jxsInfoList = gson.fromJson(
                        gson.toJson(responseBean.getData()),
                        new TypeToken<List<JxsInfo>>() {
                        }.getType());

                // A null list from the server becomes an empty list, so once this response arrives
                // the switch popup gets a non-null list.
                if (jxsInfoList == null) {
                    jxsInfoList = new ArrayList<>();
                }

            }
        }
    }
}
