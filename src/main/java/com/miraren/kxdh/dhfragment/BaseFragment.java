/*
 * Gives subclasses a shared request path, progress dialog, state views and an Enter-key hook.
 * httpRequest posts JSON through OkHttpLoader; its callback closes the progress dialog, drops the
 * reply if the view is gone, sends the user to login on auth status "N", or on "Y" hands the
 * response to onHttpRequestResult and shows the data view. Failed requests show the error view
 * and, when mVaryViewHelper exists, are queued in set so the refresh button can resend them
 * through onClickErr. settingVaryView must run, usually via super.onCreateView, before those views
 * can be shown.
 */
package com.miraren.kxdh.dhfragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.google.gson.Gson;
import com.infrastructure.bean.ReqBean;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.interfaces.DialogCustomListener;
import com.infrastructure.interfaces.HttpRequestListener;
import com.infrastructure.utils.SharePrefUtil;
import com.infrastructure.utils.ToastManager;
import com.infrastructure.utils.Tool;
import com.infrastructure.view.ViewState.VaryViewHelper;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhactivity.DHLoginActivity_;
import com.miraren.kxdh.dhapplication.Constants;
import com.miraren.kxdh.dhbean.AccountInfo;
import com.miraren.kxdh.dhnet.OkHttpLoader;
import com.miraren.kxdh.dhutils.CustomProgressDialog;
import com.miraren.kxdh.dhutils.DHCache;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class BaseFragment extends Fragment{

    /**
     * Assigned in onCreate, so it is null before that; the progress dialog is built with it.
     */
    protected Activity context;
    //自定义加载view
    protected VaryViewHelper mVaryViewHelper;
    protected SwipeToLoadLayout swipeToLoadLayout;

    /**
     * Not used inside this class; one shared instance kept for subclasses.
     */
    protected Gson gson = new Gson();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        context = getActivity();
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Wraps the container as the data view and returns null, so a subclass with its own layout
        // overrides this and calls super to get mVaryViewHelper built.
        settingVaryView(container);
        return null;
    }

    public class ErrorClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.vv_error_refresh:
                    // Shows the loading view before resending, so the error view is replaced while
                    // queued requests run.
                    mVaryViewHelper.showLoadingView();
                    onClickErr();
                    break;
                case R.id.setting_net:
                    // Opens the general system settings screen by its action string.
                    Intent wifiSettingsIntent=new Intent("android.settings.SETTINGS");
                    startActivity(wifiSettingsIntent);
                    break;
            }
        }
    }

    /**
     * Holds requests whose failure was shown on the error view; onClickErr replays and empties it.
     */
    Set<ReqBean> set=new HashSet<>();

    public void httpRequest(final Context context, final String url, final Object object, final int requestId) {
        OkHttpLoader.postJson(context, url, object, requestId, new HttpRequestListener() {
            @Override
            public void onSuccess(ResponseBean response) {
                // Closed before the view check, so a dropped reply still removes the dialog.
                if (customProgressDialog!=null&&customProgressDialog.isShowing()){
                    customProgressDialog.dismiss();
                }
                // A late reply to a fragment whose view is gone (its tab was left) is dropped:
                // AndroidAnnotations 4 clears its @ViewById fields in onDestroyView.
                if (getView() == null) {
                    return;
                }
                // Replies whose auth status is neither "N" nor "Y", including null, reach no
                // subclass hook and leave the current state view as it is.
                if ("N".equals(response.getAuthStatus())) {
                    Tool.showConfirmDialog(context, response.getMessage(), new DialogCustomListener() {
                        @Override
                        public void confirm() {
                            // Token clearing and the login screen depend on
                            // Constants.loginSuccess, but the activity is finished in every case.
                            if (Constants.loginSuccess!=null){
                                SharePrefUtil.saveString(context, "token",null);
                                Intent intent = new Intent(context, DHLoginActivity_.class);
                                startActivity(intent);
                            }

                            AccountInfo accountInfo = Constants.lastAccountInfo;
                            if (accountInfo!=null){
                                // Stored back with auto-login turned off before the activity
                                // closes.
                                accountInfo.setAutoLogin(false);
                                DHCache.saveLastAccount(context, accountInfo);
                            }

                            getActivity().finish();
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                } else if ("Y".equals(response.getAuthStatus())) {
                    // A FAIL reply still reaches onHttpRequestResult after the toast, so
                    // subclasses see failures too; a null message is toasted as empty text.
                    if ("FAIL".equals(response.getCallStatus())) {
                        ToastManager.showLongCenterText(context, (null == response.getMessage() ? "" : response.getMessage()));
                    }
                    onHttpRequestResult(response, requestId);
                    if (mVaryViewHelper!=null){
                        mVaryViewHelper.showDataView();
                    }
                }
            }

            @Override
            public void onFailure(String err) {
                if (customProgressDialog!=null&&customProgressDialog.isShowing()){
                    customProgressDialog.dismiss();
                }
                if (getView() == null) {
                    return;
                }
                // Queued only when the helper exists, since its error view holds the refresh
                // button; onHttpRequestErr and the toast run either way.
                if (mVaryViewHelper!=null){
                    mVaryViewHelper.showErrorView();
                    set.add(new ReqBean(context,url,object,requestId));
                }
                onHttpRequestErr(err, requestId);
                ToastManager.showShortCenterText(context, err);
            }
        });
    }

    //网络请求结果，供子类复写
    protected void onHttpRequestResult(ResponseBean response, int requestId){

    }

    //网络请求结果，供子类复写
    protected void onHttpRequestErr(String response,int requestId){

    }


    public CustomProgressDialog customProgressDialog;

    //dialog是否能够返回取消
    protected void showProgressDialogIsCancelable(String msg, boolean isCancel){
        if (customProgressDialog==null){
            // Built once and reused: after a first call with ("Loading", false), a later call with
            // ("Saving", true) still shows the first message and cancel setting.
            customProgressDialog = new CustomProgressDialog(context, msg, isCancel);
        }
        if (!customProgressDialog.isShowing()){
            customProgressDialog.show();
        }

    }

    protected void settingVaryView(View view){
        // The state views are inflated without a parent; calling this again replaces the helper
        // and its views.
        mVaryViewHelper = new VaryViewHelper.Builder()
                .setDataView(view)
                .setLoadingView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_loadingview, null))
                .setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_emptyview, null))
                .setErrorView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_errorview, null))
                .setRefreshListener(new ErrorClickListener())
                .build();
    }

    protected void onClickErr(){
        // Replays each queued request with its saved context, url, body and id, then clears the
        // set; order follows HashSet iteration, not the order of failure.
        Iterator<ReqBean> iterator = set.iterator();
        while (iterator.hasNext()) {
            ReqBean reqBean = iterator.next();
            httpRequest(reqBean.getContext(), reqBean.getUrl(), reqBean.getObject(), reqBean.getRequestId());
        }
        set.clear();
    }


    public View.OnKeyListener onKey=new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Enter is always consumed, but complete_enter runs only while the input method is
            // active.
            if (keyCode== KeyEvent.KEYCODE_ENTER) {
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Acting only on ACTION_UP means one press, which sends both DOWN and UP, runs
                // complete_enter once.
                if (event.getAction() == KeyEvent.ACTION_UP && imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(),0);
                    complete_enter();
                }
                return true;
            }
            return false;
        }
    };

    /**
     * Empty by default; called after the soft keyboard has been hidden.
     */
    protected void complete_enter() {
    }


}
