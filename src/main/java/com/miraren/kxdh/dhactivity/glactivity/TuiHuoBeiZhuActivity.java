/*
 * Lists the remarks attached to a return order and lets the user add new ones through a text
 * dialog. The remarks arrive in the launching intent, and tuihuo_id decides the mode. With an id
 * of 0, new remarks are only added to the local list, and the whole list is posted back over
 * EventBus. Otherwise each remark is uploaded (request 189), a refresh event is posted, and the
 * order detail is fetched again (request 199) so the list is replaced with the server's copy. The
 * adapter keeps one list instance throughout, so every change is made in place and followed by
 * notifyDataSetChanged.
 */
package com.miraren.kxdh.dhactivity.glactivity;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.utils.ToastManager;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhactivity.MyBaseActivity;
import com.miraren.kxdh.dhapplication.Constants;
import com.miraren.kxdh.dhbean.MessageEvent;
import com.miraren.kxdh.dhbean.responsebean.GysRejectedRemarksBean;
import com.miraren.kxdh.dhbean.responsebean.TuiHuoOrderDetail;
import com.miraren.kxdh.dhutils.StatusBarUtils;
import com.miraren.kxdh.dhview.WrapContentLinearLayoutManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.act_tuihuo_beizhu)
public class TuiHuoBeiZhuActivity extends MyBaseActivity {

    @ViewById(R.id.rv_notes)
    RecyclerView rv_notes;
    /**
     * Reassigned from the intent before the adapter is built; after that it is only changed in
     * place, because the adapter holds this same reference.
     */
    private ArrayList<GysRejectedRemarksBean> orderRemarkList = new ArrayList<>();
    /**
     * Renders each remark's creation time, which local remarks store as epoch milliseconds, using
     * the device's default time zone.
     */
    SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * 从确认退货页跳转过来不用上传到服务器
     * 从退货订单跳转则上传到服务器
     */
    long tuihuo_id = 0;

    @AfterViews
    void initView() {
        StatusBarUtils.setWindowStatusBarColor(this, R.color.bg_end);
        initTitle("备注信息");

        // A missing "markListt" extra yields null, which is replaced by an empty list below so the
        // adapter never receives null.
        orderRemarkList = (ArrayList<GysRejectedRemarksBean>) getIntent().getSerializableExtra("markListt");
        // A missing id defaults to 0, which selects the local-only mode.
        tuihuo_id = getIntent().getLongExtra("tuihuo_id", 0);
        if (orderRemarkList == null) {
            orderRemarkList = new ArrayList<>();
        }

        rv_notes.setLayoutManager(new WrapContentLinearLayoutManager(context));
        rv_notes.setAdapter(new CommonAdapter<GysRejectedRemarksBean>(TuiHuoBeiZhuActivity.this, R.layout.item_tuihuo_beizhu, orderRemarkList) {
            @Override
            protected void convert(ViewHolder holder, GysRejectedRemarksBean gysRejectedRemarksBean, int position) {
                holder.setText(R.id.tv_description, gysRejectedRemarksBean.getRemarkDetail());
                holder.setText(R.id.tv_name, gysRejectedRemarksBean.getRemarkBy1());
                holder.setText(R.id.tv_time, sdf2.format(gysRejectedRemarksBean.getRemarkCreateTime()));

            }
        });
    }

    @Click(R.id.tv_addNotes)
    void Click_tv_addNotes() {
        // Builds a text-input dialog limited to 1 to 300 characters; the callback runs when the
        // user confirms, and the entered text is trimmed before use in both modes.
        new MaterialDialog.Builder(context)
                .title("添加备注")
                .inputType(InputType.TYPE_CLASS_TEXT)
                .inputRange(1, 300)
                .negativeText("取消")
                .positiveText("确定")
                .input("请输入备注", "", new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog materialDialog, CharSequence charSequence) {

                        if (tuihuo_id == 0) {
                            //为0说明是从确认退货页跳转过来的，直接本地添加保存到orderRemarkList
                            GysRejectedRemarksBean gysRejectedRemarksBean = new GysRejectedRemarksBean();
                            // Local remarks are stamped with the current time in milliseconds and
                            // the logged-in buyer's name, the fields the row binder displays.
                            gysRejectedRemarksBean.setRemarkCreateTime(new Date().getTime());
                            gysRejectedRemarksBean.setRemarkDetail(charSequence.toString().trim());
                            gysRejectedRemarksBean.setRemarkBy1(Constants.loginSuccess.getBuyer_name());
                            orderRemarkList.add(gysRejectedRemarksBean);
                            // The whole updated list is posted after each addition, so the
                            // receiver always gets every remark, not only the newest one.
                            rv_notes.getAdapter().notifyDataSetChanged();
                            //返回 通知刷新
                            EventBus.getDefault().post(new MessageEvent("ConfirmTuiHuoActivity", orderRemarkList, 1));
                        } else {
                            //不为0说明是从退货订单跳转过来的，直接上传到服务器，然后刷新该页数据
                            addBeizhu(charSequence.toString().trim());
                        }
                    }

                }).show();
    }

    /**
     * Sends the remark with the return order id; request id 189 routes the reply to the branch
     * that reloads the order.
     */
    private void addBeizhu(String remark) {
        Map<String, Object> rejectedBody = new HashMap<>();
        rejectedBody.put("remarkRejectedId", tuihuo_id);
        rejectedBody.put("remarkDetail", remark);
        httpRequest(this, "/v1/rejected/doAddGysRejectedRemark.do", rejectedBody, 189);

    }

    @Override
    protected void onHttpRequestResult(ResponseBean response, int requestId) {
        super.onHttpRequestResult(response, requestId);
        if ("SUCCESS".equals(response.getCallStatus())) {
            if (requestId == 189) {
                // After a successful upload, listeners are told the remarks changed, and the order
                // is reloaded so the list shows what the server stored.
                ToastManager.showShortCenterText(context, "添加成功");
                EventBus.getDefault().post(new MessageEvent("TuiHuoBeiZhuActivity", null, 1));
                loadOrderData();
            } else if (requestId == 199) {
                TuiHuoOrderDetail tuiHuoOrderDetail = gson.fromJson(gson.toJson(response.getData()),
                        new TypeToken<TuiHuoOrderDetail>() {
                        }.getType());
                // Clear plus addAll keeps the adapter's list instance while the server's remark
                // list fully replaces the local content.
                orderRemarkList.clear();
                orderRemarkList.addAll(tuiHuoOrderDetail.getGysRejectedRemarks());
                rv_notes.getAdapter().notifyDataSetChanged();
            }
        }

    }

    private void loadOrderData() {
        Map<String, Object> map = new HashMap<>();
        // Fetches the whole return order by tuihuo_id; only its remark list is used here.
        map.put("id", tuihuo_id);
        httpRequest(this, "/v1/rejected/doGetRejectedInfo.do", map, 199);
    }


}
