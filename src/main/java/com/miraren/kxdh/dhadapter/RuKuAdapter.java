/*
 * Binds each inbound-order record (RuKuBean) into a RecyclerView row: order number, goods count
 * and total, formatted time, a status label and an inbound-type label. The status string decides
 * which of three action views the row shows. The cancel and delete actions open MaterialDialogs.
 * Their confirm callbacks put the order id and an auditFlag into a map and post it on the default
 * EventBus with source "RuKuAdapter" and code 180; whichever subscriber handles that event does
 * the actual work. The load-confirm action and a tap on the count row both start
 * RuKuDetailAclvity_ with the order id as extra "inId".
 */
package com.miraren.kxdh.dhadapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhactivity.glactivity.RuKuDetailAclvity_;
import com.miraren.kxdh.dhbean.MessageEvent;
import com.miraren.kxdh.dhbean.responsebean.RuKuBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class RuKuAdapter extends CommonAdapter {
    private Context context;
    public RuKuAdapter(Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
        // Kept for building dialogs, resolving colours and starting the detail activity from
        // listeners.
        this.context = context;
    }
    /**
     * One pair for the whole adapter, shared by every row: each cancel click overwrites both with
     * the views of the dialog it has just built, and that dialog's positive callback reads them
     * when the user confirms.
     */
    RadioGroup radioGroup;
    EditText beizhu;
    @Override
    protected void convert(ViewHolder holder, Object o, int i) {
        final RuKuBean ruKuBean= (RuKuBean) o;
        holder.setText(R.id.ruku_id,ruKuBean.getInNo());
        // The count, a fixed Chinese separator and the total are joined into one string, e.g.
        // count 3 and total 120 give "3种总数120".
        holder.setText(R.id.ruku_num,ruKuBean.getGoodsCount()+"种总数"+ruKuBean.getGoodsTotal());
        // The inTime value is handed to Date as epoch milliseconds and printed with a fixed
        // pattern under the China locale.
        holder.setText(R.id.ruku_time,new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(ruKuBean.getInTime())));
        final TextView textView= (TextView) holder.getView(R.id.ruku_status);
        final TextView zuofei= (TextView) holder.getView(R.id.zuofei);
        final TextView delete= (TextView) holder.getView(R.id.delete);
        final TextView zhuangche= (TextView) holder.getView(R.id.zhuangche);
        zuofei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is only built here; it is shown at the end of this click handler,
                // after its custom radio group and remark field are wired up.
                final MaterialDialog  dialog= new MaterialDialog.Builder(context)
                        .title("作废订单")
                        .customView(R.layout.act_zuifei, true)
                        .positiveText("确定")
                        .negativeText("取消")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                                Map<String,Object> map=new HashMap<>();
                                map.put("id",ruKuBean.getId());
                                // auditFlag 1 marks a cancel; delete posts the same source and
                                // code with flag 4, so the subscriber tells the two apart by this
                                // value.
                                map.put("auditFlag",1);
                                map.put("inCancelDetail",beizhu.getText().toString().trim());
                                // Each of the three radio ids maps to a fixed reason text; if the
                                // checked id matches none of them, the map gets no inCancelReason
                                // key.
                                int checkId=radioGroup.getCheckedRadioButtonId();
                                if(checkId==R.id.r1) {
                                    map.put("inCancelReason","个人仓位货源充足");
                                }else if(checkId==R.id.r2){
                                    map.put("inCancelReason","主仓库库存不足");
                                }else if(checkId==R.id.r3){
                                    map.put("inCancelReason","其他");
                                }
                                EventBus.getDefault().post(new MessageEvent("RuKuAdapter",map, 180));
                            }
                        }).build();
                int checkedIded=R.id.r1;
                // A one-element array lets the anonymous listener below remember and update the
                // previous selection, because locals captured by it must be effectively final.
                final int[] lastCheckedId={checkedIded};
               radioGroup=(RadioGroup) dialog.getCustomView().findViewById(R.id.rg_zuifei_check);
               beizhu= (EditText) dialog.getCustomView().findViewById(R.id.zufei_beizhu);
                // The default r1 is checked before the listener is set, so this first check does
                // not go through the recolouring logic.
                radioGroup.check(checkedIded);
                radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                        // The new choice turns blue and the previous one turns grey. For example,
                        // moving from r1 to r2 colours r2 blue, greys r1, and stores r2 as the
                        // last id. Re-reporting the same id skips the greying, so that button
                        // stays blue.
                        final RadioButton radioButton= (RadioButton) dialog.getCustomView().findViewById(checkedId);
                        radioButton.setTextColor(context.getResources().getColor(R.color.bg_blue));
                        RadioButton radioButton1= (RadioButton) dialog.getCustomView().findViewById(lastCheckedId[0]);
                        if (lastCheckedId[0] != checkedId) {
                            radioButton1.setTextColor(context.getResources().getColor(R.color.color_9));
                        }
                        lastCheckedId[0]=checkedId;
                    }
                });
                dialog.show();
            }
        });
        // Same navigation as the count-row tap further down: the detail screen receives this
        // order's id as "inId".
        zhuangche.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, RuKuDetailAclvity_.class);
                intent.putExtra("inId",ruKuBean.getId());
                context.startActivity(intent);
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the cancel dialog, this confirmation needs no extra input, so it is built
                // and shown in one chain.
                new MaterialDialog.Builder(context)
                        .content("确定删除订单?")
                        .positiveText("确定")
                        .negativeText("取消")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                                Map<String,Object> map=new HashMap<>();
                                map.put("id",ruKuBean.getId());
                                map.put("auditFlag",4);
                                EventBus.getDefault().post(new MessageEvent("RuKuAdapter",map, 180));
                            }
                        })
                        .show();
            }
        });
        // Only these seven statuses set the label, colour and button visibility. Cancel is offered
        // only for UNAUDIT, load-confirm only for PARTSEND, AUDITED and PENDINGSTORAGE, and delete
        // only for ISCANCEL.
        switch (ruKuBean.getInStatus()){
            case "UNAUDIT":
                textView.setText("待审核");
                zhuangche.setVisibility(View.GONE);
                zuofei.setVisibility(View.VISIBLE);
                delete.setVisibility(View.GONE);
                textView.setTextColor(context.getResources().getColor(R.color.orange2));
                break;
            case "WAITSEND":
                // WAITSEND shows the same label and colour as UNAUDIT, but hides the cancel
                // action.
                textView.setText("待审核");
                zhuangche.setVisibility(View.GONE);
                zuofei.setVisibility(View.GONE);
                delete.setVisibility(View.GONE);
                textView.setTextColor(context.getResources().getColor(R.color.orange2));
                break;
            case "PARTSEND":
                textView.setText("待装车确认");
                zhuangche.setVisibility(View.VISIBLE);
                zuofei.setVisibility(View.GONE);
                delete.setVisibility(View.GONE);
                textView.setTextColor(context.getResources().getColor(R.color.orange2));
                break;
            case "AUDITED":
                textView.setText("待装车确认");
                zhuangche.setVisibility(View.VISIBLE);
                zuofei.setVisibility(View.GONE);
                delete.setVisibility(View.GONE);
                textView.setTextColor(context.getResources().getColor(R.color.orange2));
                break;
            case "PENDINGSTORAGE":
                zhuangche.setVisibility(View.VISIBLE);
                zuofei.setVisibility(View.GONE);
                delete.setVisibility(View.GONE);
                textView.setTextColor(context.getResources().getColor(R.color.orange2));
                textView.setText("待装车确认");
                break;
            case "ISFINISH":
                zhuangche.setVisibility(View.GONE);
                zuofei.setVisibility(View.GONE);
                delete.setVisibility(View.GONE);
                textView.setTextColor(context.getResources().getColor(R.color.bg_blue));
                textView.setText("已完成");
                break;
            case "ISCANCEL":
                textView.setText("已作废");
                delete.setVisibility(View.VISIBLE);
                zhuangche.setVisibility(View.GONE);
                zuofei.setVisibility(View.GONE);
                textView.setTextColor(context.getResources().getColor(R.color.color_9));
                break;
        }
        final TextView intype= (TextView) holder.getView(R.id.intype);
        // Same null rule as the status switch; any other type clears the label.
        switch (ruKuBean.getInType()){
            case "TOLOAN":
                intype.setText("借货入库");
                break;
            case "OVERAGE":
                intype.setText("核销盘盈入库");
                break;
            default:
                intype.setText("");
                break;
        }

        // A tap on the count area opens the same detail screen as the load-confirm action.
        holder.setOnClickListener(R.id.ll_ruku_num, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, RuKuDetailAclvity_.class);
                intent.putExtra("inId",ruKuBean.getId());
                context.startActivity(intent);
            }
        });
    }
}
