/*
 * Shows a list of promotions in a full-width popup whose height wraps its content. The constructor
 * inflates the layout and sets the popup window properties, then calls initView. initView binds
 * each PromotionBean to a row and wires the two ways to close: the confirm text and a tap above
 * the title.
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
import android.widget.TextView;

import com.miraren.kxdh.R;
import com.miraren.kxdh.dhbean.responsebean.PromotionBean;
import com.miraren.kxdh.dhview.WrapContentLinearLayoutManager;
import com.miraren.kxdh.dhview.popwindow.BasePopwindWindow;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class HomeNews_PopWindow extends BasePopwindWindow {

    /**
     * Stored as a Context for the layout manager and the adapter, although the constructor
     * requires an Activity.
     */
    Context mContent;
    View view;
    List<PromotionBean> promotionBeanlist;

    public HomeNews_PopWindow(Activity context, List<PromotionBean> promotionBeanlist) {
        super(context);
        this.mContent = context;
        this.promotionBeanlist = promotionBeanlist;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so it becomes the popup's whole content view and the target
        // for the touch listener in initView.
        view = inflater.inflate(R.layout.pop_homenews_list, null);

        // 设置PopupWindow的View
        setContentView(view);
        // 设置PopupWindow弹出窗体的宽
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置PopupWindow弹出窗体的高
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置PopupWindow弹出窗体可获取焦点
        setFocusable(true);
        // 设置PopupWindow弹出窗体动画效果
        setAnimationStyle(R.style.AnimBottom);
        // 设置PopupWindow背景
        setBackgroundDrawable(new BitmapDrawable());

        // Runs after setContentView, so the views it looks up come from the inflated layout.
        initView();
    }

    private void initView() {

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_news);

        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(mContent));
        // The list passed to the constructor becomes the adapter's data, with one item_news row
        // per promotion.
        recyclerView.setAdapter(new CommonAdapter<PromotionBean>(mContent, R.layout.item_news, promotionBeanlist) {
            @Override
            protected void convert(ViewHolder holder, PromotionBean promotionBean, int position) {
                //促销活动类型名称
                holder.setText(R.id.new_name, promotionBean.getPromotion_type_name());
                //促销活动内容
                holder.setText(R.id.new_desc, promotionBean.getPromotiona_detail());
            }
        });

        TextView tv_enter = (TextView) view.findViewById(R.id.tv_news_enter);

        tv_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // 点击标题上方区域时关闭
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The top of the title view relative to the popup root, read on each touch so it
                // follows the current layout.
                int top = view.findViewById(R.id.new_title).getTop();
                int y = (int) event.getY();
                // Only a release above that edge closes the popup; presses, moves, and releases at
                // or below the title leave it open.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < top) {
                        dismiss();
                    }
                }
                // Returns true for every event, so the root consumes every touch it receives.
                return true;
            }
        });
    }
}
