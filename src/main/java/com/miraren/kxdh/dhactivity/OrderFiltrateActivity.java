/*
 * Lets the user choose up to three order filters (order state, pay state, order type) and hands
 * the choices back to the screen that opened it. Current choices arrive as intent extras and are
 * shown as labels. Tapping a row fetches that filter's option list from the enum endpoint the
 * first time, then opens a SelectStatePopWindow. The pick comes back as an EventBus MessageEvent
 * tagged "OrderFiltrateActivity", with the same numeric code as the request. Confirm returns all
 * three choices as the activity result and closes the screen.
 */
package com.miraren.kxdh.dhactivity;

import android.content.Intent;
import android.view.Gravity;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhbean.MessageEvent;
import com.miraren.kxdh.dhbean.responsebean.StateType;
import com.miraren.kxdh.dhview.popwindow.SelectStatePopWindow;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.act_orderfiltrate)
public class OrderFiltrateActivity extends MyBaseActivity {

    @ViewById(R.id.tv_orderState)
    TextView tv_orderState;
    @ViewById(R.id.tv_orderType)
    TextView tv_orderType;
    @ViewById(R.id.tv_payState)
    TextView tv_payState;

    /**
     * Option lists are kept per filter. Each one is fetched the first time its row is tapped and
     * reused after that. If the server returns an empty list, it stays at size zero, so that row
     * refetches on every tap.
     */
    private List<StateType> orderStateList = new ArrayList<>();
    private List<StateType> payStateList = new ArrayList<>();
    private List<StateType> orderTypeList = new ArrayList<>();

    /**
     * These hold the current selections. They start from the caller's extras and are replaced by
     * popup events. Null means no filter is chosen, and the label then shows the fallback text.
     */
    private StateType orderState_name;
    private StateType payState_name;
    private StateType orderType_name;

    @AfterViews
    void initView() {
        initTitle("订单筛选");
        // This registration is paired with the unregister in onDestroy. Without that pair, the bus
        // would keep delivering events to a destroyed activity and keep holding it.
        EventBus.getDefault().register(this);

        // Input keys are orderState, payState and orderType, but results go back under the *_name
        // keys, so callers read different keys than they write.
        orderState_name = (StateType) getIntent().getSerializableExtra("orderState");
        payState_name = (StateType) getIntent().getSerializableExtra("payState");
        orderType_name = (StateType) getIntent().getSerializableExtra("orderType");
        tv_orderState.setText(orderState_name == null ? "全部" : orderState_name.getDesc());
        tv_payState.setText(payState_name == null ? "全部" : payState_name.getDesc());
        tv_orderType.setText(orderType_name == null ? "全部" : orderType_name.getDesc());


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Click({R.id.tv_confirm})
    void Click_tv_confirm() {
        Intent intent = new Intent();
        intent.putExtra("orderState_name", orderState_name);//订单状态（名称）
        intent.putExtra("payState_name", payState_name);//支付状态（名称）
        intent.putExtra("orderType_name", orderType_name);//订单类型（名称）
        // Unchosen slots are sent as null extras. The result code is 2, and the caller must match
        // it.
        OrderFiltrateActivity.this.setResult(2, intent);
        finish();
    }

    @Click({R.id.ll_orderState})
    void Click_ll_orderState() {
        // Codes 100, 200 and 300 link each filter to both its HTTP request id and the popup's
        // event code. One number routes the response and the later selection to the same list and
        // label.
        if (orderStateList.size() == 0) {
            loadState("OrderStatusEnum", 100);
        } else {
            popStateSelectWindow(orderStateList, 100);
        }
    }

    @Click({R.id.tv_payState})
    void Click_tv_payState() {
        if (payStateList.size() == 0) {
            loadState("PayStatusEnum", 200);
        } else {
            popStateSelectWindow(payStateList, 200);
        }
    }

    @Click({R.id.ll_orderType})
    void Click_ll_orderType() {
        if (orderTypeList.size() == 0) {
            loadState("OrderTypeEnum", 300);
        } else {
            popStateSelectWindow(orderTypeList, 300);
        }
    }

    /**
     * Asks the enum endpoint for the list named by type. The reply arrives in onHttpRequestResult
     * with requestId equal to code.
     */
    private void loadState(String type, int code) {
        Map<String, Object> map = new HashMap<>();
        map.put("enumname", type);
        httpRequest(this, "/v1/public/getEnumListByName.do", map, code);
    }

    /**
     * MainThread delivery lets this handler set the TextViews directly. Events with another tag
     * are ignored, and so are codes other than 100, 200 and 300.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(MessageEvent event) {
        if ("OrderFiltrateActivity".equals(event.getTag())) {
            if (event.getCode() == 100) {
                tv_orderState.setText(((StateType) event.getMessage()).getDesc());//订单状态
                orderState_name = (StateType) event.getMessage();
            } else if (event.getCode() == 200) {
                tv_payState.setText(((StateType) event.getMessage()).getDesc());//支付状态
                payState_name = (StateType) event.getMessage();
            } else if (event.getCode() == 300) {
                tv_orderType.setText(((StateType) event.getMessage()).getDesc());//订单类型
                orderType_name = (StateType) event.getMessage();
            }
        }
    }

    @Override
    protected void onHttpRequestResult(ResponseBean response, int requestId) {
        super.onHttpRequestResult(response, requestId);
        // Only successful replies are handled. On failure the list stays empty, no popup opens,
        // and the next tap requests again. The data is re-serialized to JSON and parsed with a
        // TypeToken to get a typed List<StateType>.
        if ("SUCCESS".equals(response.getCallStatus())) {
            if (requestId == 100) {
                orderStateList = gson.fromJson(gson
                        .toJson(response.getData()), new TypeToken<List<StateType>>() {
                }.getType());
                popStateSelectWindow(orderStateList, 100);
            } else if (requestId == 200) {
                payStateList = gson.fromJson(gson
                        .toJson(response.getData()), new TypeToken<List<StateType>>() {
                }.getType());
                popStateSelectWindow(payStateList, 200);
            } else if (requestId == 300) {
                orderTypeList = gson.fromJson(gson
                        .toJson(response.getData()), new TypeToken<List<StateType>>() {
                }.getType());
                popStateSelectWindow(orderTypeList, 300);
            }
        }
    }

    private void popStateSelectWindow(List list, int code) {
        SelectStatePopWindow popWindow = new SelectStatePopWindow(OrderFiltrateActivity.this,
                list, "OrderFiltrateActivity", code);

        // The popup is anchored to the root layout, placed at the bottom center with no offset.
        popWindow.showAtLocation((android.view.View) findViewById(R.id.ll_orderfiltrate),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
