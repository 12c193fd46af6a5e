/*
 * Builds a full-width popup from a layout holding a RecyclerView, filled by a CommonAdapter over
 * the given list. The pick travels through the default EventBus rather than a return value, so a
 * receiver has to subscribe to MessageEvent and check the tag.
 */
package com.miraren.kxdh.dhactivity;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.miraren.kxdh.R;
import com.miraren.kxdh.dhbean.JxsInfo;
import com.miraren.kxdh.dhbean.MessageEvent;
import com.miraren.kxdh.dhview.WrapContentLinearLayoutManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Lists the organisations of the phone at login. Picking one posts its index with the tag
 * "JxsPopWindow" and closes the list.
 */
public class JxsPopWindow extends PopupWindow {

    public JxsPopWindow(Context context, List<JxsInfo> jxsInfoList) {
        // The layout is inflated with no parent, so the popup's size comes from setWidth and
        // setHeight below.
        View view = LayoutInflater.from(context).inflate(R.layout.pop_jxs_list2, null);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.lv_data_list);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(context));
        recyclerView.setAdapter(new CommonAdapter<JxsInfo>(context, R.layout.item_selectjxs, jxsInfoList) {
            @Override
            protected void convert(ViewHolder holder, JxsInfo jxsInfo, final int position) {
                holder.setText(R.id.tv_jsx_name, jxsInfo.getOrganizationName());
                View.OnClickListener select = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The index is boxed into the event's message, and code stays 0 because
                        // the two-argument constructor is used.
                        EventBus.getDefault().post(new MessageEvent("JxsPopWindow", position));
                        dismiss();
                    }
                };
                holder.setOnClickListener(R.id.tv_jsx_name, select);
                // The name and the check box post the same event, so tapping either one selects
                // the row.
                holder.setOnClickListener(R.id.cb_isChecked, select);
            }
        });
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable lets the popup take key input such as Back.
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);
        setBackgroundDrawable(new ColorDrawable(0xffffffff));
    }
}
