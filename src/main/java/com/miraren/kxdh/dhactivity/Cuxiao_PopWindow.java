/*
 * Shows a full-width popup that slides in from the bottom and lists the promotions attached to a
 * goods item. The constructor inflates the layout, sets up the popup window and then calls
 * initView, which binds the list. Each row shows the promotion's rule text, a nested one-item list
 * with its name and description, and a link that opens the promotion detail screen for that
 * promotion id. The popup closes from the confirm text or from a tap released above the list.
 */
package com.miraren.kxdh.dhactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.miraren.kxdh.R;
import com.miraren.kxdh.dhbean.PromotionBean;
import com.miraren.kxdh.dhbean.responsebean.ResponseGoodsDetailBean;
import com.miraren.kxdh.dhview.WrapContentLinearLayoutManager;
import com.miraren.kxdh.dhview.popwindow.BasePopwindWindow;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品描述促销信息展示
 */

public class Cuxiao_PopWindow extends BasePopwindWindow {
    private List<ResponseGoodsDetailBean.DpcxListBean> dpcxListBeanList;
    private View view;
    Context mContent;
    long goods_id;

    public Cuxiao_PopWindow(Activity context, List<ResponseGoodsDetailBean.DpcxListBean> list, long goods_id) {
        super(context);
        this.dpcxListBeanList = list;
        this.goods_id = goods_id;
        mContent = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.pop_cuxiao_list, null);
        setContentView(view);
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);
        // An empty drawable still gives the popup a non-null background, which, together with
        // setFocusable(true), lets it react to outside touches and the back key on older platform
        // versions.
        setBackgroundDrawable(new BitmapDrawable());
        // Must run after setContentView, since initView looks up the list and the confirm text
        // inside the inflated view.
        initView();
    }

    private void initView() {
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.cuxiao_list);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(mContent));
        CommonAdapter<ResponseGoodsDetailBean.DpcxListBean> commonAdapter = new CommonAdapter<ResponseGoodsDetailBean.DpcxListBean>(context, R.layout.item_goodsdescription_salespromotion, dpcxListBeanList) {

            @Override
            protected void convert(ViewHolder holder, final ResponseGoodsDetailBean.DpcxListBean o, int i) {
                // The rule description fills the row's tag text, while the name and description go
                // to the nested list below.
                holder.setText(R.id.tag, o.getPromotionRuleDesc());
                holder.setOnClickListener(R.id.goto_cuxiao_detail, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The bean is captured as final, so each row's link opens the detail
                        // screen for its own promotion id, with is_fixed false and is_dpcx true.
                        Intent intent = new Intent(context, GroupSalesDetailsActivity_.class);
                        Bundle bundle = new Bundle();
                        bundle.putLong("promotion_id", o.getPromotionId());
                        bundle.putBoolean("is_fixed", false);
                        bundle.putBoolean("is_dpcx", true);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });
                // Copies the name and description into a one-element PromotionBean list, so the
                // nested list always shows exactly one condition row per promotion.
                List<PromotionBean> promotionBeanList = new ArrayList<>();
                PromotionBean promotionBean = new PromotionBean();
                promotionBean.setPromotionName(o.getPromotionName());
                promotionBean.setPromotionDesc(o.getPromotionDesc());
                promotionBeanList.add(promotionBean);
                RecyclerView rv_condition = holder.getView(R.id.rv_condition);
                // Rows are recycled, so every bind sets a fresh layout manager and adapter on the
                // nested list rather than reusing the ones from the earlier item.
                rv_condition.setLayoutManager(new WrapContentLinearLayoutManager(context));
                CommonAdapter<PromotionBean> commonAdapter1 = new CommonAdapter<PromotionBean>(context, R.layout.item_condition, promotionBeanList) {

                    @Override
                    protected void convert(ViewHolder viewHolder, PromotionBean promotionBean, int i) {
                        viewHolder.setText(R.id.description_title, promotionBean.getPromotionName());
                        viewHolder.setText(R.id.description, promotionBean.getPromotionDesc());
                    }
                };
                rv_condition.setAdapter(commonAdapter1);

            }
        };
        recyclerView.setAdapter(commonAdapter);
        TextView tv_enter = (TextView) view.findViewById(R.id.tv_cuxiaio_enter);
        tv_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // getTop() is measured from the list's parent, while the event y is measured from
                // the root view. For example, with top=120, a finger lifted at y=40 dismisses the
                // popup, but one lifted at y=300 does not.
                int top = view.findViewById(R.id.cuxiao_list).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < top) {
                        dismiss();
                    }
                }
                // Returning true also consumes ACTION_DOWN, which is what lets this listener
                // receive the later ACTION_UP it checks.
                return true;
            }
        });
    }
}
