/*
 * Binds each promotion goods row in a RecyclerView list to its image, price, stock text and chosen
 * quantity, and lets the user change that quantity with plus/minus buttons or a numeric input
 * dialog. Product data comes from the ZhPromotionGoodsBean passed to convert, while chosen
 * quantities live in goodsVOList at the same position. Every committed change writes the new
 * quantity into goodsVOList, copies the whole list into the shared Constants.list, then posts
 * message 1 to the caller's handler. Bounds come from the bean's min_qit and max_qit, where a
 * max_qit of 0 means there is no upper limit.
 */
package com.miraren.kxdh.dhadapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.infrastructure.utils.InputMethodUtil;
import com.infrastructure.utils.ToastManager;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhactivity.GoodsDetailsActivity_;
import com.miraren.kxdh.dhapplication.Constants;
import com.miraren.kxdh.dhbean.responsebean.PromotionGoodsVO;
import com.miraren.kxdh.dhbean.responsebean.ZhPromotionGoodsBean;
import com.miraren.kxdh.dhutils.DHUtils;
import com.miraren.kxdh.dhutils.FrescoUtil;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.math.BigDecimal;
import java.util.ArrayList;

/***
 * 满赠指定赠品赠送
 */

public class FreePromotionGoodsAdapter implements ItemViewDelegate {
    private Activity context;
    /**
     * Receives message 1 after each quantity change; sendMsg fills Constants.list before posting
     * to it.
     */
    private Handler handler;
    /**
     * Holds the quantities, indexed by adapter position, so it must stay aligned one-to-one with
     * the adapter's items.
     */
    private ArrayList<PromotionGoodsVO> goodsVOList;

    public FreePromotionGoodsAdapter(Activity context, Handler handler, ArrayList<PromotionGoodsVO> list) {
        this.context = context;
        this.handler = handler;
        this.goodsVOList = list;

    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_free_giftfixed;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        // Accepts every item, so all items use this layout and each must be a ZhPromotionGoodsBean
        // or the cast in convert fails.
        return true;
    }

    @Override
    public void convert(final ViewHolder holder, final Object o, final int position) {

        final ZhPromotionGoodsBean zhPromotionGoodsBean = (ZhPromotionGoodsBean) o;
        SimpleDraweeView image = holder.getView(R.id.iv_goods_img);

        FrescoUtil.setImage(image, zhPromotionGoodsBean.getPhoto_url());
        String danwei = zhPromotionGoodsBean.getSpecific_name();
        // The price is truncated, not rounded, to two decimals and joined with the unit name, e.g.
        // 3.456 with unit "box" shows "3.45/box".
        holder.setText(R.id.goods_price, zhPromotionGoodsBean.getSales_price().setScale(2, BigDecimal.ROUND_DOWN) + "/" + danwei);//单价
        // The shown quantity comes from goodsVOList rather than from the bean, so it reflects
        // earlier edits when the row is rebound.
        holder.setText(R.id.tv_goodsnum, goodsVOList.get(position).getPromotionGoodsQit() + "");//已点数量
        holder.setText(R.id.tv_goods_specifications, "可销售" + zhPromotionGoodsBean.getShowStockCountType());//可销售库存

        // The stock text is shown only when Constants.isStockOpen is "Y".
        holder.setVisible(R.id.tv_goods_specifications, "Y".equals(Constants.isStockOpen)|| "Y".equals(Constants.isStockOpen));//库存开关
        holder.setText(R.id.goods_name, zhPromotionGoodsBean.getGoods_name());

        final TextView tv_goodsnum = holder.getView(R.id.tv_goodsnum);
        //点击减
        holder.setOnClickListener(R.id.iv_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty count nothing happens; otherwise it drops by one only while above
                // min_qit, e.g. min 1 and shown 3 gives 2, while shown 1 gives the minimum toast.
                if (!TextUtils.isEmpty(tv_goodsnum.getText().toString().trim())) {

                    if (Integer.parseInt(tv_goodsnum.getText().toString()) > zhPromotionGoodsBean.getMin_qit()) {//如果输入数量大于最小购买值
                        int num = Integer.parseInt(tv_goodsnum.getText().toString().trim());
                        num = num - 1;
                        tv_goodsnum.setText(num + "");
                        goodsVOList.get(position).setPromotionGoodsQit(num);
                        sendMsg();
                    } else {
                        ToastManager.showShortCenterText(context, "最低购买" +zhPromotionGoodsBean.getMin_qit()  +"件");
                    }
                }
            }
        });
        //点击加
        holder.setOnClickListener(R.id.iv_add, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(tv_goodsnum.getText().toString().trim())) {
                    // Here a max_qit of 0 means no limit; with max 5, a shown 4 becomes 5, and a
                    // shown 5 gives the limit toast.
                    if (zhPromotionGoodsBean.getMax_qit() != 0) {
                        if (Integer.parseInt(tv_goodsnum.getText().toString()) < zhPromotionGoodsBean.getMax_qit()) {//小于限定值     加
                            int num = Integer.parseInt(tv_goodsnum.getText().toString().trim());
                            num = num + 1;
                            tv_goodsnum.setText(num + "");
                            goodsVOList.get(position).setPromotionGoodsQit(num);
                            sendMsg();
                        } else {
                            ToastManager.showShortCenterText(context, "最多限购"+zhPromotionGoodsBean.getMax_qit()+"件");
                        }
                    } else {
                        // With no upper limit the count always rises by one and is committed the
                        // same way as the limited branch.
                        int num = Integer.parseInt(tv_goodsnum.getText().toString().trim());
                        num = num + 1;
                        tv_goodsnum.setText(num + "");
                        goodsVOList.get(position).setPromotionGoodsQit(num);
                        sendMsg();
                    }
                }
            }
        });
        //单独更改数量
        holder.setOnClickListener(R.id.tv_goodsnum, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the number opens the dialog, which changes the row only on confirm.
                Click_changeNum(zhPromotionGoodsBean, position, tv_goodsnum);
            }
        });
      //跳转商品详情
        holder.setOnClickListener(R.id.iv_goods_img, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GoodsDetailsActivity_.class);
                intent.putExtra("goods_id", zhPromotionGoodsBean.getGoods_id());
                context.startActivity(intent);
            }
        });
    }

    /**
     * Shared by the dialog built in Click_changeNum and by watcher; each dialog opened reassigns
     * it, so watcher always edits the latest dialog's field.
     */
    private EditText edText;

    /**
     * 输入弹框
     *
     * @param zhPromotionGoodsBean
     * @param tv_goodsnum
     */
    void Click_changeNum(final ZhPromotionGoodsBean zhPromotionGoodsBean, final int position, final TextView tv_goodsnum) {
        View view = View.inflate(context, R.layout.popwindow_addgoods, null);
        // The dialog shows the inflated view; the cancel and confirm handlers below close it
        // through this reference.
        final Dialog dialog = DHUtils.popupDialog_Custom_popKeyboard(context, view, 265);
        edText =  view.findViewById(R.id.ed_text);
        edText.setText(tv_goodsnum.getText().toString().trim());
        // The same watcher instance is attached to every new dialog field, and it reads edText
        // rather than its argument.
        edText.addTextChangedListener(watcher);
        edText.setSelection(edText.getText().length());//光标定位到末尾
        InputMethodUtil.openKeybord(edText, context); //打开软键盘
        //减
        view.findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!TextUtils.isEmpty(edText.getText().toString().trim())) {
                    // The dialog's minus and plus buttons use the same bounds as the row buttons,
                    // but they only edit the text; nothing reaches goodsVOList until confirm.
                    if (Integer.parseInt(edText.getText().toString()) > zhPromotionGoodsBean.getMin_qit()) {//大于最小值    减
                        edText.setText((Integer.parseInt(edText.getText().toString()) - 1) + "");
                    } else {
                        ToastManager.showShortCenterText(context, "最低购买" + zhPromotionGoodsBean.getMin_qit()+ "件");
                    }
                }
            }
        });
        //加
        view.findViewById(R.id.iv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!TextUtils.isEmpty(edText.getText().toString().trim())) {
                    if (zhPromotionGoodsBean.getMax_qit() != 0) {//有最大限购
                        if (Integer.parseInt(edText.getText().toString()) < zhPromotionGoodsBean.getMax_qit()) {//小于最大值     加
                            edText.setText((Integer.parseInt(edText.getText().toString()) + 1) + "");
                        } else {
                            ToastManager.showShortCenterText(context, "最多限购" + zhPromotionGoodsBean.getMax_qit() + "件");
                        }
                    } else { //无限制
                        edText.setText((Integer.parseInt(edText.getText().toString()) + 1) + "");

                    }

                }

            }
        });
        //取消
        view.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        //确认
        view.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Confirm checks bounds again because typed input can bypass the buttons; on an
                // invalid value the dialog stays open.
                if (!TextUtils.isEmpty(edText.getText().toString().trim())) {
                    int num =
                            Integer.parseInt(edText.getText().toString().trim());
                    // With no upper limit, only the minimum is checked, e.g. min 2 accepts 2 or 50
                    // and rejects 1.
                    if (zhPromotionGoodsBean.getMax_qit() == 0) {//如果是无限制
                        if (num >= zhPromotionGoodsBean.getMin_qit()) {
                            {
                                tv_goodsnum.setText(edText.getText().toString().trim());
                                goodsVOList.get(position).setPromotionGoodsQit(num);
                                sendMsg();
                                dialog.dismiss();
                            }
                        } else {
                            ToastManager.showShortCenterText(context, "最低购买" + zhPromotionGoodsBean.getMin_qit()  + "件");
                        }
                    } else { //限购，不能大于最大值，不能小于最小值
                        // With limits, e.g. min 2 and max 10, 12 gives the maximum toast, 1 gives
                        // the minimum toast, and 6 is written to the row and list, then the dialog
                        // closes.
                        if (num > zhPromotionGoodsBean.getMax_qit()) {
                            ToastManager.showShortCenterText(context, "最多限购" + zhPromotionGoodsBean.getMax_qit() + "件");
                        } else if (num < zhPromotionGoodsBean.getMin_qit()) {
                            ToastManager.showShortCenterText(context, "最低购买" + zhPromotionGoodsBean.getMin_qit()  + "件");
                        } else {
                            tv_goodsnum.setText(edText.getText().toString().trim());
                            goodsVOList.get(position).setPromotionGoodsQit(num);
                            sendMsg();
                            dialog.dismiss();
                        }
                    }

                }
            }

        });

    }

    private void sendMsg() {
        Message msg = new Message();
        msg.what = 1;
        // The shared list is emptied and refilled with every entry, so it always mirrors all
        // current quantities rather than just the changed one.
        Constants.list.clear();
        Constants.list.addAll(goodsVOList);

        // The message is sent only after Constants.list is filled, so the handler sees the updated
        // quantities.
        handler.sendMessage(msg);
    }

    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String result = edText.getText().toString().trim();
            // One leading zero is stripped when the text has more than one character; setText runs
            // this listener again, so "007" becomes "07" and then "7", while a lone "0" is kept.
            if (result.length() > 1) {
                if ("0".equals(result.subSequence(0, 1))) {
                    edText.setText(result.subSequence(1, result.length()));
                }
            }
            // setText puts the cursor back at the start, so the cursor is moved to the end after
            // each change to keep typing appending.
            edText.setSelection(edText.getText().length());//光标定位到末尾
        }
    };
}
