/*
 * Base pop-up window that keeps its owning Activity, dims that Activity's window while shown
 * through showAtLocation and restores it on dismiss. It also offers a JSON POST helper and a
 * progress dialog. httpRequest closes the progress dialog when a call ends, handles an "N" auth
 * status by offering to send the user to login, and passes results and errors to the
 * onHttpRequestResult and onHttpRequestErr hooks, which are empty here for subclasses to override.
 */
package com.miraren.kxdh.dhview.popwindow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.interfaces.DialogCustomListener;
import com.infrastructure.interfaces.HttpRequestListener;
import com.infrastructure.utils.SharePrefUtil;
import com.infrastructure.utils.ToastManager;
import com.infrastructure.utils.Tool;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhactivity.DHLoginActivity_;
import com.miraren.kxdh.dhapplication.Constants;
import com.miraren.kxdh.dhbean.AccountInfo;
import com.miraren.kxdh.dhnet.OkHttpLoader;
import com.miraren.kxdh.dhutils.CustomProgressDialog;
import com.miraren.kxdh.dhutils.DHCache;

/**
 * Basepopwindow
 */
public class BasePopwindWindow extends PopupWindow {
    /**
     * Owning Activity; its window receives the dim, and subclasses use it for resources and
     * toasts.
     */
    protected Activity context;
    /**
     * Created by the first showProgressDialogIsCancelable call and closed by the httpRequest
     * callbacks.
     */
    public CustomProgressDialog customProgressDialog;
    Gson gson=new Gson();

    public BasePopwindWindow(Activity context) {
        super(context);
        this.context = context;
    }

    /**
     * http请求
     *
     */
    public void httpRequest(final Context context,String url,Object object,final int requestId){
        OkHttpLoader.postJson(context, url, object, requestId,new HttpRequestListener() {

            @Override
            public void onSuccess(ResponseBean response) {
                if(customProgressDialog!=null&&customProgressDialog.isShowing())
                customProgressDialog.dismiss();
                // Auth status N: the message is shown in a confirm dialog. Confirming clears the
                // saved token and opens login only when Constants.loginSuccess is set, then closes
                // the window and turns off auto-login for the last account. No hook is called in
                // this case.
                if("N".equals(response.getAuthStatus())){
                    Tool.showConfirmDialog(context, response.getMessage(), new DialogCustomListener() {
                        @Override
                        public void confirm() {
                            //确定跳转到登录页面
                            //登录成功获取用户信息是为空说明没有登录过
                            if(Constants.loginSuccess!=null){
                                SharePrefUtil.saveString(context,"token",null);
                                Intent intent=new Intent(context,DHLoginActivity_.class);
                                context.startActivity(intent);
                            }
                            dismiss();
                            AccountInfo lastAccountInfo=Constants.lastAccountInfo;
                            if (lastAccountInfo!=null){
                                lastAccountInfo.setAutoLogin(false);
                                DHCache.saveLastAccount(context,lastAccountInfo);
                            }
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                }else if("Y".equals(response.getAuthStatus())){
                    // Auth status Y: a FAIL call status shows the message as a toast (empty if
                    // null), but the response still goes to onHttpRequestResult, so overrides must
                    // check the call status themselves. Any other auth status reaches no hook.
                    if("FAIL".equals(response.getCallStatus())){
                        ToastManager.showLongCenterText(context,response.getMessage()==null?"":response.getMessage());
                    }
                    onHttpRequestResult(response,requestId);
                }
            }

            @Override
            public void onFailure(String err) {
                // Transport failure: a generic network toast, then the error hook, then the
                // progress dialog is closed.
                ToastManager.showShortCenterText(context,"您的网络不给力，请稍后再试");
                onHttpRequestErr(err,requestId);
                if(customProgressDialog!=null&&customProgressDialog.isShowing())
                customProgressDialog.dismiss();
            }
        });
    }


    /**
     * http请求返回结果回调
     *
     * @param response 请求返回的结果
     */
    protected void onHttpRequestResult(ResponseBean response, int requestId) {

    }

    protected void onHttpRequestErr(String response, int requestId) {

    }


    /**
     * 初始化标题栏
     */
    protected void initTitle(String titile, View view) {
        // view must contain ib_back and tv_title; the back button closes the window.
        ImageButton back = (ImageButton) view.findViewById(R.id.ib_back);
        TextView title = (TextView) view.findViewById(R.id.tv_title);
        title.setText(titile);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              dismiss();
            }
        });
    }

    /**
     * 弹框以后背景阴影
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        //弹出popwindow以后，背景的颜色
        super.showAtLocation(parent, gravity, x, y);
        // The dim is applied only through this override, so showing the window another way leaves
        // the Activity undimmed, while dismiss always resets alpha to 1.
        WindowManager.LayoutParams layoutParams=context.getWindow().getAttributes();
        layoutParams.alpha=0.7f;
        context.getWindow().setAttributes(layoutParams);

    }
    /**
     * 取消弹框背景阴影
     */
    @Override
    public void dismiss() {
        super.dismiss();
        WindowManager.LayoutParams layoutParams=context.getWindow().getAttributes();
        layoutParams.alpha=1f;
        context.getWindow().setAttributes(layoutParams);
    }

    /**
     * 显示进度条
     * @param isCancel true 可以取消
     */
    protected void showProgressDialogIsCancelable(String msg,boolean isCancel){

        // Later calls reuse the first dialog, so only the first call's message and cancel flag
        // take effect.
        if(customProgressDialog == null){
            customProgressDialog = new CustomProgressDialog(context,msg,isCancel);
        }

        if(!customProgressDialog.isShowing()){
            customProgressDialog.show();
        }
    }



}
