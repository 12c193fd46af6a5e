/*
 * Shows a full-width bottom popup that lists member levels by name in a RecyclerView. The caller
 * supplies both the list and the item-click listener, so this class handles display and
 * outside-tap dismissal while the listener handles selection. The constructor builds the list in
 * initView before wiring the touch handler, then sets the window size, focus, animation and
 * background.
 */
package com.miraren.kxdh.dhview.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.miraren.kxdh.R;
import com.miraren.kxdh.dhbean.responsebean.MemberLevel;
import com.miraren.kxdh.dhview.WrapContentLinearLayoutManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 会员等级选择
 */
public class MemberLevelPopupWindow extends BasePopwindWindow {

    Context mContent;
    private View view;
    /**
     * Raw list handed to an adapter typed for MemberLevel; any element of another type fails with
     * a ClassCastException when its row is bound.
     */
    List list;
    MultiItemTypeAdapter.OnItemClickListener listener;

    /**
     * The listener is stored before initView runs because initView attaches it to the adapter.
     */
    public MemberLevelPopupWindow(Activity context, List list, MultiItemTypeAdapter.OnItemClickListener listener){
        super(context);
        mContent = context;
        this.list = list;
        this.listener = listener;
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view =  inflater.inflate(R.layout.pop_memberlevel, null);
        initView();
        listener();

        //设置View
        this.setContentView(view);
        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置弹出窗体是否获取焦点
        this.setFocusable(true);
        //设置弹出窗体的动画
        this.setAnimationStyle(R.style.AnimBottom);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(new BitmapDrawable());
    }
    private void listener(){

        // Tapping above the pop_memberlevel panel dismisses the popup, and the root consumes every
        // touch.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int top = view.findViewById(R.id.pop_memberlevel).getTop();
                int y=(int) event.getY();
                if(event.getAction()==MotionEvent.ACTION_UP&&y<top){
                    dismiss();
                }
                return true;
            }
        });
    }
    private void initView(){
        RecyclerView mTvMemberLevel = (RecyclerView)view.findViewById(R.id.rc_memberlevel);

        mTvMemberLevel.setLayoutManager(new WrapContentLinearLayoutManager(mContent));
        // Each row shows only getVipName, laid out with item_memberlevel.
        mTvMemberLevel.setAdapter(new CommonAdapter<MemberLevel>(mContent, R.layout.item_memberlevel, list) {
            @Override
            protected void convert(ViewHolder holder, final MemberLevel o, int position) {

                holder.setText(R.id.tv_item, o.getVipName());

            }
        });
        // The adapter is fetched back from the RecyclerView to attach the caller's listener, which
        // receives the clicked position.
        CommonAdapter commonAdapter = (CommonAdapter) mTvMemberLevel.getAdapter();
        commonAdapter.setOnItemClickListener(listener);
    }
}
