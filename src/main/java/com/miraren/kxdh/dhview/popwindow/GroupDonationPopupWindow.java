/*
 * Builds a full-width bottom popup holding a title, a close button and a RecyclerView of rows. The
 * public constructor fills it with promotions through a CommonAdapter on item_condition. The
 * protected constructor takes any title and adapter, which lets subclasses reuse the same layout
 * and closing behavior with other row types.
 */
package com.miraren.kxdh.dhview.popwindow;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.miraren.kxdh.R;
import com.miraren.kxdh.dhbean.PromotionBean;
import com.miraren.kxdh.dhview.WrapContentLinearLayoutManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * Bottom popup that explains promotions: one row per promotion with its name and description.
 * Other lists of the same look pass their own title and rows.
 */
public class GroupDonationPopupWindow extends BasePopwindWindow {

    public GroupDonationPopupWindow(Activity context, List<PromotionBean> list) {
        // Each promotion puts its name in the row's title slot and its description in the body
        // slot.
        this(context, "促销说明", new CommonAdapter<PromotionBean>(context, R.layout.item_condition, list) {
            @Override
            protected void convert(ViewHolder holder, PromotionBean promotionBean, int position) {
                holder.setText(R.id.description_title, promotionBean.getPromotionName());
                holder.setText(R.id.description, promotionBean.getPromotionDesc());
            }
        });
    }

    /**
     * pop_promotion_list must contain tv_title, tv_close and rv_list, because each lookup below is
     * used at once and a missing id throws a NullPointerException.
     */
    protected GroupDonationPopupWindow(Activity context, String title, RecyclerView.Adapter adapter) {
        super(context);
        View view = View.inflate(context, R.layout.pop_promotion_list, null);
        ((TextView) view.findViewById(R.id.tv_title)).setText(title);
        view.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        RecyclerView rv_list = (RecyclerView) view.findViewById(R.id.rv_list);
        // This layout manager swallows the IndexOutOfBoundsException thrown during layout, so a
        // list changed without a notify call does not crash the popup.
        rv_list.setLayoutManager(new WrapContentLinearLayoutManager(context));
        rv_list.setAdapter(adapter);
        setContentView(view);
        // The width matches the window and the height wraps the rows, so a longer list makes a
        // taller popup.
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // Focus is needed for the back key to reach the popup; the background set below makes
        // outside touches dismiss it.
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);
        // A background lets the focusable popup close on outside touches and the back key.
        setBackgroundDrawable(new BitmapDrawable());
    }
}
