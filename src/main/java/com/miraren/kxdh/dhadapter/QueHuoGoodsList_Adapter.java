/*
 * Lists goods with their stock count type and alert count, and lets the user edit a goods' alert
 * count in a dialog. The modify button opens the dialog seeded with the current value. Minus, plus
 * and typing change the EditText, and confirm posts a MessageEvent on the default EventBus with
 * the goods id and the new number, leaving the change itself to the subscriber. The shared edText
 * field links the dialog to the watcher, so both always work on the most recently opened dialog.
 */
package com.miraren.kxdh.dhadapter;

import android.app.Activity;
import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.facebook.drawee.view.SimpleDraweeView;
import com.infrastructure.utils.InputMethodUtil;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhbean.MessageEvent;
import com.miraren.kxdh.dhbean.ModifyNum;
import com.miraren.kxdh.dhbean.responsebean.QueHuoGoodsInfo;
import com.miraren.kxdh.dhutils.DHUtils;
import com.miraren.kxdh.dhutils.FrescoUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import de.greenrobot.event.EventBus;

import java.util.List;

public class QueHuoGoodsList_Adapter extends CommonAdapter{
    private Activity context;
    public QueHuoGoodsList_Adapter(Activity context, int layoutId, List datas) {
        super(context, layoutId, datas);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder holder, Object o, int position) {
        final QueHuoGoodsInfo goodsInfo = (QueHuoGoodsInfo) o;

        holder.setText(R.id.goods_name,  goodsInfo.getGoodsName());
        holder.setText(R.id.stick_num,  goodsInfo.getStockCountType());
        String danwei = goodsInfo.getSpecific_name();//单位
        // Alert count with the unit name appended directly, with no space.
        holder.setText(R.id.stockAlertcount,  goodsInfo.getStockAlertcount()+danwei);
        SimpleDraweeView simpleDraweeView = holder.getView(R.id.iv_goods_img);
        FrescoUtil.setImage(simpleDraweeView, goodsInfo.getGoodsImageUrl());
        holder.setOnClickListener(R.id.tv_modify, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Click_changeNum(goodsInfo.getStockAlertcount(),goodsInfo);
            }
        });
          simpleDraweeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
    /**
     * Shared by every dialog; it reads the edText field rather than the Editable passed in, so it
     * acts on the latest dialog's field.
     */
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String result = edText.getText().toString().trim();
            // Drops one leading zero per pass, e.g. 05 becomes 5; setText re-enters
            // afterTextChanged, so 007 becomes 07 and then 7, while a lone 0 stays.
            if (result.length() > 1 && "0".equals(result.subSequence(0, 1))) {
                edText.setText(result.subSequence(1, result.length()));
            }
            // Keeps the cursor at the end after a rewrite or after typing.
            edText.setSelection(edText.getText().length());
        }
    };
    /**
     * Reassigned on each Click_changeNum; the watcher and the button listeners read it when they
     * fire.
     */
    EditText edText;

    /**
     * name is the starting value shown, the goods' current alert count.
     */
    void Click_changeNum(long name, final QueHuoGoodsInfo goodsInfo){
        View view = View.inflate(context, R.layout.popwindow_modgoods, null);
        final Dialog dialog = DHUtils.popupDialog_Custom_popKeyboard(context, view,270);
        edText = (EditText) view.findViewById(R.id.ed_text);
        edText.setText(name+"");
        edText.addTextChangedListener(watcher);
        edText.setSelection(edText.getText().length());
        InputMethodUtil.openKeybord(edText, context);
        view.findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edText.getText().toString().trim().length() == 0) {
                    return;
                }
                // Minus stops at 0, while plus has no upper bound; both ignore empty text.
                if (Integer.parseInt(edText.getText().toString()) > 0) {
                    edText.setText((Integer.parseInt(edText.getText().toString())-1)+"");
                }
            }
        });
        view.findViewById(R.id.iv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edText.getText().toString().trim().length() == 0) {
                    return;
                }
                edText.setText(Integer.parseInt(edText.getText().toString()) + 1 + "");
            }
        });
        view.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edText.getText().toString().trim().length() == 0) {
                    return;
                }
                long num = Long.parseLong(edText.getText().toString().trim());
                // Posts with the activity tag and 2 as the last argument; the dialog closes only
                // after posting, and empty input leaves it open.
                EventBus.getDefault().post(new MessageEvent("QueHuoActivity", new ModifyNum(goodsInfo.getId(),num), 2));
                dialog.dismiss();
            }
        });

    }

}
