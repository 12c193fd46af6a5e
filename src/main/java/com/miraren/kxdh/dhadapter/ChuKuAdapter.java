/*
 * Binds stock-out records to list rows that show the number, the item count and total, the time, a
 * type label and a status label. The status decides which of three action buttons the row shows.
 * Cancel and delete each open a confirmation dialog, then post an EventBus message with a map of
 * request fields rather than calling anything directly. The detail button and a tap on the count
 * area both open a detail screen, picked by whether the record is a SALE. The cancel dialog's
 * views are kept in instance fields that its confirm callback reads later.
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
import com.miraren.kxdh.dhactivity.glactivity.ChuKuDetailAclvity2_;
import com.miraren.kxdh.dhactivity.glactivity.ChuKuDetailAclvity_;
import com.miraren.kxdh.dhbean.MessageEvent;
import com.miraren.kxdh.dhbean.responsebean.CHuKuBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ChuKuAdapter extends CommonAdapter {

    private Context context;
    /**
     * Shared by all rows and overwritten each time a cancel dialog opens. The confirm callback
     * reads them only when pressed, so it always sees the views of the most recently built dialog.
     */
    RadioGroup radioGroup;
    EditText beizhu;
    public ChuKuAdapter(Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
        this.context = context;
    }


    @Override
    protected void convert(ViewHolder holder, Object t, int i) {

        final CHuKuBean cHuKuBean = (CHuKuBean) t;
        holder.setText(R.id.ruku_id, cHuKuBean.getOutNo());
        // Shows the item count, the literal text, then the total quantity: a count of 3 and a
        // total of 20 give "3种总数20".
        holder.setText(R.id.ruku_num, cHuKuBean.getGoodsCount() + "种总数" + cHuKuBean.getGoodsTotal());
        // getOutTime is taken as epoch milliseconds and formatted with the China locale.
        holder.setText(R.id.ruku_time, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(cHuKuBean.getOutTime())));
        String type;
        // Maps the out type to a label. Any type not listed falls back to the same label as
        // BACKSTORAGE.
        switch (cHuKuBean.getOutType()) {
            case "BACKSTORAGE":
                type = "返仓出库";
                break;
            case "WASTE":
                type = "耗损出库";
                break;
            case "LOSS":
                type = "核销盘亏入库";
                break;
            case "OTHER":
                type = "其他出库";
                break;
            case "SALE":
                type = "销售出库";
                break;
            default:
                type = "返仓出库";
                break;
        }
        holder.setText(R.id.intype, type);
        TextView textView = holder.getView(R.id.ruku_status);
        final TextView zuofei = holder.getView(R.id.zuofei);
        final TextView delete = holder.getView(R.id.delete);
        final TextView zhuangche = holder.getView(R.id.zhuangche);
        // Cancel builds a dialog with a reason radio group and a remark field, and posts the
        // collected values when the user confirms.
        zuofei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final MaterialDialog dialog = new MaterialDialog.Builder(context)
                        .title("作废订单")
                        .customView(R.layout.act_zuifei2, true)
                        .positiveText("确定")
                        .negativeText("取消")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                                // The id, auditFlag 1 and the trimmed remark are always sent.
                                // outCancelReason is added only when r1, r2 or r3 is checked, and
                                // r1 is preselected below.
                                Map<String, Object> data = new HashMap<>();
                                data.put("id", cHuKuBean.getId());
                                data.put("auditFlag", 1);
                                data.put("outCancelDetail", beizhu.getText().toString().trim());
                                int checkId = radioGroup.getCheckedRadioButtonId();
                                if(checkId==R.id.r1){
                                    data.put("outCancelReason", "个人仓位货源不足");
                                }
                                else if(checkId==R.id.r2){
                                    data.put("outCancelReason", "主仓库库存充足");
                                }else if(checkId==R.id.r3){
                                    data.put("outCancelReason", "其他");
                                }
                                EventBus.getDefault().post(new MessageEvent("ChuKuAdapter", data, 180));
                            }
                        })
                        .build();
                // Both fields are assigned after build() but before show(), so they are set before
                // the confirm callback can use them.
                int checkedIded = R.id.r1;
                radioGroup = (RadioGroup) dialog.getCustomView().findViewById(R.id.rg_zuifei_check);
                beizhu = (EditText) dialog.getCustomView().findViewById(R.id.zufei_beizhu);
                radioGroup.check(checkedIded);
                // Sets the newly checked button's text to R.color.bg_blue and resets the last one
                // to R.color.color_9. lastId starts at r1 to match the preselection.
                radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    private int lastId = R.id.r1;

                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {

                        ((RadioButton) dialog.getCustomView().findViewById(lastId)).setTextColor(context.getResources().getColor(R.color.color_9));
                        RadioButton radioButton = (RadioButton) dialog.getCustomView().findViewById(i);
                        radioButton.setTextColor(context.getResources().getColor(R.color.bg_blue));
                        lastId = i;
                    }
                });
                dialog.show();
            }
        });
        // Delete posts the same kind of event as cancel, but the map holds only the id and
        // auditFlag 4, and it is sent only after the user confirms.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new MaterialDialog.Builder(context)
                        .content("确定删除订单?")
                        .positiveText("确定")
                        .negativeText("取消")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                                Map<String, Object> data = new HashMap<>();
                                data.put("id", cHuKuBean.getId());
                                data.put("auditFlag", 4);
                                EventBus.getDefault().post(new MessageEvent("ChuKuAdapter", data, 180));
                            }
                        }).show();
            }
        });
        // SALE records open ChuKuDetailAclvity2_ and all others open ChuKuDetailAclvity_, each
        // given the record id as outId. The row tap below repeats this routing.
        zhuangche.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("SALE".equals(cHuKuBean.getOutType())) {
                    Intent in = new Intent(context, ChuKuDetailAclvity2_.class);
                    in.putExtra("outId", cHuKuBean.getId());
                    context.startActivity(in);
                } else {
                    Intent in = new Intent(context, ChuKuDetailAclvity_.class);
                    in.putExtra("outId", cHuKuBean.getId());
                    context.startActivity(in);

                }
            }
        });

        holder.setOnClickListener(R.id.ll_ruku_num, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("SALE".equals(cHuKuBean.getOutType())) {
                    Intent in = new Intent(context, ChuKuDetailAclvity2_.class);
                    in.putExtra("outId", cHuKuBean.getId());
                    context.startActivity(in);
                } else {
                    Intent in = new Intent(context, ChuKuDetailAclvity_.class);
                    in.putExtra("outId", cHuKuBean.getId());
                    context.startActivity(in);
                }
            }
        });
        // Each listed case sets all three buttons because holders are reused between rows. UNAUDIT
        // shows cancel only for non-SALE records, AUDITED and PARTSEND show the detail button,
        // ISCANCEL shows delete, and ISFINISH and WAITSEND show none. A status not listed here
        // changes nothing on the row.
        switch (cHuKuBean.getOutStatus()) {
            case "UNAUDIT":
                textView.setText("待审核");
                if ("SALE".equals(cHuKuBean.getOutType())) {
                    zuofei.setVisibility(View.GONE);
                } else {
                    zuofei.setVisibility(View.VISIBLE);
                }
                zhuangche.setVisibility(View.GONE);
                delete.setVisibility(View.GONE);
                textView.setTextColor(context.getResources().getColor(R.color.orange2));
                break;
            case "AUDITED":
                textView.setText("待出库确认");

                zuofei.setVisibility(View.GONE);
                delete.setVisibility(View.GONE);
                zhuangche.setVisibility(View.VISIBLE);
                textView.setTextColor(context.getResources().getColor(R.color.orange2));
                break;
            case "ISCANCEL":
                textView.setText("已作废");
                delete.setVisibility(View.VISIBLE);
                zuofei.setVisibility(View.GONE);
                zhuangche.setVisibility(View.GONE);
                textView.setTextColor(context.getResources().getColor(R.color.color_9));
                break;
            case "ISFINISH":
                zuofei.setVisibility(View.GONE);
                delete.setVisibility(View.GONE);
                zhuangche.setVisibility(View.GONE);
                textView.setTextColor(context.getResources().getColor(R.color.bg_blue));
                textView.setText("已完成");
                break;
            case "PARTSEND":
                textView.setText("待出库确认");

                zuofei.setVisibility(View.GONE);
                delete.setVisibility(View.GONE);
                zhuangche.setVisibility(View.VISIBLE);
                textView.setTextColor(context.getResources().getColor(R.color.orange2));
                break;

            case "WAITSEND":
                textView.setText("待审核");
                zhuangche.setVisibility(View.GONE);
                delete.setVisibility(View.GONE);
                zuofei.setVisibility(View.GONE);


                break;
        }

    }

}
