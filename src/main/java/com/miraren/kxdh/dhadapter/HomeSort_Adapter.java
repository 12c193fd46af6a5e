/*
 * Binds HomeTag items, each showing a drawable and a tag name. A tap posts a MessageEvent
 * addressed "HomeFragment" with the tapped tag on the default EventBus, and the subscriber acts on
 * it.
 */
package com.miraren.kxdh.dhadapter;

import android.app.Activity;
import android.view.View;

import com.miraren.kxdh.R;
import com.miraren.kxdh.dhbean.MessageEvent;
import com.miraren.kxdh.dhbean.responsebean.HomeTag;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import de.greenrobot.event.EventBus;

import java.util.List;

public class HomeSort_Adapter extends CommonAdapter {
    List<String> datas;
    List<HomeTag> homeTagList;

    Activity context;

    public HomeSort_Adapter(Activity context, int layoutId, List datas, List<HomeTag> homeTagList) {
        super(context, layoutId, datas);
        this.datas = datas;
        this.homeTagList = homeTagList;
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder holder, Object o, int position) {
        final HomeTag homeTag = (HomeTag) o;
        // getUrl() is used here as a drawable resource id, not as a URL string.
        holder.setImageResource(R.id.sort_img, homeTag.getUrl());
        holder.setText(R.id.tag_name, homeTag.getTagName());
        holder.setOnClickListener(R.id.ll_tag, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new MessageEvent("HomeFragment", homeTag));
            }
        });


    }


}
