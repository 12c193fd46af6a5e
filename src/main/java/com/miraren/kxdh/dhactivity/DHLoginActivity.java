/*
 * Login screen that restores the last cached account, fetches the JxsInfo entries for the typed
 * phone (request 567) and logs in with the phone, password and selected entry's id (request 100).
 * lastAccountInfo holds the account being built: the list reply, or an EventBus MessageEvent
 * tagged "JxsPopWindow", sets its gys_id and orgName. Picking an entry that matches a cached
 * account with a saved password logs in at once. After a successful login, saveAccountCache
 * records the account in accountInfoList, the Constants static fields and DHCache, and then the
 * screen for the returned role opens. A "FAIL" reply with auth status "REVIEW" opens the audit
 * screen.
 */
package com.miraren.kxdh.dhactivity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.utils.MLog;
import com.infrastructure.utils.SharePrefUtil;
import com.infrastructure.utils.ToastManager;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhactivity.glactivity.ManageHomeActivity_;
import com.miraren.kxdh.dhapplication.Constants;
import com.miraren.kxdh.dhbean.AccountInfo;
import com.miraren.kxdh.dhbean.JxsInfo;
import com.miraren.kxdh.dhbean.MessageEvent;
import com.miraren.kxdh.dhbean.responsebean.LoginSuccess;
import com.miraren.kxdh.dhutils.DHCache;
import com.miraren.kxdh.dhutils.DHUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 登录
 */
@EActivity(R.layout.act_dhlogin)
public class DHLoginActivity extends MyBaseActivity {


    @ViewById(R.id.ed_phone)
    EditText edPhone;
    @ViewById(R.id.ed_pwd)
    EditText edPwd;
    @ViewById(R.id.rb_save_pwd)
    CheckBox rb_save_pwd;
    @ViewById(R.id.ll_purchase_state)
    LinearLayout ll_purchase_state;
    @ViewById(R.id.tv_jxs_name)
    TextView tv_jxs;
    @ViewById(R.id.ll_jxs)
    View jsx_view;
    List<JxsInfo> jxsInfoList;
    @ViewById(R.id.tv_login)
    TextView tv_login;
    @ViewById(R.id.tv_service_address)
    TextView tv_service_address;
    /**
     * Loaded from DHCache in initStatus, or created blank when nothing is cached; verifyLogin
     * reads its gys_id, and after login it is written back to the cache.
     */
    AccountInfo lastAccountInfo;
    @ViewById(R.id.iv_phoneclear)
    ImageView iv_phoneclear;
    @ViewById(R.id.iv_pwdclear)
    ImageView iv_pwdclear;
    @ViewById(R.id.ll_login)
    LinearLayout ll_login;
    JxsPopWindow jxsPopWindow;
    /**
     * Position in jxsInfoList of the chosen entry; reset to 0 on every list reply and replaced by
     * the index carried in a picker event.
     */
    int selectJxsIndex = 0;
    /**
     * Cached accounts from DHCache; getAccountInfoWithCahe searches it and saveAccountCache
     * updates or extends it.
     */
    List<AccountInfo> accountInfoList;
    int num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is paired with the unregister in onDestroy; EventBus keeps a reference to a
        // registered subscriber until it is unregistered.
        EventBus.getDefault().register(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(MessageEvent event) {
        if ("JxsPopWindow".equals(event.getTag())) {
            // The event message is cast to an int used as an index into jxsInfoList, so this
            // handler expects the list to be loaded already.
            selectJxsIndex = (int) event.getMessage();
            tv_jxs.setText(jxsInfoList.get(selectJxsIndex).getOrganizationName());
            lastAccountInfo.setGys_id(jxsInfoList.get(selectJxsIndex).getId());
            lastAccountInfo.setOrgName(jxsInfoList.get(selectJxsIndex).getOrganizationName());
            tv_jxs.setText(jxsInfoList.get(selectJxsIndex).getOrganizationName());
            // Looks for a cached account with the same phone, the newly chosen gys_id and the last
            // login type. If it has a non-empty saved password, that password is filled in and a
            // login is sent right away; otherwise the password field is cleared.
            AccountInfo accountInfo = getAccountInfoWithCahe(edPhone.getText().toString().trim(), lastAccountInfo.getGys_id(), lastAccountInfo.getType());
            if (accountInfo != null && !"".equals(accountInfo.getPwd())) {
                edPwd.setText(accountInfo.getPwd());
                doLoginRequest(accountInfo.getPhone(), accountInfo.getPwd(), accountInfo.getGys_id());
            } else {
                edPwd.setText("");
            }
        }
    }

    @AfterViews
    void initStatus() {
        //不透明全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);


        // With a cached account, the phone, password and entry name are restored, and the list is
        // requested explicitly, because the phone TextWatcher is not attached yet.
        lastAccountInfo = DHCache.getLastAccount(context);
        accountInfoList = DHCache.getAccountList(context);
        if (lastAccountInfo != null) {
            edPhone.setText(lastAccountInfo.getPhone());
            edPwd.setText(lastAccountInfo.getPwd());
            tv_jxs.setText(lastAccountInfo.getOrgName());
            jsx_view.setVisibility(View.VISIBLE);
            getJxsListRequest(edPhone.getText().toString().trim());
        } else {
            //空账户初始化
            lastAccountInfo = new AccountInfo();
            // A first run with no cached account defaults the stored login status to "purchase".
            SharePrefUtil.saveString(this, "Login_status", "purchase");
        }
        // Runs after the fields are filled, so restoring the cached phone does not trigger the
        // watcher below, which would clear the restored password.
        setListener2();
    }

    private void setListener2() {
        //点击键盘完成键的监听
        edPhone.setOnKeyListener(onKey);
        edPwd.setOnKeyListener(onKey);

        //输入手机号的监听
        edPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                             @Override
                                             public void onFocusChange(View v, boolean hasFocus) {
                                                 // Only losing focus triggers the check, and a bad
                                                 // number just shows a toast.
                                                 if (!hasFocus) {
                                                     if (!DHUtils.matchingTel(edPhone.getText().toString().trim())) {
                                                         ToastManager.showShortCenterText(context, "手机号格式不正确!");
                                                     }
                                                 }
                                             }
                                         }
        );
        edPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit of the phone hides the entry row and clears the password. A new list is
                // requested only once the text passes DHUtils.matchingTel, so partial numbers send
                // nothing.
                jsx_view.setVisibility(View.GONE);
                edPwd.setText("");
                if (DHUtils.matchingTel(s.toString().trim())) {
                    getJxsListRequest(s.toString().trim());
                }
            }
        });
    }

    //忘记密码
    @Click(R.id.tv_forget_pwd)
    void Click_tv_forget_pwd() {
        Intent intent = new Intent(context, DHFindPwd_FirstActivity_.class);
        // Passes the trimmed phone, possibly empty, as the "mobile" extra to the first recovery
        // step.
        intent.putExtra("mobile", edPhone.getText().toString().trim());
        startActivity(intent);
    }

    //清除密码
    @Click(R.id.iv_pwdclear)
    void Click_iv_pwdclear() {
        edPwd.setText("");
    }

    //清除输入的电话
    @Click(R.id.iv_phoneclear)
    void Click_iv_phoneclear() {
        MLog.e("清空电话号码");
        edPhone.setText("");
    }

    @Override
    protected void complete_enter() {
        // The keyboard done-key path from the base class leads to the same checks as the login
        // button.
        super.complete_enter();
        verifyLogin();
    }


    //登陆
    @Click(R.id.tv_login)
    void Click_tv_login() {
        verifyLogin();
    }

    private void verifyLogin() {
        String phone = edPhone.getText().toString().trim();
        String pwd = edPwd.getText().toString().trim();
        // Checks run in order: non-empty phone and password, phone accepted by matchingTel,
        // password accepted by matchingPaw. The first failure shows a toast and shakes the field
        // it concerns.
        if (!phone.isEmpty() && !pwd.isEmpty()) {
            if (DHUtils.matchingTel(phone)) {
                if (DHUtils.matchingPaw(pwd)) {
                    // The gys_id comes from lastAccountInfo, as set by the list reply or the
                    // picker, not from the field values.
                    doLoginRequest(phone, pwd, lastAccountInfo.getGys_id());
                } else {
                    ToastManager.showShortCenterText(this, "密码错误");
                    edPwd.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
                }

            } else {
                ToastManager.showShortCenterText(this, "不满足手机号码规则");
                edPhone.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
            }
        } else {
            ToastManager.showShortCenterText(this, "手机号或密码不允许为空！");
            edPhone.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
            edPwd.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
        }
    }

    @AfterTextChange(R.id.ed_phone)
    void afterTextChanged_edPhone(Editable text, TextView phone) {
        // The clear icons for both fields show whenever the trimmed text is non-empty and hide
        // when it is empty.
        if (phone.getText().toString().trim().length() > 0) {
            iv_phoneclear.setVisibility(View.VISIBLE);
        } else {
            iv_phoneclear.setVisibility(View.INVISIBLE);
        }
    }

    @AfterTextChange(R.id.ed_pwd)
    void afterTextChanged_edPwd(Editable text, TextView pwd) {
        if (pwd.getText().toString().trim().length() > 0) {
            iv_pwdclear.setVisibility(View.VISIBLE);
        } else {
            iv_pwdclear.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    protected void onHttpRequestResult(ResponseBean response, int requestId) {
        super.onHttpRequestResult(response, requestId);
        // Request 100 is the login and 567 the list; other statuses are not handled by this
        // switch.
        if ("SUCCESS".equals(response.getCallStatus())) {
            switch (requestId) {
                case 100:
                    loginSuccess(response);
                    break;
                case 567:
                    getJxsSuccess(response);
                    break;
            }
        }
        // Checked separately from the success switch, so any request whose reply has these two
        // statuses opens the audit screen.
        if ("FAIL".equals(response.getCallStatus()) && "REVIEW".equals(response.getAuthStatus())) {
            Intent intent = new Intent(this, AuditActivity_.class);
            startActivity(intent);
        }
    }


    private void loginSuccess(ResponseBean response) {
        Type type = new TypeToken<LoginSuccess>() {
        }.getType();
        // Same re-serialise-and-parse step as the list reply, here into a LoginSuccess.
        LoginSuccess loginSuccess = gson.fromJson(gson.toJson(response.getData()), type);
        SharePrefUtil.saveString(this, "token", loginSuccess.getAccessToken());
        SharePrefUtil.saveString(this, "h5token", loginSuccess.getH5Token());
        // The reply's type tells a manager ("merchant") from a buyer ("purchase").
        if (!"merchant".equals(loginSuccess.getType())) {
            // Any type other than "merchant", null included, is normalised, so the stored status
            // and the cached account only ever hold "merchant" or "purchase".
            loginSuccess.setType("purchase");
        }
        SharePrefUtil.saveString(this, "Login_status", loginSuccess.getType());
        Intent intent = new Intent(this, "merchant".equals(loginSuccess.getType()) ? ManageHomeActivity_.class : HomeActivity_.class);
        // Runs before the next screen starts, so the cache holds the normalised type and the entry
        // chosen for this login.
        saveAccountCache(loginSuccess);
        startActivity(intent);
    }

    private void getJxsSuccess(ResponseBean response) {
        Type type = new TypeToken<List<JxsInfo>>() {
        }.getType();
        jxsInfoList = gson.fromJson(gson.toJson(response.getData()), type);
        // A new list always restarts the selection at the first entry.
        selectJxsIndex = 0;
        // An empty list hides the row and shows a toast; a single entry also hides the row, since
        // there is nothing to choose; two or more show it.
        if (jxsInfoList.size() == 0) {
            jsx_view.setVisibility(View.GONE);
            ToastManager.showLongCenterSuccessText(context, "手机号没有注册用户信息！");
        } else {
            if (jxsInfoList.size() == 1) {
                jsx_view.setVisibility(View.GONE);
            } else {
                jsx_view.setVisibility(View.VISIBLE);
            }
            // With no entry stored yet, the first entry is taken. Otherwise the stored entry is
            // kept only if the untrimmed phone text equals the saved phone; a different phone
            // switches to the first entry.
            if (lastAccountInfo.getGys_id() == 0 || lastAccountInfo.getOrgName() == null) {
                tv_jxs.setText(jxsInfoList.get(selectJxsIndex).getOrganizationName());
                lastAccountInfo.setGys_id(jxsInfoList.get(selectJxsIndex).getId());
                lastAccountInfo.setOrgName(jxsInfoList.get(selectJxsIndex).getOrganizationName());
            } else {
                if (edPhone.getText().toString().equals(lastAccountInfo.getPhone())) {
                    //手机号没变
                } else {
                    tv_jxs.setText(jxsInfoList.get(selectJxsIndex).getOrganizationName());
                    lastAccountInfo.setGys_id(jxsInfoList.get(selectJxsIndex).getId());
                    lastAccountInfo.setOrgName(jxsInfoList.get(selectJxsIndex).getOrganizationName());
                }
            }

            // The row opens a JxsPopWindow over the current list at the bottom of the screen; a
            // second tap while one is still showing does nothing.
            jsx_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (jxsPopWindow == null || !jxsPopWindow.isShowing()) {
                        jxsPopWindow = new JxsPopWindow(DHLoginActivity.this, jxsInfoList);
                        jxsPopWindow.showAtLocation(edPhone,
                                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }
                }
            });
        }

    }

    private void getJxsListRequest(String mobile) {
        // Non-cancelable dialog; the reply returns with id 567, and the login screen and the
        // recovery screen use the same endpoint.
        showProgressDialogIsCancelable("", false);
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        httpRequest(this, "/v1/user/getOrgListByMobile.do", map, 567);
    }


    private void doLoginRequest(String mobile, String pwd, int gys_id) {
        // The reply returns with id 100, which leads to loginSuccess on success.
        showProgressDialogIsCancelable("", false);
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("gys_id", gys_id);
        map.put("login_password", pwd);
        httpRequest(this, "/v1/user/login.do", map, 100);
    }


    private void saveAccountCache(LoginSuccess loginSuccess) {
        lastAccountInfo.setPhone(edPhone.getText().toString().trim());
        // With the remember box unchecked, the password is stored as "" and auto-login is off;
        // onEventMainThread treats an empty password as nothing to reuse.
        if (rb_save_pwd.isChecked()) {
            lastAccountInfo.setPwd(edPwd.getText().toString().trim());
            lastAccountInfo.setAutoLogin(true);
        } else {
            lastAccountInfo.setPwd("");
            lastAccountInfo.setAutoLogin(false);
        }
        lastAccountInfo.setType(loginSuccess.getType());
        // A cached account matching phone, gys_id and type gets the new password and auto-login
        // flag, so it is not added twice. Otherwise lastAccountInfo is appended. Example: phone P
        // with entry 5 as "purchase" already cached is updated, while P with entry 6 is added as a
        // new item.
        AccountInfo accountInfo = getAccountInfoWithCahe(lastAccountInfo.getPhone(), lastAccountInfo.getGys_id(), lastAccountInfo.getType());
        if (accountInfoList != null) {
            if (accountInfo != null) {
                accountInfo.setPwd(lastAccountInfo.getPwd());
                accountInfo.setAutoLogin(lastAccountInfo.isAutoLogin());
            } else {
                accountInfoList.add(lastAccountInfo);
            }
        } else {
            accountInfoList = new ArrayList<>();
            accountInfoList.add(lastAccountInfo);
        }
        // The static Constants fields are set along with the DHCache copies, so both hold the same
        // objects after login.
        Constants.lastAccountInfo = lastAccountInfo;
        Constants.accountInfoList = accountInfoList;
        Constants.loginSuccess = loginSuccess;
        DHCache.saveLoginSuccess(context, loginSuccess);
        DHCache.saveLastAccount(context, lastAccountInfo);
        DHCache.saveAccountList(context, accountInfoList);
    }

    /**
     * Linear search that returns the first account whose gys_id, type and phone all match; it
     * returns null when the list is null or nothing matches.
     */
    private AccountInfo getAccountInfoWithCahe(String phone, int gys_id, String login_type) {
        AccountInfo accountInfo = null;
        if (accountInfoList != null) {
            for (AccountInfo a : accountInfoList) {
                if (a.getGys_id() == gys_id && a.getType().equals(login_type) && a.getPhone().equals(phone)) {
                    accountInfo = a;
                    break;
                }
            }
        } else {
            return null;
        }
        return accountInfo;
    }


}
