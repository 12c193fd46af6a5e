/*
 * Lists message categories fetched from the server. initPage sets the title, the settings button,
 * and the layout manager, then requests the categories with action code 888. The reply either
 * shows the empty view R.id.kong or builds the adapter. Each row shows a name, a summary, and a
 * publish time, plus an icon and a count for type XTTZ. Tapping a row opens
 * OrderMessageListActivity_ for that row's type and name, and a fixed order-message entry and the
 * settings button open their own screens.
 */
package com.miraren.kxdh.dhactivity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhbean.responsebean.MessageAnnouncement;
import com.miraren.kxdh.dhutils.FrescoUtil;
import com.miraren.kxdh.dhview.WrapContentLinearLayoutManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.act_messagecentre)
public class MessageCenterActivity extends MyBaseActivity {
    @ViewById(R.id.rc_message)
    RecyclerView rc_message;
    @ViewById(R.id.ib_right)
    ImageButton ib_right;//消息设置

    List<MessageAnnouncement> messageAnnouncementList;

    @AfterViews
    void initPage() {
        initView();
        loadData();
    }

    private void loadData() {
        // Action code 888 sends the reply to the list branch of onHttpRequestResult.
        httpRequest(this, "/v1/buyerMessage/queryMessageSchemaVo.do", null, 888);//消息公告

    }

    private void initView() {
        showProgressDialogIsCancelable("", false);
        initTitle("消息中心");//标题
        ib_right.setBackgroundResource(R.mipmap.ic_set);
        ib_right.setVisibility(View.VISIBLE);
        rc_message.setLayoutManager(new WrapContentLinearLayoutManager(this));
    }

    @Click(R.id.ll_dingdan_xiaoxi)
    void Click_rl_dingdan_xiaoxi() {
        startActivity(new Intent(this, OrderMessageActivity.class));
    }

    @Click(R.id.ib_right)
    void Click_ib_right() {
        startActivity(new Intent(this, MessageSettingActivity_.class));
    }

    @Override
    protected void onHttpRequestResult(ResponseBean response, int action) {
        super.onHttpRequestResult(response, action);
        // Runs for every response, before the status check.
        set.clear();
        if ("SUCCESS".equals(response.getCallStatus())) {
            if (action == 888) {//消息列表
                messageAnnouncementList = gson.fromJson(gson.toJson(response.getData()), new TypeToken<List<MessageAnnouncement>>() {
                }.getType());
                // An empty list keeps any earlier adapter and shows the empty view.
                if (messageAnnouncementList.size() > 0) {
                    findViewById(R.id.kong).setVisibility(View.GONE);
                    setAdapter();
                } else {
                    findViewById(R.id.kong).setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void setAdapter() {
        // A new adapter is built on each successful reply, bound to the list just parsed.
        rc_message.setAdapter(new CommonAdapter<MessageAnnouncement>(MessageCenterActivity.this, R.layout.item_message, messageAnnouncementList) {
            @Override
            protected void convert(ViewHolder holder, MessageAnnouncement messageAnnouncement, int position) {
                holder.setText(R.id.tv_gonggao, messageAnnouncement.getMessage_name());//消息名称
                holder.setText(R.id.tv_gonggao_message, messageAnnouncement.getMessage_type_desc());//消息简述

                holder.setText(R.id.tv_gonggao_time, messageAnnouncement.getMessage_publish_time());//消息发布时间戳
                // Only XTTZ rows get the icon and the count, and the count is hidden when it is 0.
                if ("XTTZ".equals(messageAnnouncement.getMessage_type())) {
                    FrescoUtil.setImageResource((SimpleDraweeView) holder.getView(R.id.sdv_announcement), R.mipmap.ic_ordermessage);
                    holder.setText(R.id.gonggao_num, messageAnnouncement.getMessage_num() + "");
                    holder.setVisible(R.id.gonggao_num, messageAnnouncement.getMessage_num() != 0);
                }
            }
        });

        // Read back from the RecyclerView so the click listener can be attached.
        CommonAdapter mAdapter = (CommonAdapter) rc_message.getAdapter();
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(MessageCenterActivity.this, OrderMessageListActivity_.class);
                // The position indexes messageAnnouncementList directly, since this adapter has no
                // header rows.
                intent.putExtra("message_type", messageAnnouncementList.get(position).getMessage_type());
                intent.putExtra("message_name", messageAnnouncementList.get(position).getMessage_name());
                startActivity(intent);

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
    }
}
