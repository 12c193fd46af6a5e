/*
 * A bottom popup lets the user choose either a parent move-warehouse or one of its child entries,
 * then posts that choice. The constructor inflates the layout, sets up the window and calls
 * initView. initView works out the starting selection from mwId, wires the parent row and the
 * confirm button, and builds the child list adapter. All selection state lives in the one field
 * `checked`: -1 means the parent row, and any other value is a position in the child list. Every
 * click handler writes `checked` and then redraws both the parent row and the adapter, so the two
 * always show the same choice.
 */
package com.miraren.kxdh.dhactivity;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.miraren.kxdh.R;
import com.miraren.kxdh.dhbean.MessageEvent;
import com.miraren.kxdh.dhbean.responsebean.MoveWareHouseBean;
import com.miraren.kxdh.dhview.WrapContentLinearLayoutManager;
import com.miraren.kxdh.dhview.popwindow.BasePopwindWindow;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import de.greenrobot.event.EventBus;

public class SelectCangWeiPopWindow extends BasePopwindWindow {
    private MoveWareHouseBean moveWareHouseBean;
    private View view;

    /**
     * Holds the current selection: -1 picks the parent row, and 0 or more is a position in
     * getChildMoveWarehouselist(); the confirm button sends this value as it stands.
     */
    private int checked = -1;

    RecyclerView recyclerView;

    Context mContext;
    TextView tv_cangwei_name;
    CheckBox cb_isChecked;
    View ll_self;

    long mwId;

    /**
     * checkIndex is kept only when mwId matches neither the parent id nor any child id, because
     * initView overwrites `checked` whenever a match is found.
     */
    public SelectCangWeiPopWindow(Activity context, int checkIndex, MoveWareHouseBean moveWareHouseBean, long mwId) {
        super(context);
        this.mContext = context;
        this.checked = checkIndex;
        this.mwId = mwId;
        this.moveWareHouseBean = moveWareHouseBean;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.pop_cangweilist, null);
        tv_cangwei_name = (TextView) view.findViewById(R.id.tv_cangwei_name);
        cb_isChecked = (CheckBox) view.findViewById(R.id.cb_isChecked);
        ll_self = view.findViewById(R.id.ll_self);
        // 设置弹出窗体的View
        this.setContentView(view);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimBottom);
        // A non-null background is what lets a PopupWindow react to outside touches and the back
        // key on older platform versions.
        this.setBackgroundDrawable(new BitmapDrawable());
        // initView reads the views found above, so it has to run after they are looked up.
        initView();
    }

    private void initView() {
        tv_cangwei_name.setText(moveWareHouseBean.getMoveWarehouseName());
        // Works out the selection from mwId: a parent match gives -1, and a child match gives that
        // child's position. For example, with child ids [5, 8, 12] and mwId 8, the loop stops at i
        // = 1, so checked = 1.
        if (moveWareHouseBean.getMoveWarehouseId() == mwId) {
            checked = -1;
        } else {
            for (int i = 0; i < moveWareHouseBean.getChildMoveWarehouselist().size(); i++) {
                if (mwId == moveWareHouseBean.getChildMoveWarehouselist().get(i).getId()) {
                    checked = i;
                    break;
                }
            }
        }
        // Paints the parent row to match the starting selection; the child rows get their own
        // state from the adapter.
        if (checked == -1) {
            cb_isChecked.setChecked(true);
            tv_cangwei_name.setTextColor(context.getResources().getColor(R.color.font_black_commonl));
        } else {
            cb_isChecked.setChecked(false);
            tv_cangwei_name.setTextColor(context.getResources().getColor(R.color.color_9));
        }
        // The parent row and its checkbox both select the parent (-1). notifyDataSetChanged
        // rebinds every child, and since no position equals -1, all children draw unchecked and
        // grey.
        ll_self.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checked = -1;
                cb_isChecked.setChecked(true);
                tv_cangwei_name.setTextColor(context.getResources().getColor(R.color.font_black_commonl));
                // recyclerView is only assigned further down in initView, but no click can arrive
                // until the constructor has returned, so it is set by then.
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        });
        cb_isChecked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checked = -1;
                cb_isChecked.setChecked(true);
                tv_cangwei_name.setTextColor(context.getResources().getColor(R.color.font_black_commonl));
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        });
        recyclerView = (RecyclerView) view.findViewById(R.id.rc_cangwei);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(context));
        setAdapter();
        view.findViewById(R.id.tv_affirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Receivers on the default EventBus get the "JieHuoDanActivity" tag, the
                // selection, and 1; a selection of -1 stands for the parent warehouse, not a
                // child.
                EventBus.getDefault().post(new MessageEvent("JieHuoDanActivity", checked, 1));
                dismiss();
            }
        });
        // On a finger lift above the top edge of ll_cangwei, the popup is dismissed. The listener
        // returns true for every event, so the root view consumes all touches, including those
        // inside the list area.
        view.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {

                // y comes from the event in the root view's coordinates, while getTop is measured
                // against ll_cangwei's parent.
                int top = view.findViewById(R.id.ll_cangwei).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < top) {
                        dismiss();
                    }
                }
                return true;
            }
        });
    }

    private void setAdapter() {
        // Each row is bound from the shared `checked` field, so the highlight and the checkbox are
        // worked out again on every rebind and are never kept per row.
        recyclerView.setAdapter(new CommonAdapter<MoveWareHouseBean.ChildMoveWarehouselistBean>(context, R.layout.item_selectcangwei, moveWareHouseBean.getChildMoveWarehouselist()) {
            @Override
            protected void convert(ViewHolder holder, MoveWareHouseBean.ChildMoveWarehouselistBean childMoveWarehouselistBean, final int position) {
                holder.setText(R.id.tv_cangwei_name, childMoveWarehouselistBean.getWarehouseName());
                TextView textView = holder.getView(R.id.tv_cangwei_name);
                textView.setTextColor(checked == position ? context.getResources().getColor(R.color.font_black_commonl) : context.getResources().getColor(R.color.color_9));
                holder.setChecked(R.id.cb_isChecked, checked == position);
                // Tapping a child's checkbox or its whole row (ll_item) selects that position,
                // rebinds the list, and unchecks and greys the parent row, so exactly one item
                // shows as chosen.
                holder.setOnClickListener(R.id.cb_isChecked, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checked = position;
                        recyclerView.getAdapter().notifyDataSetChanged();
                        cb_isChecked.setChecked(false);
                        tv_cangwei_name.setTextColor(context.getResources().getColor(R.color.color_9));
                    }
                });
                holder.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checked = position;
                        recyclerView.getAdapter().notifyDataSetChanged();
                        cb_isChecked.setChecked(false);
                        tv_cangwei_name.setTextColor(context.getResources().getColor(R.color.color_9));
                    }
                });
            }
        });
    }
}
