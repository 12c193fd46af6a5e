/*
 * Shows a bottom pop-up list from which the user picks one member level, one sales person, or one
 * area in a tree of up to three levels, chosen by code 1, 2 or 3. The pick is posted on EventBus
 * as a MessageEvent tagged "AddClientActivity" with the same code. The constructor inflates the
 * layout, initView casts the raw list to the type for the code and binds an adapter, and listener
 * wires dismissal and the confirm button. For areas, showPopList holds the rows of the level on
 * screen and parentList holds the top level. currentArea, with selectOne, selectTwo and
 * selectThree, tracks which level is shown and what is checked in each, and do1, do2 and do3 move
 * between levels.
 */
package com.miraren.kxdh.dhview.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.infrastructure.utils.ToastManager;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhbean.MessageEvent;
import com.miraren.kxdh.dhbean.responsebean.AreaBean;
import com.miraren.kxdh.dhbean.responsebean.SalePepoleBean;
import com.miraren.kxdh.dhbean.responsebean.VipBean;
import com.miraren.kxdh.dhview.WrapContentLinearLayoutManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 新增客户时的选择弹框：会员等级、归属区域或业务员
 */
public class AddClientPopWindow extends BasePopwindWindow {
    private View view;
    private Context mContent;
    private TextView tv_title;
    //各级区域选中的位置
    private int selectOne = 0;
    private int selectTwo = 0;
    private int selectThree = 0;
    /**
     * Tab row for area levels: ll_are is made visible only for code 2, and the view_area_* markers
     * and tv_area_* colors show which level is current.
     */
    private View ll_are, ll_area_yi, ll_area_er, ll_area_san;
    private View view_area_yi, view_area_er, view_area_san;
    private TextView tv_area_yi, tv_area_er, tv_area_san;
    /**
     * Checked row in the member-level list (and, below, the sales-person list); starting at 0
     * preselects the first row, so confirm posts it if the user taps nothing.
     */
    private int vipCheck = 0;
    private int yewuyuanCheck=0;
    /**
     * 1:选择会员等级
     * 2:选择所属区域
     * 3：选择业务员
     */
    private int code;
    private TextView tv_confirm;
    RecyclerView rc_state;
    /**
     * Raw list from the caller; initView casts it to List<VipBean>, List<AreaBean> or
     * List<SalePepoleBean> according to code, so its element type must match code.
     */
    private Object list;
    /**
     * Rows currently shown in the area list, and the list the area adapter is built on; levels
     * change by clearing and refilling it and then notifying the adapter, never by reassigning it.
     */
    List<AreaBean> showPopList = new ArrayList<>();
    /**
     * Full flat area list as passed in; the children of an area are the entries whose pId equals
     * its id. Stays null if the caller passed null.
     */
    List<AreaBean> areaBeanList = new ArrayList<>();
    /**
     * Top-level rows, kept so do1 can put them back after deeper levels have replaced showPopList.
     */
    List<AreaBean> parentList = new ArrayList<>();
    List<VipBean> vipBeanList;
    List<SalePepoleBean> salePepoleBeanList ;
    /**
     * Level now on screen, 1 to 3; it picks which select index the rows and the confirm button
     * use.
     */
    int currentArea = 1;

    public AddClientPopWindow(Activity context, Object list, int code) {
        super(context);
        this.mContent = context;
        this.list = list;
        this.code = code;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(com.miraren.kxdh.R.layout.pop_selectstate, null);
        // listener attaches handlers to views that initView looks up, so initView must run first.
        initView();
        listener();
        setContentView(view);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);
        setBackgroundDrawable(new BitmapDrawable());
    }

    private void listener() {
        // A touch released above the title's top edge dismisses the window; returning true
        // consumes every touch that reaches the root view.
        view.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                int top = view.findViewById(R.id.tv_title).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < top) {
                        dismiss();
                    }
                }
                return true;
            }
        });

        // Tab 1 always returns to the top level; tab 2 gets a handler only once level 3 is reached
        // (see do3).
        ll_area_yi.setOnClickListener(onClickListener1);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (code == 1) {
                    // An empty list makes confirm do nothing and leaves the window open.
                    if (vipBeanList.isEmpty())
                        return;
                    EventBus.getDefault().post(new MessageEvent("AddClientActivity", vipBeanList.get(vipCheck), code));
                    dismiss();
                } else if (code == 2) {
                    if (parentList.isEmpty())
                        return;
                    // An area is accepted when it is at level 3, is a system-created top-level
                    // row, or has no children; otherwise a toast asks for the last level. Tapping
                    // a top-level row with children already moves to level 2, so the level-1
                    // branches catch the untapped default selectOne = 0 or a return through tab 1.
                    // Example: top rows [A (id 1, system-created), B (id 2)] and C with pId 2:
                    // confirming at once posts A; after tapping B the list shows C, and confirm
                    // posts C if no entry has pId equal to C's id.
                    if(currentArea==3){
                        //选择到了最后一级区域
                        EventBus.getDefault().post(new MessageEvent("AddClientActivity", showPopList.get(selectThree), code));
                        dismiss();
                    }else if(currentArea==1&&"Y".equals(parentList.get(selectOne).getIsSystemCreate())){
                        EventBus.getDefault().post(new MessageEvent("AddClientActivity", parentList.get(selectOne), code));
                        dismiss();
                    }else if(currentArea==1&&getAreaSize(parentList.get(selectOne).getId())==0){//说明当前已经是最后一级
                        EventBus.getDefault().post(new MessageEvent("AddClientActivity", parentList.get(selectOne), code));
                        dismiss();
                    }else if(currentArea==2&&getAreaSize(showPopList.get(selectTwo).getId())==0){//说明当前已经是最后一级
                        EventBus.getDefault().post(new MessageEvent("AddClientActivity", showPopList.get(selectTwo), code));
                        dismiss();
                    }else {
                        ToastManager.showShortCenterText(context,"请选择最后一级区域");
                    }
                }else if(code==3){
                    if (salePepoleBeanList.isEmpty())
                        return;
                    EventBus.getDefault().post(new MessageEvent("AddClientActivity", salePepoleBeanList.get(yewuyuanCheck), code));
                    dismiss();
                }

            }
        });

    }

    private void initView() {
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        ll_are = view.findViewById(R.id.ll_are);
        ll_area_yi = view.findViewById(R.id.ll_area_yi);
        ll_area_er = view.findViewById(R.id.ll_area_er);
        ll_area_san = view.findViewById(R.id.ll_area_san);
        view_area_yi = view.findViewById(R.id.view_area_yi);
        view_area_er = view.findViewById(R.id.view_area_er);
        view_area_san = view.findViewById(R.id.view_area_san);
        tv_area_yi = (TextView) view.findViewById(R.id.tv_area_yi);
        tv_area_er = (TextView) view.findViewById(R.id.tv_area_er);
        tv_area_san = (TextView) view.findViewById(R.id.tv_area_san);
        tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        rc_state = (RecyclerView) view.findViewById(R.id.rc_state);
        rc_state.setLayoutManager(new WrapContentLinearLayoutManager(mContent));

        if (code == 1) {
            vipBeanList = (List<VipBean>) list;
            tv_title.setText("选择会员等级");
            // A null list becomes empty, so the adapter and the confirm check need no null test.
            if (vipBeanList == null)
                vipBeanList = new ArrayList<>();
            rc_state.setAdapter(new CommonAdapter<VipBean>(mContent, R.layout.item_selectcangwei, vipBeanList) {
                @Override
                protected void convert(ViewHolder holder, VipBean vipBean, final int position) {
                    holder.setText(R.id.tv_cangwei_name, vipBean.getVipName());
                    TextView textView = (TextView) holder.getView(R.id.tv_cangwei_name);
                    // The checked row is drawn in the dark font color and the rest in grey;
                    // tapping a checkbox moves vipCheck and redraws every row, so only one stays
                    // checked.
                    textView.setTextColor(vipCheck == position ? AddClientPopWindow.this.context.getResources().getColor(R.color.font_black_commonl) : AddClientPopWindow.this.context.getResources().getColor(R.color.color_9));
                    holder.setChecked(R.id.cb_isChecked, vipCheck == position ? true : false);
                    holder.setOnClickListener(R.id.cb_isChecked, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            vipCheck = position;
                            rc_state.getAdapter().notifyDataSetChanged();
                        }
                    });

                }
            });
        } else if (code == 2) {
            //选择区域
            tv_title.setText("选择归属区域");
            ll_are.setVisibility(View.VISIBLE);
            // Unlike codes 1 and 3, a null list is left null here; getAreaSize and getAreaList
            // test for it, and the top level is then empty.
            areaBeanList = (List<AreaBean>) list;
            List<AreaBean> areaBeanList1 = new ArrayList<>();
            // Top level: the first system-created area found, whatever its pId, goes first, then
            // each area with pId 0 that is not system-created and not named 根节点, in list order.
            if (areaBeanList != null) {
                for (AreaBean areaBean : areaBeanList) {
                    if ("Y".equals(areaBean.getIsSystemCreate())) {
                        areaBeanList1.add(areaBean);
                        break;
                    }
                }
                for (AreaBean areaBean : areaBeanList) {
                    if (areaBean.getPId() == 0&&!"Y".equals(areaBean.getIsSystemCreate())&&!"根节点".equals(areaBean.getName())) {
                        areaBeanList1.add(areaBean);
                    }
                }
            }
            // parentList keeps the top level for do1, while showPopList gets the same entries in
            // its own list so it can be cleared without losing them.
            parentList.addAll(areaBeanList1);
            showPopList.addAll(parentList);
            rc_state.setAdapter(new CommonAdapter<AreaBean>(mContent, R.layout.item_selectcangwei, showPopList) {
                @Override
                protected void convert(ViewHolder holder, AreaBean areaBean, final int position) {
                    holder.setText(R.id.tv_cangwei_name, areaBean.getName());
                    TextView textView = (TextView) holder.getView(R.id.tv_cangwei_name);
                    // Which index marks the checked row depends on the level on screen, so this
                    // one adapter serves all three levels.
                    if (currentArea == 1) {
                        textView.setTextColor(selectOne == position ? AddClientPopWindow.this.context.getResources().getColor(R.color.font_black_commonl) : AddClientPopWindow.this.context.getResources().getColor(R.color.color_9));
                        holder.setChecked(R.id.cb_isChecked, selectOne == position ? true : false);
                    } else if (currentArea == 2) {
                        textView.setTextColor(selectTwo == position ? AddClientPopWindow.this.context.getResources().getColor(R.color.font_black_commonl) : AddClientPopWindow.this.context.getResources().getColor(R.color.color_9));
                        holder.setChecked(R.id.cb_isChecked, selectTwo == position ? true : false);
                    } else {
                        textView.setTextColor(selectThree == position ? AddClientPopWindow.this.context.getResources().getColor(R.color.font_black_commonl) : AddClientPopWindow.this.context.getResources().getColor(R.color.color_9));
                        holder.setChecked(R.id.cb_isChecked, selectThree == position ? true : false);
                    }


                    holder.setOnClickListener(R.id.cb_isChecked, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A tap records the row, then tries to descend: do2 and do3 load its
                            // children if it has any, else they only redraw so the tap shows as
                            // checked. Level 3 has nothing deeper.
                            if (currentArea == 1) {
                                selectOne = position;
                                do2();
                            } else if (currentArea == 2) {
                                selectTwo = position;
                                do3();
                            } else if (currentArea == 3) {
                                selectThree = position;
                                rc_state.getAdapter().notifyDataSetChanged();
                            }
                        }
                    });
                }
            });
        } else if (code == 3) {
            // Same single-choice pattern as code 1, over sales people shown by user name and
            // tracked by yewuyuanCheck.
            tv_title.setText("选择绑定业务员");
            salePepoleBeanList= (List<SalePepoleBean>) list;
            if (salePepoleBeanList == null)
                salePepoleBeanList = new ArrayList<>();
            rc_state.setAdapter(new CommonAdapter<SalePepoleBean>(mContent, R.layout.item_selectcangwei, salePepoleBeanList) {
                @Override
                protected void convert(ViewHolder holder, SalePepoleBean salePepoleBean, final int position) {
                    holder.setText(R.id.tv_cangwei_name, salePepoleBean.getUserName());
                    TextView textView = (TextView) holder.getView(R.id.tv_cangwei_name);
                    textView.setTextColor(yewuyuanCheck == position ? AddClientPopWindow.this.context.getResources().getColor(R.color.font_black_commonl) : AddClientPopWindow.this.context.getResources().getColor(R.color.color_9));
                    holder.setChecked(R.id.cb_isChecked, yewuyuanCheck == position ? true : false);
                    holder.setOnClickListener(R.id.cb_isChecked, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            yewuyuanCheck = position;
                            rc_state.getAdapter().notifyDataSetChanged();
                        }
                    });

                }
            });
        }
    }


    /**
     * Replaces the shown rows with the direct children of the area whose id is given, meaning
     * entries whose pId equals it, in list order; the parameter is an area id, not a list
     * position. The redraw is skipped if no adapter is set.
     */
    private void getAreaList(int position) {
        List<AreaBean> areaBeanList1 = new ArrayList<>();
        if (areaBeanList != null) {
            for (AreaBean areaBean : areaBeanList) {
                if (areaBean.getPId() == position) {
                    areaBeanList1.add(areaBean);
                }
            }
        }
        showPopList.clear();
        showPopList.addAll(areaBeanList1);
        if (rc_state.getAdapter() != null)
            rc_state.getAdapter().notifyDataSetChanged();
    }


    /**
     * Counts the direct children of the area with the given id using the same pId test as
     * getAreaList; 0 marks a leaf, which the confirm logic accepts. It scans the whole list on
     * each call.
     */
    private int getAreaSize(int position) {
        List<AreaBean> areaBeanList1 = new ArrayList<>();
        if (areaBeanList != null) {
            for (AreaBean areaBean : areaBeanList) {
                if (areaBean.getPId() == position) {
                    areaBeanList1.add(areaBean);
                }
            }
        }
        return areaBeanList1.size();
    }

    /**
     * Returns to the top level: restores the top rows, marks tab 1 as current and removes tab 2's
     * handler. selectOne is left as it was, so the earlier top-level pick stays checked.
     */
    private void do1() {
        showPopList.clear();
        showPopList.addAll(parentList);
        if (rc_state.getAdapter() != null)
            rc_state.getAdapter().notifyDataSetChanged();
        currentArea = 1;
        view_area_yi.setVisibility(View.VISIBLE);
        view_area_er.setVisibility(View.GONE);
        view_area_san.setVisibility(View.GONE);
        tv_area_yi.setTextColor(context.getResources().getColor(R.color.font_black_commonl));
        tv_area_er.setTextColor(context.getResources().getColor(R.color.color_9));
        tv_area_san.setTextColor(context.getResources().getColor(R.color.color_9));
        ll_area_er.setOnClickListener(null);
    }

    /**
     * Moves to level 2 for the checked top-level row if it has children, resetting both deeper
     * picks to the first row. It also runs from tab 2 at level 3, which reloads the same children
     * and so resets selectTwo. A leaf row keeps the window at level 1 and only redraws.
     */
    private void do2() {
        if (getAreaSize(parentList.get(selectOne).getId()) != 0) {
            selectTwo = 0;
            selectThree = 0;
            getAreaList(parentList.get(selectOne).getId());
            currentArea = 2;
            view_area_yi.setVisibility(View.GONE);
            view_area_er.setVisibility(View.VISIBLE);
            view_area_san.setVisibility(View.GONE);
            tv_area_yi.setTextColor(context.getResources().getColor(R.color.color_9));
            tv_area_er.setTextColor(context.getResources().getColor(R.color.font_black_commonl));
            tv_area_san.setTextColor(context.getResources().getColor(R.color.color_9));
        } else {
            if (rc_state.getAdapter() != null)
                rc_state.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Moves to level 3 for the checked level-2 row if it has children, and only then makes tab 2
     * clickable as the way back. It reads showPopList, so it must run while the level-2 rows are
     * still shown; selectThree was already reset by do2 on the way down.
     */
    private void do3() {
        if (getAreaSize(showPopList.get(selectTwo).getId()) != 0) {
            getAreaList(showPopList.get(selectTwo).getId());
            currentArea = 3;
            view_area_yi.setVisibility(View.GONE);
            view_area_er.setVisibility(View.GONE);
            view_area_san.setVisibility(View.VISIBLE);
            tv_area_yi.setTextColor(context.getResources().getColor(R.color.color_9));
            tv_area_er.setTextColor(context.getResources().getColor(R.color.color_9));
            tv_area_san.setTextColor(context.getResources().getColor(R.color.font_black_commonl));
            ll_area_er.setOnClickListener(onClickListener2);
        } else {
            if (rc_state.getAdapter() != null)
                rc_state.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Tab 1 handler, attached once in listener.
     */
    View.OnClickListener onClickListener1=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            do1();
        }
    };

    /**
     * Tab 2 handler, attached in do3 and removed in do1.
     */
    View.OnClickListener onClickListener2=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            do2();
        }
    };

}
