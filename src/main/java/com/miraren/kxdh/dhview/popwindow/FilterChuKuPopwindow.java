/*
 * Offers a single order-status filter in a side popup and posts the chosen status code on
 * EventBus. loadData builds five fixed StateType tags whose names are the codes and whose descs
 * are the labels, and the third tag depends on whether type is RUKU_TYPE or CHUKU_TYPE. CheckedID
 * tracks the tapped position, and tv_clear resets it to -1. tv_confirm posts the name at
 * CheckedID, or an empty string when it is -1, as a MessageEvent tagged "RukuActivity" with the
 * caller's code, and then dismisses the popup.
 */
package com.miraren.kxdh.dhview.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.miraren.kxdh.R;
import com.miraren.kxdh.dhbean.MessageEvent;
import com.miraren.kxdh.dhbean.responsebean.StateType;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class FilterChuKuPopwindow extends BasePopwindWindow {

    private View view;
    private Context mContent;

    private TagFlowLayout fl_state;
    private List<StateType> orderList = new ArrayList<>();

    /**
     * Index into orderList of the chosen status: 0, the "全部" tag, until a tag is tapped, and -1
     * after a reset.
     */
    private int CheckedID = 0;
    private int code;
    private int type;
    public static int RUKU_TYPE = 1;
    /**
     * Values compared with the type argument in loadData to choose the third status.
     */
    public static int CHUKU_TYPE = 2;


    public FilterChuKuPopwindow(Activity context, final int code, int type) {
        super(context);
        this.mContent = context;
        this.code = code;
        this.type = type;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.pop_filter_chuku, null);
        initView();
        // loadData fills orderList before setAdapter wraps it, so the tags are present when first
        // drawn.
        loadData();
        setAdapter();
        // 设置弹出窗体的View
        this.setContentView(view);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);

        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimLeft);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(new BitmapDrawable());
    }

    private void initView() {
        fl_state = (TagFlowLayout) view.findViewById(R.id.id_flowlayout_orderstate);
        setListen();
    }

    private void loadData() {
        StateType state1 = new StateType();
        // The empty name stands for all statuses, so confirming this tag posts the same "" as
        // confirming after a reset.
        state1.setName("");
        state1.setDesc("全部");
        StateType state2 = new StateType();
        state2.setName("UNAUDIT");
        state2.setDesc("待审核");
        StateType state3 = new StateType();
        // Only a type of 1 or 2 gives the third state a name and a label.
        if (type == RUKU_TYPE) {
            state3.setName("PARTSEND");
            state3.setDesc("待装车确认");
        } else if (type == CHUKU_TYPE) {
            state3.setName("AUDITED");
            state3.setDesc("待出库确认");
        }
        StateType state4 = new StateType();
        state4.setName("ISCANCEL");
        state4.setDesc("已作废");
        StateType state5 = new StateType();
        state5.setName("ISFINISH");
        state5.setDesc("已完成");
        orderList.add(state1);
        orderList.add(state2);
        orderList.add(state3);
        orderList.add(state4);
        orderList.add(state5);
    }

    private void setAdapter() {
        fl_state.setAdapter(new TagAdapter<StateType>(orderList) {

            @Override
            public View getView(FlowLayout parent, int position, StateType e) {
                TextView tv = (TextView) context.getLayoutInflater().inflate(R.layout.item_size,
                        parent, false);
                tv.setText(e.getDesc());
                return tv;
            }
        });
    }

    private void setListen() {
        // view添加OnTouchListener监听判断获取触屏位置，如果在选择框外面则销毁弹出框
        view.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                // With the panel's left edge at 120, a release at x 300 dismisses the popup and
                // one at x 80 does not; returning true consumes every touch.
                int left = view.findViewById(R.id.ll_chuku_pop).getLeft();
                int x = (int) event.getX();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (x > left) {
                        dismiss();
                    }
                }
                return true;
            }
        });
        fl_state.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Tapping the tag already recorded in CheckedID sets it selected again through the
                // adapter, so that tag stays chosen; any other tap only records its position.
                if (CheckedID == position) {
                    fl_state.getAdapter().setSelectedList(position);
                } else {
                    CheckedID = position;
                }

                return false;
            }
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickConfirm();
            }
        });
        view.findViewById(R.id.tv_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                restoreState();
            }
        });
    }

    /**
     * 重置状态
     */
    private void restoreState() {
        // -1 means nothing is chosen, which clickConfirm turns into an empty status.
        CheckedID = -1;
        fl_state.getSelectedList().clear();
        // notifyDataChanged redraws the tags so the cleared selection shows.
        fl_state.getAdapter().notifyDataChanged();
    }

    /**
     * 点击确定
     */
    private void clickConfirm() {
        if (CheckedID != -1) {
            // With type CHUKU_TYPE and the third tag tapped, CheckedID is 2 and the posted name is
            // "AUDITED".
            EventBus.getDefault().post(new MessageEvent("RukuActivity", (orderList.get(CheckedID).getName()), code));
        } else {
            EventBus.getDefault().post(new MessageEvent("RukuActivity", (""), code));
        }

        dismiss();
    }

}
