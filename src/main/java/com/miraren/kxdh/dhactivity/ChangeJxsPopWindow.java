/*
 * Shows a popup listing the organizations in jxsInfoList that the current phone and login type can
 * switch to, and logs into the one chosen. Each row is matched against cached accounts by phone,
 * gys_id and type. Rows with no cache get an empty password, which makes the selected row show a
 * password input. Tapping a row with a saved password logs in at once, or only closes the popup if
 * it is already the current gys_id. Tapping login instead submits the typed password. A SUCCESS
 * for request 100 saves tokens and account caches through DHCache, closes every activity and
 * restarts at WelcomeActivity. willLoginAccountInfo carries the pending account from
 * doLoginRequest to loginSuccess.
 */
package com.miraren.kxdh.dhactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.utils.SharePrefUtil;
import com.infrastructure.utils.ToastManager;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhapplication.Constants;
import com.miraren.kxdh.dhapplication.DHApplication;
import com.miraren.kxdh.dhbean.AccountInfo;
import com.miraren.kxdh.dhbean.JxsInfo;
import com.miraren.kxdh.dhbean.responsebean.LoginSuccess;
import com.miraren.kxdh.dhutils.DHCache;
import com.miraren.kxdh.dhview.WrapContentLinearLayoutManager;
import com.miraren.kxdh.dhview.popwindow.BasePopwindWindow;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChangeJxsPopWindow extends BasePopwindWindow {
    /**
     * gys_id of the highlighted row. It starts as the current account's gys_id and changes on each
     * row tap, so only one row at a time is bold and can show the password input.
     */
    public int check_Gysid = 0;
    RecyclerView recyclerView;
    Context mContext;
    /**
     * Cached account list taken at construction. getAccountInfoWithCahe searches it, and
     * loginSuccess updates it and writes it back. If Constants.accountInfoList was null,
     * loginSuccess assigns a new list to this field only.
     */
    List<AccountInfo> accountInfoList = Constants.accountInfoList;
    /**
     * Snapshot of the current account, taken at construction; it supplies the phone and type for
     * every row built in setAdapter.
     */
    AccountInfo lastAccountInfo = Constants.lastAccountInfo;
    private List<JxsInfo> jxsInfoList;
    private View view;
    private AccountInfo willLoginAccountInfo;

    public ChangeJxsPopWindow(Activity context, List<JxsInfo> jxsInfoList) {
        super(context);
        mContext = context;
        this.jxsInfoList = jxsInfoList;
        // Constants.lastAccountInfo must be non-null here, since getGys_id is called on it
        // directly.
        check_Gysid = Constants.lastAccountInfo.getGys_id();
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.pop_change_jxs_list, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.Anim_fade);
        setBackgroundDrawable(new BitmapDrawable());
        initView();
    }

    private void initView() {
        recyclerView = (RecyclerView) view.findViewById(R.id.lv_data_list);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(context));
        setAdapter();
    }


    private void setAdapter() {
        // This local list shadows the field, so building rows never adds entries to the cached
        // list. Cached AccountInfo objects are still added to it as the same references.
        List<AccountInfo> accountInfoList = new ArrayList<>();
        for (JxsInfo jxsInfo : jxsInfoList) {
            // Example: for organizations 5 and 9, where only 5 is cached for this phone and type,
            // row 5 reuses the cached object with its stored password (possibly empty). Row 9 gets
            // a new account with an empty password and auto-login off.
            AccountInfo accountInfo1 = getAccountInfoWithCahe(lastAccountInfo.getPhone(), jxsInfo.getId(), lastAccountInfo.getType());
            //没有缓存的话，密码为空
            if (accountInfo1 != null) {
                accountInfoList.add(accountInfo1);
            } else {
                AccountInfo accountInfo = new AccountInfo();
                accountInfo.setPhone(lastAccountInfo.getPhone());
                accountInfo.setGys_id(jxsInfo.getId());
                accountInfo.setOrgName(jxsInfo.getOrganizationName());
                accountInfo.setType(lastAccountInfo.getType());
                accountInfo.setPwd("");
                accountInfo.setAutoLogin(false);
                accountInfoList.add(accountInfo);
            }
        }

        recyclerView.setAdapter(new CommonAdapter<AccountInfo>(context, R.layout.item_change_jxs, accountInfoList) {


            @Override
            protected void convert(final ViewHolder holder, final AccountInfo accountInfo, final int position) {
                //显示jxs名称
                holder.setText(R.id.tv_jsx_name, accountInfo.getOrgName());
                //判断是否有密码
                if ("".equals(accountInfo.getPwd())) {
                    //自动弹出密码输入框
                    holder.setVisible(R.id.ll_input, check_Gysid == accountInfo.getGys_id() ? true : false);
                } else {
                    holder.setVisible(R.id.ll_input, false);
                }
                //加粗选中条目
                holder.setChecked(R.id.tv_jsx_name, check_Gysid == accountInfo.getGys_id() ? true : false);
                holder.setOnClickListener(R.id.tv_jsx_name, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The visibility set here uses the old check_Gysid. The
                        // notifyDataSetChanged below rebinds every row with the new value, and
                        // that rebind is what finally shows the input on the tapped row.
                        if ("".equals(accountInfo.getPwd())) {
                            //弹出密码输入框
                            holder.setVisible(R.id.ll_input, check_Gysid == accountInfo.getGys_id() ? true : false);
                        } else {
                            //自动登录
                            if (accountInfo.getGys_id() == Constants.lastAccountInfo.getGys_id()) {
                                dismiss();
                            } else {
                                // Passing true keeps the stored password cached for later
                                // switches.
                                doLoginRequest(accountInfo.getPhone(), accountInfo.getPwd(), accountInfo.getGys_id(), true, accountInfo.getOrgName(), accountInfo.getType());
                            }
                        }
                        // This runs after either branch, so the highlight moves even while a login
                        // request is in flight.
                        check_Gysid = accountInfo.getGys_id();
                        recyclerView.getAdapter().notifyDataSetChanged();
                    }
                });

                holder.setOnClickListener(R.id.tv_login, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EditText editText = holder.getView(R.id.ed_input_pwd);
                        CheckBox cb = holder.getView(R.id.rb_save_pwd);
                        String pwd = editText.getText().toString().trim();
                        // Input that is blank or only whitespace is rejected once trimmed.
                        if (pwd == null || "".equals(pwd)) {
                            ToastManager.showShortCenterText(context, "密码不能为空!");
                        } else {
                            // The save-password checkbox decides whether the typed password is
                            // kept in the account cache.
                            doLoginRequest(accountInfo.getPhone(), pwd, accountInfo.getGys_id(), cb.isChecked(), accountInfo.getOrgName(), accountInfo.getType());
                        }
                    }
                });

            }
        });
    }

    /**
     * Stores the pending account in willLoginAccountInfo for loginSuccess to read. The password is
     * kept only when isAotoLogin is true; otherwise it is stored as empty. Request id 100 must match
     * onHttpRequestResult.
     */
    private void doLoginRequest(String phone, String pwd, int gys_id, boolean isAotoLogin, String orgName, String type) {
        willLoginAccountInfo = new AccountInfo();
        willLoginAccountInfo.setGys_id(gys_id);
        willLoginAccountInfo.setOrgName(orgName);
        willLoginAccountInfo.setType(type);
        willLoginAccountInfo.setPhone(phone);
        if (isAotoLogin) {
            willLoginAccountInfo.setPwd(pwd);
            willLoginAccountInfo.setAutoLogin(true);
        } else {
            willLoginAccountInfo.setPwd("");
            willLoginAccountInfo.setAutoLogin(false);
        }
        showProgressDialogIsCancelable("", false);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("mobile", phone);
        map.put("gys_id", gys_id);
        map.put("login_password", pwd);
        httpRequest(context, "/v1/user/login.do", map, 100);
    }


    @Override
    protected void onHttpRequestResult(ResponseBean responseBean, int requestId) {
        super.onHttpRequestResult(responseBean, requestId);
        // The SUCCESS check is tied to request 100, so other request ids never reach loginSuccess.
        if ("SUCCESS".equals(responseBean.getCallStatus()) && requestId == 100) {
            loginSuccess(responseBean);
        }
        // A FAIL with auth status REVIEW closes the popup whatever the request id.
        if ("FAIL".equals(responseBean.getCallStatus()) && "REVIEW".equals(responseBean.getAuthStatus())) {
            dismiss();
        }
    }

    private void loginSuccess(ResponseBean responseBean) {
        Gson gson = new Gson();
        // The response data is turned back into JSON and parsed again to convert it into a
        // LoginSuccess.
        LoginSuccess loginSuccess = gson.fromJson((gson.toJson(responseBean.getData())), new TypeToken<LoginSuccess>() {
        }.getType());
        // The type comes from the pending account, not from the response.
        loginSuccess.setType(willLoginAccountInfo.getType());
        SharePrefUtil.saveString(context, "token", loginSuccess.getAccessToken());
        //保存H5Token
        SharePrefUtil.saveString(context, "h5token", loginSuccess.getH5Token());

        List<AccountInfo> tmpAccountInfoList;
        // An existing cache entry is updated in place. A login without saving therefore sets that
        // organization's stored password to empty and auto-login to false.
        AccountInfo tmpAccountInfo = getAccountInfoWithCahe(willLoginAccountInfo.getPhone(), willLoginAccountInfo.getGys_id(), willLoginAccountInfo.getType());
        if (accountInfoList != null) {
            if (tmpAccountInfo != null) {
                tmpAccountInfo.setPwd(willLoginAccountInfo.getPwd());
                tmpAccountInfo.setAutoLogin(willLoginAccountInfo.isAutoLogin());
            } else
                accountInfoList.add(willLoginAccountInfo);
        } else {// 没有缓存  创建一个并且添加
            tmpAccountInfoList = new ArrayList<AccountInfo>();
            tmpAccountInfoList.add(willLoginAccountInfo);
            accountInfoList = tmpAccountInfoList;
        }
        // Login data, the last account and then the account list are all saved before the popup
        // closes and the activities restart.
        DHCache.saveLoginSuccess(context, loginSuccess);
        //最后登陆的用户账户
        DHCache.saveLastAccount(context, willLoginAccountInfo);
        //账户缓存
        DHCache.saveAccountList(context, accountInfoList);
        dismiss();
        // Clears the running activities and starts again from WelcomeActivity, so every screen
        // reloads with the new account.
        DHApplication.getInstance().killAllActivity();
        context.startActivity(new Intent(context, WelcomeActivity.class));

    }

    /**
     * 获取缓存的账户信息
     *
     * @param phone
     * @return null 表示无缓存
     */
    private AccountInfo getAccountInfoWithCahe(String phone, int gys_id, String login_type) {
        AccountInfo tempAccountInfo = null;
        if (accountInfoList != null) {
            for (AccountInfo accountInfo : accountInfoList) {
                // A match needs all three keys, and the first match wins. Each cached entry's type
                // and phone are dereferenced, so they must be non-null.
                if (accountInfo.getGys_id() == gys_id && accountInfo.getType().equals(login_type) && accountInfo.getPhone().equals(phone)) {
                    tempAccountInfo = accountInfo;
                    break;
                }
            }
        } else {
            tempAccountInfo = null;
        }
        return tempAccountInfo;
    }


}
