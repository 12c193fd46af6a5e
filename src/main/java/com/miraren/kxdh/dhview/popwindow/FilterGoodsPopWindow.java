/*
 * Lets the user pick brands in a side popup and posts their IDs on EventBus for the goods list.
 * The constructor sends a brand-list request, filtered by category_id and tag_id when they are
 * given, then wraps the still-empty brandList in a TagAdapter. onHttpRequestResult refills that
 * same list for request 100 and tells the adapter to redraw. tv_confirm maps the selected tag
 * positions to brand IDs and posts them as a MessageEvent tagged "GoodsFragment" with code 1,
 * while tv_clear installs a fresh adapter to drop the selection.
 */
package com.miraren.kxdh.dhview.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhbean.MessageEvent;
import com.miraren.kxdh.dhbean.responsebean.Brand;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FilterGoodsPopWindow extends BasePopwindWindow {

    private View view;
    private Context mContent;

    private TagFlowLayout fl_orderstate;
    private List<Brand> brandList = new ArrayList<>();
    private ArrayList<Integer> ids = new ArrayList<>();
    private Long tagid;
    private Long cagID;

    public FilterGoodsPopWindow(Activity context, Long tag_id, Long cagID) {
        super(context);
        this.mContent = context;
        this.cagID = cagID;
        this.tagid = tag_id;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.pop_filtegoods, null);
        initView();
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

        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimLeft);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(new BitmapDrawable());
    }

    private void initView() {
        initTitle("筛选", view);
        fl_orderstate = (TagFlowLayout) view.findViewById(R.id.id_flowlayout_orderstate);
        setListen();
    }

    private void loadData() {
        final Map<String, Object> map = new HashMap<>();
        // A null ID leaves its key out, so with both IDs null the request carries no filters.
        if (cagID != null)
            map.put("category_id", cagID);
        if (tagid != null)
            map.put("tag_id", tagid);
        // Code 100 is the one onHttpRequestResult checks before replacing brandList.
        httpRequest(context, "/brand/ajax/getBrandList.do", map, 100);
    }

    private void setAdapter() {
        // The adapter keeps a reference to brandList, so the later clear and addAll show up after
        // notifyDataChanged without a new adapter.
        fl_orderstate.setAdapter(new TagAdapter<Brand>(brandList) {

            @Override
            public View getView(FlowLayout parent, int position, Brand brand) {
                TextView tv = (TextView) context.getLayoutInflater().inflate(R.layout.tag_sort_textview,
                        parent, false);
                tv.setText(brand.getBrandName());
                return tv;
            }
        });
    }

    private void setListen() {
        // 点击空白区域关闭弹出框
        view.findViewById(R.id.view_kong).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        fl_orderstate.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // After a tap, if the tapped position is in the selected set, setSelectedList
                // replaces the selection with just that position, so the tap leaves that brand as
                // the only one selected.
                if (fl_orderstate.getSelectedList().contains(position))
                    fl_orderstate.getAdapter().setSelectedList(position);
                return false;
            }
        });
        fl_orderstate.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
            }
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new list is built on each confirm; selected positions {0, 2} post the IDs of
                // the first and third brands, and no selection posts an empty list.
                ArrayList<Integer> ids = new ArrayList<>();
                for (int id : fl_orderstate.getSelectedList()) {
                    ids.add(brandList.get(id).getId());
                }
                EventBus.getDefault().post(new MessageEvent("GoodsFragment", (ids), 1));
                dismiss();
            }
        });
        view.findViewById(R.id.tv_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting a new adapter over the same brandList redraws every tag as unselected;
                // the list itself is not reloaded.
                fl_orderstate.setAdapter(new TagAdapter<Brand>(brandList) {

                    @Override
                    public View getView(FlowLayout parent, int position, Brand brand) {
                        TextView tv = (TextView) context.getLayoutInflater().inflate(R.layout.tag_sort_textview,
                                parent, false);
                        tv.setText(brand.getBrandName());
                        return tv;
                    }
                });
            }
        });
    }

    @Override
    protected void onHttpRequestResult(ResponseBean response, int requestCode) {
        super.onHttpRequestResult(response, requestCode);
        if ("SUCCESS".equals(response.getCallStatus())) {
            if (requestCode == 100) {
                // The data is serialised back to JSON and parsed as a Brand list, whatever object
                // type getData returns.
                List<Brand> brandList = gson.fromJson(gson.toJson(response.getData()), new TypeToken<List<Brand>>() {
                }.getType());
                // The list is cleared and refilled in place so the adapter's reference stays
                // valid, and selected positions then index the new contents.
                this.brandList.clear();
                this.brandList.addAll(brandList);
                fl_orderstate.getAdapter().notifyDataChanged();
            }
        }
    }
}
