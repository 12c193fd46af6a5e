/*
 * Account screen fragment whose views and click handlers are bound through AndroidAnnotations.
 * After the views exist, initView loads the login record. Each onResume sends three requests
 * (order counts 188, organisation list 567, buyer info 568), and onHttpRequestResult dispatches on
 * those ids. Successful replies fill jxsInfoList and buyUserInfo, which the organisation popup and
 * the customer-service dial handler read later. The other click handlers open activities, some
 * with a StateType extra naming the order status to show, or show a toast.
 */
package com.miraren.kxdh.dhfragment;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.utils.ToastManager;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhactivity.AccountInfoActivity_;
import com.miraren.kxdh.dhactivity.ChangeJxsPopWindow;
import com.miraren.kxdh.dhactivity.MyOrderActivity_;
import com.miraren.kxdh.dhactivity.SettingActivity_;
import com.miraren.kxdh.dhactivity.ShouCangJiaActivity_;
import com.miraren.kxdh.dhactivity.TuihuodanActivity_;
import com.miraren.kxdh.dhapplication.Constants;
import com.miraren.kxdh.dhbean.JxsInfo;
import com.miraren.kxdh.dhbean.responsebean.BuyUserInfo;
import com.miraren.kxdh.dhbean.responsebean.LoginSuccess;
import com.miraren.kxdh.dhbean.responsebean.OrderNum;
import com.miraren.kxdh.dhbean.responsebean.StateType;
import com.miraren.kxdh.dhutils.DHCache;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_mine)
public class MineFragment extends BaseFragment {

    /**
     * Set in initView; onResume dereferences it and its mobile, so both must be non-null by then.
     */
    LoginSuccess loginSuccess;
    @ViewById(R.id.tv_name)
    TextView tvName;
    @ViewById(R.id.tv_service_phone)
    TextView tv_service_phone;
    @ViewById(R.id.tv_jxs_name)
    TextView tv_jxs_name;
    @ViewById(R.id.iv_beta)

    ImageView iv_beta;
    /**
     * Reused only while showing; Click_change_jxs builds a new one otherwise.
     */
    ChangeJxsPopWindow changeJxsPopWindow;
    /**
     * Null until request 568 succeeds; until then the dial handler does nothing.
     */
    BuyUserInfo buyUserInfo;
    /**
     * Null until request 567 succeeds and is handed to the popup as it stands.
     */
    List<JxsInfo> jxsInfoList;

    @Override
    public void onResume() {
        super.onResume();
        // The trailing number is the request id that onHttpRequestResult matches on; this request
        // sends no parameter map.
        httpRequest(context,"/v1/order/getOrderCount.do",null,188);
        getJxsListRequest(loginSuccess.getMobile().toString());
        getUserInfoRequest();
        // Hidden again on every resume.
        iv_beta.setVisibility(View.GONE);

    }

    /**
     * The argument is sent under the key "mobile".
     */
    private void getJxsListRequest(String pg_Id) {
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", pg_Id);
        httpRequest(context, "/v1/user/getOrgListByMobile.do", map, 567);

    }

    private void getUserInfoRequest() {
        Map<String, Object> map = new HashMap<>();
        httpRequest(context, "/v1/user/getBuyerInfo.do", map, 568);

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Showing a hidden fragment does not trigger onResume, so only the order counts are
        // refreshed here, not the list or user info.
        if (!hidden) {
            //获取订单状态数量
            httpRequest(context,"/v1/order/getOrderCount.do",null,188);
        }
    }

    @AfterViews
    void initView() {
        // The in-memory login record is preferred; the cached copy is read only when it is null.
        loginSuccess = Constants.loginSuccess;
        if (loginSuccess == null) {
            loginSuccess = DHCache.getLoginSuccess(context);
        }
        // Both labels are filled with the same getGys_name value.
        tv_service_phone.setText(loginSuccess.getGys_name());
        tv_jxs_name.setText(loginSuccess.getGys_name());
    }

    @Click(R.id.tv_allOrder)
    void Click_tv_allOrder() {
        Intent intent = new Intent(context, MyOrderActivity_.class);
        startActivity(intent);
    }

    //待订单审核
    @Click(R.id.tv_check_order)
    void Click_tv_check_order() {
        // Each status handler sends a StateType pairing a status code with its display label under
        // the "orderState" extra, while the all-orders handler sends no extra.
        StateType stateType = new StateType();
        Intent intent = new Intent(context, MyOrderActivity_.class);
        stateType.setName("Awaiting_order_review");
        stateType.setDesc("待订单审核");
        intent.putExtra("orderState", stateType);

        startActivity(intent);
    }

    //待发货
    @Click(R.id.tv_check_fahuo)
    void Click_tv_check_fahuo() {
        StateType stateType = new StateType();
        Intent intent = new Intent(context, MyOrderActivity_.class);
        stateType.setName("Awaiting_shipping");
        stateType.setDesc("待发货");
        intent.putExtra("orderState", stateType);

        startActivity(intent);
    }

    //待收货
    @Click(R.id.tv_check_delivery)
    void Click_tv_check_delivery() {
        StateType stateType = new StateType();
        Intent intent = new Intent(context, MyOrderActivity_.class);
        stateType.setName("Shipped");
        stateType.setDesc("待收货");
        intent.putExtra("orderState", stateType);

        startActivity(intent);
    }

    //已完成
    @Click(R.id.tv_complete_order)
    void Click_tv_complete_order() {
        StateType stateType = new StateType();
        Intent intent = new Intent(context, MyOrderActivity_.class);
        stateType.setName("Completed");
        stateType.setDesc("已完成");
        intent.putExtra("orderState", stateType);

        startActivity(intent);
    }

    //已作废
    @Click(R.id.tv_cancale_order)
    void Click_tv_cancale_order() {
        StateType stateType = new StateType();
        Intent intent = new Intent(context, MyOrderActivity_.class);
        stateType.setName("Cancelled");
        stateType.setDesc("已作废");
        intent.putExtra("orderState", stateType);

        startActivity(intent);
    }

    @Click(R.id.tv_account)
    void Click_tv_account() {
        Intent intent = new Intent(context, AccountInfoActivity_.class);
        startActivity(intent);
    }

    @Click(R.id.tv_name)
    void Click_tv_name() {
        Intent intent = new Intent(context, AccountInfoActivity_.class);
        startActivity(intent);
    }

    @Click(R.id.tv_opinion)
    void Click_tv_opinion() {
        ToastManager.showShortCenterText(context, "开发中...");
    }

    //收藏夹
    @Click(R.id.setting_shoucangjia)
    void Click_setting_shoucangjia() {
        startActivity(new Intent(context, ShouCangJiaActivity_.class));
    }

    //积分
    @Click(R.id.setting_jifen)
    void Click_setting_jifen() {

        ToastManager.showShortCenterText(context, "开发中...");
    }

    //余额
    @Click(R.id.setting_money)
    void Click_setting_money() {
        ToastManager.showShortCenterText(context, "开发中...");
    }

    //退货单
    @Click(R.id.setting_tuihuodan)
    void Click_setting_tuihuodan() {
        startActivity(new Intent(context, TuihuodanActivity_.class));
    }

    //优惠卷
    @Click(R.id.setting_youhuiquan)
    void Click_setting_youhuiquan() {
        ToastManager.showShortCenterText(context, "暂未开启，敬请期待！");
    }

    //客服电话
    @Click(R.id.setting_callhone)
    void Click_setting_callhone() {
        // Nothing happens until buyer info has loaded or when its mobile is the empty string.
        if (buyUserInfo != null) {
            if (!"".equals(buyUserInfo.getKhMobile())) {
                new MaterialDialog.Builder(context)
                        .content("是否拨打客服电话？")
                        .positiveText("确定")
                        .negativeText("取消")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                // ACTION_DIAL only opens the dialer with the number filled in, for
                                // example "tel:+86" followed by the stored mobile, so the user
                                // still places the call.
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "+86" + buyUserInfo.getKhMobile()));
                                startActivity(intent);
                            }
                        }).show();
            }
        }
    }


    @Click(R.id.bt_setting)
    void Click_bt_setting() {
        Intent intent = new Intent(context, SettingActivity_.class);
        startActivity(intent);
    }

    @Click(R.id.change_jxs)
    void Click_change_jxs(){

        // A tap while the popup is showing is ignored; otherwise a new popup with the current list
        // is centred over the window through tvName.
        if (changeJxsPopWindow == null || !changeJxsPopWindow.isShowing()){
            changeJxsPopWindow = new ChangeJxsPopWindow(context,jxsInfoList);
            changeJxsPopWindow.showAtLocation(tvName, Gravity.CENTER, 0, 0);

        }
    }
    @Override
    protected void onHttpRequestResult(ResponseBean responseBean, int requestId) {
        super.onHttpRequestResult(responseBean, requestId);

        // Replies whose call status is not "SUCCESS" are left to the base handling only.
        if ("SUCCESS".equals(responseBean.getCallStatus())) {
            //获取订单状态数量
            if (requestId == 188) {
                // The data is serialised back to JSON and parsed with a TypeToken so that the
                // untyped payload becomes the target bean type.
                OrderNum result = gson.fromJson(gson.toJson(responseBean.getData()), new TypeToken<OrderNum>() {
                }.getType());
            }else if (requestId == 567) {
                // Replaces the list on every successful reply, so the popup gets the latest list
                // the next time it is built.
                jxsInfoList = gson.fromJson(gson.toJson(responseBean.getData()), new TypeToken<List<JxsInfo>>() {
                }.getType());
            }else if (requestId == 568) {
                //获取用户信息
                buyUserInfo = gson.fromJson(gson.toJson(responseBean.getData()), new TypeToken<BuyUserInfo>() {
                }.getType());
                // The buyer name label is only updated when request 568 succeeds.
                tvName.setText(buyUserInfo.getBuyerName());
            }


        }
    }
}
