/*
 * Collects filter criteria for a return-order list and hands them back to the caller as a
 * ShuaiXuanTuiHuo extra with result code 2. The "type" intent extra picks one of two layouts:
 * ORDER_FILTER shows a status row chosen from a popup, while CONTACT_ORDER_FILTER hides that row
 * and shows two tag flows for delivery and payment status. The status and type popups report their
 * pick over EventBus, tagged with this class name and code_status or code_type, and
 * onEventMainThread stores it. Dates come from a dialog date picker. The reset button clears the
 * chosen values, and confirm writes them into the filter object.
 */
package com.miraren.kxdh.dhactivity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhbean.MessageEvent;
import com.miraren.kxdh.dhbean.responsebean.ShuaiXuanTuiHuo;
import com.miraren.kxdh.dhbean.responsebean.StateType;
import com.miraren.kxdh.dhutils.StatusBarUtils;
import com.miraren.kxdh.dhview.popwindow.SelectTuiHuoStatePopWindow;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 退货订单筛选
 */
@EActivity(R.layout.act_tuidan_orderfiltrate)
public class TuiHuoOrderFiltrateActivity extends MyBaseActivity {
    @ViewById(R.id.tv_orderState)
    TextView tv_orderState;
    @ViewById(R.id.tv_type)
    TextView tv_type;
    @ViewById(R.id.tv_start_time)
    TextView tv_start_time;
    @ViewById(R.id.tv_end_time)
    TextView tv_end_time;
    @ViewById(R.id.ll_orderState)
    View ll_orderState;
    @ViewById(R.id.ll_tagFlow)
    View ll_tagFlow;

    @ViewById(R.id.id_flowlayout_orderstate)
    TagFlowLayout fl_orderstate;
    @ViewById(R.id.id_flowlayout_paystate)
    TagFlowLayout fl_orderpaystate;

    /**
     * Each popup is created on its first click and reused on later opens.
     */
    SelectTuiHuoStatePopWindow statusPopWindow;
    SelectTuiHuoStatePopWindow typePopWindow;

    private List<StateType> statusList;
    private List<StateType> typeList;
    private List<StateType> deliverStatusList;
    private List<StateType> payStatusList;

    /**
     * Passed to the popup constructors and matched against event.getCode() in onEventMainThread to
     * tell which row the pick belongs to.
     */
    public static final int code_status = 1;
    public static final int code_type = 2;

    /**
     * Current choices; a null value is displayed as 全部 and passed back as null on confirm.
     */
    StateType statusStateType;
    StateType typeStateType;
    StateType deleverStatus;
    StateType payStatus;

    /**
     * Built by getDate as year-month-day with no zero padding, so a March date carries "-3-"
     * rather than "-03-"; null is displayed as 请选择.
     */
    String startTime;
    String endTime;

    public static final int ORDER_FILTER = 3;//退单筛选
    public static final int CONTACT_ORDER_FILTER = 4;//带发货状态和付款状态的筛选

    private ShuaiXuanTuiHuo shuaiXuanTuiHuo;
    int type;//判断是退单筛选，还是带发货和付款状态的筛选
    /**
     * Index of the highlighted tag in deliverStatusList and payStatusList; 0 is the 全部 entry.
     */
    int checkDelever = 0;
    int checkPay = 0;

    @AfterViews
    void initView() {
        // With no "type" extra this defaults to ORDER_FILTER. Any value other than ORDER_FILTER or
        // CONTACT_ORDER_FILTER sets no title or visibility, and confirm then does nothing.
        type = getIntent().getIntExtra("type", ORDER_FILTER);
        // Null when the caller has no earlier filter; all fields then keep their defaults.
        shuaiXuanTuiHuo = (ShuaiXuanTuiHuo) getIntent().getSerializableExtra("shuaiXuanTuiHuo");
        StatusBarUtils.setWindowStatusBarColor(TuiHuoOrderFiltrateActivity.this, R.color.bg_end);
        initDate();
        // Registration here is paired with unregister in onDestroy, so events reach this screen
        // only while it exists.
        EventBus.getDefault().register(this);
        if (type == ORDER_FILTER) {
            initTitle("退单筛选");
            ll_orderState.setVisibility(View.VISIBLE);
            ll_tagFlow.setVisibility(View.GONE);
            if (shuaiXuanTuiHuo != null) {
                tv_orderState.setText(shuaiXuanTuiHuo.getRejectedStatus() == null ? "全部" : shuaiXuanTuiHuo.getRejectedStatus().getDesc());
                tv_type.setText(shuaiXuanTuiHuo.getRejectedType() == null ? "全部" : shuaiXuanTuiHuo.getRejectedType().getDesc());
                tv_start_time.setText(shuaiXuanTuiHuo.getCreateTime() == null ? "请选择" : shuaiXuanTuiHuo.getCreateTime());
                tv_end_time.setText(shuaiXuanTuiHuo.getEndTime() == null ? "请选择" : shuaiXuanTuiHuo.getEndTime());
                statusStateType = shuaiXuanTuiHuo.getRejectedStatus();
                typeStateType = shuaiXuanTuiHuo.getRejectedType();
                startTime = shuaiXuanTuiHuo.getCreateTime();
                endTime = shuaiXuanTuiHuo.getEndTime();
            }
        } else if (type == CONTACT_ORDER_FILTER) {
            initTitle("筛选");
            ll_orderState.setVisibility(View.GONE);
            ll_tagFlow.setVisibility(View.VISIBLE);
            if (shuaiXuanTuiHuo != null) {
                tv_type.setText(shuaiXuanTuiHuo.getRejectedType() == null ? "全部" : shuaiXuanTuiHuo.getRejectedType().getDesc());
                tv_start_time.setText(shuaiXuanTuiHuo.getCreateTime() == null ? "请选择" : shuaiXuanTuiHuo.getCreateTime());
                tv_end_time.setText(shuaiXuanTuiHuo.getEndTime() == null ? "请选择" : shuaiXuanTuiHuo.getEndTime());
                startTime = shuaiXuanTuiHuo.getCreateTime();
                endTime = shuaiXuanTuiHuo.getEndTime();
                typeStateType = shuaiXuanTuiHuo.getRejectedType();
                deleverStatus = shuaiXuanTuiHuo.getDeliverStatus();
                payStatus = shuaiXuanTuiHuo.getPayStatus();
            }
        }
        // Both tag adapters are built in both modes, even though the tag flows are visible only in
        // CONTACT_ORDER_FILTER.
        setAdapter1();
        setAdapter2();
        setListen();
    }

    /**
     * Builds four fixed option lists, each starting with an "ALL"/全部 entry. The tag flows and the
     * click handlers work with list positions rather than the StateType ids, so gaps such as
     * typeList's ids 1, 3, 4 do not matter there.
     */
    private void initDate() {
        statusList = new ArrayList<>();
        StateType state1 = new StateType(1, "ALL", "全部");
        StateType state2 = new StateType(2, "AUDITED", "待退单审核");
        StateType state3 = new StateType(3, "AUDITEDSHIP", "待收货审核");
        StateType state4 = new StateType(4, "ISCANCEL", "已作废");
        StateType state5 = new StateType(5, "FINISH", "已完成");
        statusList.add(state1);
        statusList.add(state2);
        statusList.add(state3);
        statusList.add(state4);
        statusList.add(state5);
        typeList = new ArrayList<>();
        StateType state6 = new StateType(1, "ALL", "全部");
        StateType state8 = new StateType(3, "MERCHANT", "业务员下单");
        StateType state9 = new StateType(4, "GYS", "客服下单");
        typeList.add(state6);
        typeList.add(state8);
        typeList.add(state9);

        //发货状态和付款状态的筛选
        deliverStatusList = new ArrayList<>();
        StateType state_deliver_0 = new StateType(1, "ALL", "全部");
        StateType state_deliver_1 = new StateType(2, "ALL_SHIPPING", "已发货");
        StateType state_deliver_2 = new StateType(3, "PART_SHIPPING", "部分发货");
        deliverStatusList.add(state_deliver_0);
        deliverStatusList.add(state_deliver_1);
        deliverStatusList.add(state_deliver_2);
        payStatusList = new ArrayList<>();
        StateType state_pay_0 = new StateType(1, "ALL", "全部");
        StateType state_pay_1 = new StateType(2, "Un_pay", "未付款");
        StateType state_pay_2 = new StateType(3, "Parts_pay", "部分付款");
        StateType state_pay_3 = new StateType(4, "Payed", "已付款");
        payStatusList.add(state_pay_0);
        payStatusList.add(state_pay_1);
        payStatusList.add(state_pay_2);
        payStatusList.add(state_pay_3);
    }

    private void setAdapter1() {
        fl_orderstate.setAdapter(new TagAdapter<StateType>(deliverStatusList) {
            @Override
            public View getView(FlowLayout parent, int position, StateType typeItem) {
                TextView tv = (TextView) getLayoutInflater().inflate(R.layout.item_size,
                        parent, false);
                tv.setText(typeItem.getDesc());
                // getView also records the position whose name matches deleverStatus into
                // checkDelever, or resets it to 0 when no status is chosen. If a non-null status
                // matches no entry, the previous index is kept. setSelectedList below reads
                // checkDelever.
                if (deleverStatus != null) {
                    if (deleverStatus.getName().equals(typeItem.getName()))
                        checkDelever = position;
                } else {
                    checkDelever = 0;
                }

                return tv;
            }
        });
        fl_orderstate.getAdapter().setSelectedList(new int[]{checkDelever});
    }

    private void setAdapter2() {
        fl_orderpaystate.setAdapter(new TagAdapter<StateType>(payStatusList) {
            @Override
            public View getView(FlowLayout parent, int position, StateType typeItem) {
                TextView tv = (TextView) getLayoutInflater().inflate(R.layout.item_size,
                        parent, false);
                tv.setText(typeItem.getDesc());
                // Same matching as in setAdapter1, applied to payStatus and checkPay.
                if (payStatus != null) {
                    if (payStatus.getName().equals(typeItem.getName()))
                        checkPay = position;
                } else {
                    checkPay = 0;
                }
                return tv;
            }
        });
        fl_orderpaystate.getAdapter().setSelectedList(new int[]{checkPay});
    }

    private void setListen() {
        fl_orderstate.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Tapping the tag that is already chosen rebuilds the adapter, which re-selects
                // the tag at checkDelever, so the current choice stays highlighted. Tapping any
                // other tag records its position and the StateType at that index.
                if (checkDelever == position) {
                    setAdapter1();//恢复
                } else {
                    checkDelever = position;
                    deleverStatus = deliverStatusList.get(checkDelever);
                }
                return false;
            }
        });
        fl_orderpaystate.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Same rule as the delivery tags: re-tapping the chosen payment tag rebuilds the
                // adapter to keep it selected, and any other tap records the new index and
                // StateType.
                if (checkPay == position) {
                    setAdapter2();//恢复
                } else {
                    checkPay = position;
                    payStatus = payStatusList.get(checkPay);
                }
                return false;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Click(R.id.tv_quite)
    void Click_tv_quite() {
        // Setting shuaiXuanTuiHuo to null makes confirm build a fresh filter object, so nothing
        // from the caller's earlier filter survives a reset.
        if (type == ORDER_FILTER) {
            shuaiXuanTuiHuo = null;
            tv_orderState.setText("全部");
            tv_type.setText("全部");
            tv_start_time.setText("请选择");
            tv_end_time.setText("请选择");
            startTime = null;
            endTime = null;
            statusStateType = null;
            typeStateType = null;
        } else if (type == CONTACT_ORDER_FILTER) {
            //重置
            shuaiXuanTuiHuo = null;
            tv_orderState.setText("全部");
            tv_type.setText("全部");
            tv_start_time.setText("请选择");
            tv_end_time.setText("请选择");
            startTime = null;
            endTime = null;
            statusStateType = null;
            typeStateType = null;
            // This mode also clears the delivery and payment choices and rebuilds both adapters,
            // so the highlight returns to the 全部 tag at index 0.
            payStatus = null;
            deleverStatus = null;
            checkDelever = 0;
            checkPay = 0;
            setAdapter1();
            setAdapter2();
        }
    }

    @Click(R.id.tv_confirm)
    void Click_tv_confirm() {
        Intent intent = new Intent();
        // When the caller passed a filter and no reset happened, that same object is updated. In
        // ORDER_FILTER mode, its delivery and payment status are not set here and carry over
        // unchanged.
        if (shuaiXuanTuiHuo == null) {
            shuaiXuanTuiHuo = new ShuaiXuanTuiHuo();
        }
        if (type == ORDER_FILTER) {
            shuaiXuanTuiHuo.setCreateTime(startTime);
            shuaiXuanTuiHuo.setEndTime(endTime);
            shuaiXuanTuiHuo.setRejectedStatus(statusStateType);
            shuaiXuanTuiHuo.setRejectedType(typeStateType);
            intent.putExtra("shuaiXuanTuiHuo", shuaiXuanTuiHuo);
            // Both modes return result code 2 with the filter under the same "shuaiXuanTuiHuo"
            // key.
            setResult(2, intent);
            finish();
        } else if (type == CONTACT_ORDER_FILTER) {
            shuaiXuanTuiHuo.setCreateTime(startTime);
            shuaiXuanTuiHuo.setEndTime(endTime);
            shuaiXuanTuiHuo.setRejectedType(typeStateType);
            shuaiXuanTuiHuo.setPayStatus(payStatus);
            shuaiXuanTuiHuo.setDeliverStatus(deleverStatus);
            intent.putExtra("shuaiXuanTuiHuo", shuaiXuanTuiHuo);
            setResult(2, intent);
            finish();
        }
    }


    @Click(R.id.ll_orderState)
    void Click_ll_orderState() {
        if (statusPopWindow == null) {
            // The tag string and the code 1 (code_status) come back on the MessageEvent, and
            // onEventMainThread checks both.
            statusPopWindow = new SelectTuiHuoStatePopWindow(this, statusList, "TuiHuoOrderFiltrateActivity", 1);
        }
        statusPopWindow.showAtLocation((View) findViewById(R.id.ll_orderfiltrate),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Click(R.id.ll_orderType)
    void Click_ll_orderType() {
        if (typePopWindow == null) {
            // Code 2 (code_type) routes the pick to typeStateType.
            typePopWindow = new SelectTuiHuoStatePopWindow(this, typeList, "TuiHuoOrderFiltrateActivity", 2);
        }
        typePopWindow.showAtLocation((View) findViewById(R.id.ll_orderfiltrate),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Click(R.id.ll_start_time)
    void Click_ll_start_time() {
        getDate(1);
    }

    @Click(R.id.ll_end_time)
    void Click_ll_end_time() {
        getDate(2);
    }

    DatePicker datePicker = null;

    /**
     * The parameter named type hides the field of the same name: 1 fills the start time, 2 fills
     * the end time.
     */
    private void getDate(int type) {
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .title("选择日期")
                .customView(R.layout.dialog_datepicker, false)
                .positiveText(android.R.string.ok)
                .negativeText(android.R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                        // datePicker is assigned after build() but before show(), so it is set by
                        // the time OK can be pressed. Because it is a shared field, the picker
                        // from the most recently built dialog is the one read.
                        if (datePicker != null) {
                            // DatePicker months run from 0, hence the +1.
                            String date = datePicker.getYear() + "-" + (datePicker.getMonth() + 1) + "-" + datePicker.getDayOfMonth();
                            if (type == 1) {
                                startTime = date;
                                tv_start_time.setText(date);
                            } else if (type == 2) {
                                endTime = date;
                                tv_end_time.setText(date);
                            }
                        }
                    }
                }).build();
        //通过自定义布局的方式获取时间选择器
        DatePicker picker = (DatePicker) dialog.getCustomView().findViewById(R.id.datePicker);
        this.datePicker = picker;
        //设置时间选择器的最小时间，最大时间

        Calendar c1 = Calendar.getInstance();
        // The picker is limited to ten years before and ten years after the current time.
        c1.add(Calendar.YEAR, -10);
        datePicker.setMinDate(c1.getTimeInMillis());

        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, 10);
        datePicker.setMaxDate(c.getTimeInMillis());

        dialog.show();

    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(MessageEvent event) {
        // Events carrying any other tag are ignored; the message is cast to StateType without a
        // check.
        if ("TuiHuoOrderFiltrateActivity".equals(event.getTag())) {
            if (event.getCode() == code_status) {
                statusStateType = (StateType) event.getMessage();
                tv_orderState.setText(statusStateType.getDesc());
            } else if (event.getCode() == code_type) {
                typeStateType = (StateType) event.getMessage();
                tv_type.setText(typeStateType.getDesc());
            }
        }
    }
}
