/*
 * Second step of password recovery: takes the phone number and PassKey from the launching intent
 * and asks the server for the JxsInfo entries tied to that phone. It then lets the user pick one
 * entry in a popup list and validates the new password typed twice. It sends the reset with the
 * passKey and the chosen entry's id. Both server calls use httpRequest, and their replies come
 * back through onHttpRequestResult, told apart by request id: 567 for the list, 104 for the reset.
 * The popup adapter, the label and the submit handler share jxsInfoList and jxs_select_index.
 */
package com.miraren.kxdh.dhactivity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.zhouwei.library.CustomPopWindow;
import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.utils.ToastManager;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhbean.JxsInfo;
import com.miraren.kxdh.dhbean.responsebean.PassKey;
import com.miraren.kxdh.dhutils.DHUtils;
import com.miraren.kxdh.dhview.WrapContentLinearLayoutManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 输入新密码
 */
@EActivity(R.layout.act_dhfindpwd_second)
public class DHFindPwd_SecondActivity extends MyBaseActivity {

    @ViewById(R.id.ed_newPwd)
    EditText edNewPwd;//新密码
    @ViewById(R.id.ed_comfirnPwd)
    EditText edComfirnPwd;//确认密码
    @ViewById(R.id.tv_complete)
    TextView tv_complete;
    /**
     * flag is true while the new-password field holds at least eight trimmed characters, and flag2
     * is the same for the confirmation field; the after-text-change handlers set them and read
     * them together to enable the complete button.
     */
    boolean flag = false;
    boolean flag2 = false;
    @ViewById(R.id.tv_jsx_name)
    TextView tv_jsx_name;
    /**
     * Filled in initView from the intent's "phone" and "info" extras; passKey's value is sent with
     * the reset request.
     */
    String phone;
    PassKey passKey;
    /**
     * Position in jxsInfoList of the chosen entry. It starts at 0, so the first entry is used
     * until the user taps another row in the popup.
     */
    private int jxs_select_index = 0;
    List<JxsInfo> jxsInfoList;
    @ViewById(R.id.iv_newpwdclear)
    ImageView iv_newpwdclear;
    @ViewById(R.id.iv_confirmeclear)
    ImageView iv_confirmeclear;

    @AfterViews
    void initView() {
        initWhiteBarColorAndTitle("找回密码");
        //点击键盘完成键的监听
        edNewPwd.setOnKeyListener(onKey);
        edComfirnPwd.setOnKeyListener(onKey);
        // The extras are read before the list request because the list is fetched for this phone.
        phone = getIntent().getStringExtra("phone");
        passKey = (PassKey) getIntent().getSerializableExtra("info");
        getJxsListRequest(phone);
    }


    /**
     * Shows a non-cancelable progress dialog and posts the mobile number; the reply reaches
     * onHttpRequestResult with id 567.
     */
    private void getJxsListRequest(String mobile) {
        showProgressDialogIsCancelable("", false);
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        httpRequest(DHFindPwd_SecondActivity.this, "/v1/user/getOrgListByMobile.do", map, 567);
    }

    private void getJxsListSuccess(ResponseBean response) {
        // The untyped response data is turned back into JSON and parsed as a List<JxsInfo>; the
        // TypeToken carries the generic element type that a plain class literal cannot.
        Type type = new TypeToken<List<JxsInfo>>() {
        }.getType();
        jxsInfoList = gson.fromJson(gson.toJson(response.getData()), type);
        // A null or empty list leaves the label unchanged, and the submit guard later refuses to
        // send.
        if (jxsInfoList != null && !jxsInfoList.isEmpty()) {
            tv_jsx_name.setText(jxsInfoList.get(jxs_select_index).getOrganizationName());
        }
    }

    @Click(R.id.iv_newpwdclear)
    void Click_iv_newpwdclear() {
        edNewPwd.setText("");
    }

    @Click(R.id.iv_confirmeclear)
    void Click_iv_confirmeclear() {
        edComfirnPwd.setText("");
    }

    CustomPopWindow mListPopWindow;
    RecyclerView recyclerView;

    @Click(R.id.tv_jsx_name)
    void Click_tv_jsx_name() {
        // Every tap inflates a fresh content view and builds a new popup, shown 25 px below the
        // label; its list is backed by the same jxsInfoList.
        final View contentView = LayoutInflater.from(this).inflate(R.layout.pop_jxs_list2, null);
        handleListView(contentView);

        mListPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.7f) // 控制亮度
                .size(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                .create()
                .showAsDropDown(tv_jsx_name, 0, 25);
    }

    /**
     * Each row compares its position with jxs_select_index to choose its text colour and checkbox
     * state. Tapping a checkbox stores that position, updates the label and calls
     * notifyDataSetChanged so every row redraws. Example: index 0 selected, the user taps row 2;
     * the index becomes 2, row 0 turns grey and unchecked, and row 2 turns black and checked.
     */
    private void handleListView(View contentView) {
        recyclerView = (RecyclerView) contentView.findViewById(R.id.lv_data_list);
        //recyclerView需添加layoutManager方可使用
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(context));
        recyclerView.setAdapter(new CommonAdapter<JxsInfo>(context, R.layout.item_selectjxs, jxsInfoList) {
            @Override
            protected void convert(ViewHolder holder, final JxsInfo jxsInfo, final int position) {
                holder.setText(R.id.tv_jsx_name, jxsInfo.getOrganizationName());
                TextView textView = holder.getView(R.id.tv_jsx_name);
                textView.setTextColor(jxs_select_index == position ? context.getResources().getColor(R.color.font_black_commonl) : context.getResources().getColor(R.color.color_9));
                holder.setChecked(R.id.cb_isChecked, jxs_select_index == position);
                holder.setOnClickListener(R.id.cb_isChecked, new View.OnClickListener() {
                    public void onClick(View arg0) {
                        DHFindPwd_SecondActivity.this.jxs_select_index = position;
                        tv_jsx_name.setText(jxsInfo.getOrganizationName());
                        recyclerView.getAdapter().notifyDataSetChanged();
                    }
                });

            }

        });

    }

    @Click(R.id.tv_complete)
    void Click_tv_complete() {
        // Checks run in order: both fields non-empty, equal, accepted by DHUtils.matchingPaw, then
        // the list is loaded; the first failing check shows a toast and shakes both fields.
        String ed_Pwd = edNewPwd.getText().toString().trim();
        String ed_ConfirmPwd = edComfirnPwd.getText().toString().trim();
        if (!TextUtils.isEmpty(ed_Pwd) && !TextUtils.isEmpty(ed_ConfirmPwd)) {
            if (ed_Pwd.equals(ed_ConfirmPwd)) {
                if (DHUtils.matchingPaw(ed_Pwd)) {
                    // Keeps the get() below in range, e.g. a list of size 2 with index 2 gets a
                    // toast and no request.
                    if (jxsInfoList == null || jxs_select_index >= jxsInfoList.size()) {
                        ToastManager.showShortCenterText(this, "未获取到经销商信息");
                        return;
                    }
                    Map<String, Object> map = new HashMap<>();
                    map.put("modify_password", ed_Pwd);
                    map.put("passKey", passKey.getPassKey());
                    map.put("gys_id", jxsInfoList.get(jxs_select_index).getId());
                    // Unlike the list request, this progress dialog can be cancelled.
                    showProgressDialogIsCancelable("", true);
                    httpRequest(this, "/v1/user/forgetAndModifyPassWord.do", map, 104);
                } else {
                    ToastManager.showShortCenterText(this, "您输入的密码不符合要求！");
                    edNewPwd.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
                    edComfirnPwd.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
                }
            } else {
                ToastManager.showShortCenterText(this, "您两次输入的密码不一致！");
                edNewPwd.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
                edComfirnPwd.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
            }
        } else {
            ToastManager.showShortCenterText(this, "密码或确认密码不能为空");
            edNewPwd.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
            edComfirnPwd.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
        }
    }

    @AfterTextChange(R.id.ed_newPwd)
    void afterTextChanged_ed_newPwd(Editable text, TextView pwd) {
        // The clear icon is shown whenever the trimmed text is non-empty.
        if (pwd.getText().toString().trim().length() > 0) {
            iv_newpwdclear.setVisibility(View.VISIBLE);
        } else {
            iv_newpwdclear.setVisibility(View.INVISIBLE);
        }
        // "length > 7" means eight or more characters: "abcd1234" sets flag to true, "abcd123"
        // sets it to false.
        if (pwd.getText().toString().trim().length() > 7) {
            flag = true;
        } else {
            flag = false;
        }
        // The button turns clickable and blue only when both fields pass, so whichever field
        // reaches eight characters second enables it.
        if (flag && flag2) {
            tv_complete.setClickable(true);
            tv_complete.setBackgroundResource(R.color.bg_blue);
        }
    }

    @AfterTextChange(R.id.ed_comfirnPwd)
    void afterTextChanged_ed_comfirnPwd(Editable text, TextView pwd) {
        if (pwd.getText().toString().trim().length() > 0) {
            iv_confirmeclear.setVisibility(View.VISIBLE);
        } else {
            iv_confirmeclear.setVisibility(View.INVISIBLE);
        }
        // Same eight-character rule as the new-password field, written to flag2.
        if (pwd.getText().toString().trim().length() > 7) {
            flag2 = true;
        } else {
            flag2 = false;
        }
        if (flag && flag2) {
            tv_complete.setClickable(true);
            tv_complete.setBackgroundResource(R.color.bg_blue);
        }
    }

    @Override
    protected void onHttpRequestResult(ResponseBean response, int requestId) {
        super.onHttpRequestResult(response, requestId);
        // Only replies whose call status is "SUCCESS" are acted on here. On 104 it opens the login
        // screen through the AndroidAnnotations generated DHLoginActivity_ and finishes this
        // screen; on 567 it fills the list.
        if ("SUCCESS".equals(response.getCallStatus())) {
            switch (requestId) {
                case 104:
                    ToastManager.showShortCenterText(this, "密码设置成功！");
                    startActivity(new Intent(this, DHLoginActivity_.class));
                    finish();
                    break;
                case 567:
                    getJxsListSuccess(response);
                    break;
            }
        }
    }
}
