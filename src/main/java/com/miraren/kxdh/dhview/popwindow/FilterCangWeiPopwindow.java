/*
 * Lets the user pick one storage location from a side popup, with a search box that narrows the
 * list as they type. dataList keeps the full list passed in, and list is the filtered subset the
 * RecyclerView shows; afterTextChanged rebuilds list from dataList and refreshes the adapter.
 * Tapping a row or its checkbox makes that row the selection, posts it on EventBus as a
 * MessageEvent tagged "CangWeiShuaiXuan" with code 2, and dismisses the popup. The row whose ID
 * equals the current selection is drawn checked and in the darker text colour.
 */
package com.miraren.kxdh.dhview.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.miraren.kxdh.R;
import com.miraren.kxdh.dhbean.MessageEvent;
import com.miraren.kxdh.dhbean.responsebean.MoveWareHouseBean;
import com.miraren.kxdh.dhview.WrapContentLinearLayoutManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class FilterCangWeiPopwindow extends BasePopwindWindow {

    EditText cangwei_search;

    RecyclerView swipe_target;
    private View view;
    private Context mContent;

    /**
     * Holds the caller's list object itself, not a copy, and is only read here; every search
     * filters from it.
     */
    private List<MoveWareHouseBean.ChildMoveWarehouselistBean> dataList = new ArrayList<>();
    /**
     * Compared by ID in convert to decide which row is checked; a tap replaces it before the
     * refresh, so the new row redraws as checked.
     */
    private MoveWareHouseBean.ChildMoveWarehouselistBean childSelected;


    public FilterCangWeiPopwindow(final Activity context, MoveWareHouseBean.ChildMoveWarehouselistBean childSelected, List<MoveWareHouseBean.ChildMoveWarehouselistBean> cangweiList) {
        super(context);
        this.mContent = context;
        dataList = cangweiList;
        this.childSelected = childSelected;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.pop_filter_cangwei, null);
        initView();
        // 设置弹出窗体的View
        this.setContentView(view);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);

        // ADJUST_RESIZE shrinks the window when the soft keyboard opens, so the list stays above
        // it while searching.
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimLeft);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(new BitmapDrawable());
    }


    private void initView() {
        setListen();
        // setAdapter fills list with all of dataList, so every location is shown until text is
        // typed.
        setAdapter();
    }

    private void setAdapter() {
        swipe_target = (RecyclerView) view.findViewById(R.id.rv_cangwei);
        swipe_target.setLayoutManager(new WrapContentLinearLayoutManager(context));
        list.addAll(dataList);
        swipe_target.setAdapter(new CommonAdapter<MoveWareHouseBean.ChildMoveWarehouselistBean>(context, R.layout.item_selectcangwei2, list) {
            @Override
            protected void convert(ViewHolder holder, final MoveWareHouseBean.ChildMoveWarehouselistBean childMoveWarehouselistBean, final int position) {
                holder.setText(R.id.tv_cangwei_name, childMoveWarehouselistBean.getWarehouseName());
                final TextView textView = (TextView) holder.getView(R.id.tv_cangwei_name);
                // Both the colour and the check state compare the row's ID to the selection's, so
                // with a selection of ID 7 only the row with ID 7 is black and checked.
                textView.setTextColor((childSelected.getId() == (childMoveWarehouselistBean.getId())) ? context.getResources().getColor(R.color.font_black_commonl) : context.getResources().getColor(R.color.color_9));
                holder.setChecked(R.id.cb_isChecked, (childSelected.getId() == (childMoveWarehouselistBean.getId())));
                holder.setOnClickListener(R.id.cb_isChecked, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        childSelected = childMoveWarehouselistBean;
                        // Redrawing the rows first moves the check mark to the tapped row before
                        // the popup closes.
                        swipe_target.getAdapter().notifyDataSetChanged();
                        EventBus.getDefault().post(new MessageEvent("CangWeiShuaiXuan", (childMoveWarehouselistBean), 2));
                        dismiss();
                    }
                });
                // The whole row does the same as the checkbox, so a tap anywhere on it selects.
                holder.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        childSelected = childMoveWarehouselistBean;
                        swipe_target.getAdapter().notifyDataSetChanged();
                        EventBus.getDefault().post(new MessageEvent("CangWeiShuaiXuan", (childMoveWarehouselistBean), 2));
                        dismiss();
                    }
                });

            }


        });
    }

    private void setListen() {
        cangwei_search = (EditText) view.findViewById(R.id.cangwei_search);
        cangwei_search.setOnKeyListener(onKey);
        cangwei_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed, so leading or trailing spaces do not change the result.
                doShuaiXuan(s.toString().trim());
            }
        });
        // view添加OnTouchListener监听判断获取触屏位置，如果在选择框外面则销毁弹出框
        view.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                // A release to the right of ll_cangku_pop's left edge closes the popup, and every
                // touch is consumed.
                int left = view.findViewById(R.id.ll_cangku_pop).getLeft();
                int x = (int) event.getX();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (x > left) {
                        dismiss();
                    }
                }
                return true;
            }
        });
    }

    /**
     * Matching is a case-sensitive substring test. An empty query matches every name, because any
     * string contains "", so clearing the box restores the full list. Typing "B" over the names
     * "A1", "B2" and "B3" leaves "B2" and "B3".
     */
    private void doShuaiXuan(String contenet) {
        // list is cleared and refilled in place because the adapter holds this same list object.
        list.clear();
        for (MoveWareHouseBean.ChildMoveWarehouselistBean childMoveWarehouselistBean : dataList) {
            String name = childMoveWarehouselistBean.getWarehouseName();
            if (name.contains(contenet))
                list.add(childMoveWarehouselistBean);
        }
        swipe_target.getAdapter().notifyDataSetChanged();
    }

    /**
     * The rows the adapter shows; it starts empty and is filled from dataList by setAdapter and by
     * each search.
     */
    List<MoveWareHouseBean.ChildMoveWarehouselistBean> list = new ArrayList<>();

    public View.OnKeyListener onKey = new View.OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Enter and Search only hide the keyboard; returning true swallows the key so it never
            // reaches the EditText, while any other key is left to the default handling.
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0); //强制隐藏键盘
                }

                return true;

            }
            if (keyCode == KeyEvent.KEYCODE_SEARCH) {
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0); //强制隐藏键盘
                }
                return true;
            }
            return false;
        }

    };

}
