/*
 * Walks a user down a region hierarchy in a bottom popup, one server query per level, and reports
 * the finished choice through the caller's Handler. The constructor inflates the layout, sets up
 * the window and asks for the top level with parent ID 0. Each tapped row records its level and ID
 * in map, appends its name to address and queries that row's children. onHttpRequestResult then
 * shows the next level, or, when a level comes back empty, sends address and map in a Message with
 * what 1 and closes the popup.
 */
package com.miraren.kxdh.dhview.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhbean.SerializableMap;
import com.miraren.kxdh.dhbean.responsebean.CityListEntity;
import com.miraren.kxdh.dhview.WrapContentLinearLayoutManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CitySelectPopwindow extends BasePopwindWindow {
    View view;
    RecyclerView rc_city_select;
    TextView tv_address_level;
    ArrayList<CityListEntity> list;
    /**
     * Slash-terminated path of the names picked so far; picking "A" and then "B" gives "A/B/".
     */
    String address = "";
    ArrayList<Integer> idList = new ArrayList<>();
    /**
     * Picked IDs keyed by the level as a string, so a second pick at the same level replaces the
     * first; this is the map delivered to the handler.
     */
    Map<String, Object> map = new HashMap<>();

    Handler handler;
    Context context;

    public CitySelectPopwindow(Activity context, Handler handler) {
        super(context);
        this.context = context;
        this.handler = handler;
        // initView must run first, because settingPopwindow passes the inflated view to
        // setContentView.
        initView(context);
        settingPopwindow();
        requestData(0);
    }


    private void setAdapter() {
        // A new adapter is built over the current list for each level, replacing the rows of the
        // previous level.
        rc_city_select.setAdapter(new CommonAdapter<CityListEntity>(context, R.layout.item_city, list) {
            @Override
            protected void convert(ViewHolder holder, final CityListEntity city, int position) {
                holder.setText(R.id.tv_city, city.getName());
                holder.setOnClickListener(R.id.tv_city, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Picking level 1 ID 5 and then level 2 ID 30 leaves map as {"1": 5, "2":
                        // 30}.
                        map.put(city.getLevel() + "", city.getId());
                        address += city.getName() + "/";
                        tv_address_level.setText(address);
                        // The tapped row's ID becomes the parent for the next query, and the reply
                        // decides whether another level is shown.
                        requestData(city.getId());
                    }
                });
            }
        });
    }


    private void requestData(long ID) {
        showProgressDialogIsCancelable("正在请求网络.....", true);
        // A fresh local map holds only the request parameter, so the selection map field is not
        // sent to the server.
        Map<String, Object> map = new HashMap<>();
        map.put("parentRegionID", ID);
        httpRequest(context, "/v1/public/queryRegion.do", map, 111);
    }

    private void settingPopwindow() {
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);
        //设置弹出窗体的背景
        setBackgroundDrawable(new BitmapDrawable());

    }


    private void initView(Activity context) {
        view = ((LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.popwindow_cityselect, null);
        tv_address_level = (TextView) view.findViewById(R.id.tv_address_level);
        rc_city_select = (RecyclerView) view.findViewById(R.id.rc_city_select);
        rc_city_select.setLayoutManager(new WrapContentLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // view添加OnTouchListener监听判断获取触屏位置，如果在选择框外面则销毁弹出框
        view.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                // The touch is in root-view coordinates, so a release whose y lies above
                // pop_layout's top edge is outside the panel; with a top of 400, a release at y
                // 250 closes the popup and one at y 600 does not. Returning true consumes every
                // touch.
                int top = view.findViewById(R.id.pop_layout).getTop();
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

    @Override
    protected void onHttpRequestResult(ResponseBean response, int requestCode) {
        super.onHttpRequestResult(response, requestCode);
        if ("SUCCESS".equals(response.getCallStatus())) {
            list = (ArrayList<CityListEntity>) gson.fromJson(response.getData().toString(), new TypeToken<List<CityListEntity>>() {
            }.getType());
            // An empty child list means the last tapped region has no children, so the selection
            // is complete.
            if (list.size() == 0) {
                Message msg = new Message();
                Bundle bundle = new Bundle();
                bundle.putString("address", address);
                SerializableMap serializableMap = new SerializableMap();
                serializableMap.setMap(map);
                // The field is declared as Map rather than a Serializable type, so it is wrapped
                // before putSerializable.
                bundle.putSerializable("map", serializableMap);
                msg.setData(bundle);
                msg.what = 1;
                handler.sendMessage(msg);
                dismiss();
            } else {
                setAdapter();
            }
        }
    }

}
