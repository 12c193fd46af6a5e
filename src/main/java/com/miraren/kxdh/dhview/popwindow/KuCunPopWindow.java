/*
 * Shows a stock panel for one KuCun item that slides in from the left, listing its sales units as
 * selectable tags with a quantity counter. The constructor looks up the views and then calls
 * initView, which fills the header, works out the smallest unit and wires every click. The panel
 * can edit the stock alert count (request 130), add the chosen quantity as a return entry with a
 * stock check (102), or add it as a borrow entry (103). onHttpRequestResult handles the replies
 * for all three ids. A separate dialog edits the quantity and hands the value back through a
 * Handler.
 */
package com.miraren.kxdh.dhview.popwindow;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.utils.InputMethodUtil;
import com.infrastructure.utils.ToastManager;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhbean.MessageEvent;
import com.miraren.kxdh.dhbean.responsebean.KuCun;
import com.miraren.kxdh.dhbean.responsebean.KuCunGoddsUnit;
import com.miraren.kxdh.dhutils.DHUtils;
import com.miraren.kxdh.dhutils.FrescoUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 库存弹框
 */
public class KuCunPopWindow extends BasePopwindWindow {
    Context mContent;
    KuCun goodsInfo;
    View view;
    TagFlowLayout tagFlowLayout;
    /**
     * Index into getGoodsSalesUnitVOs of the selected unit; it starts at 0 and is used both for
     * tag highlighting and for the request bodies.
     */
    int Checkedid = 0;
    TextView tv_confirm;
    //头部
    SimpleDraweeView simpleDraweeView;
    TextView tv_name;
    TextView tv_goodsnum;
    TextView stock_num;
    TextView yujin_num;
    TextView yujin_danwei;
    LayoutInflater inflater;
    /**
     * Name of the unit with the smallest getGoodsSalesUnit; it stays null if the unit list is
     * empty.
     */
    String mini_danwei = null;
    long mwId;
    /**
     * Alert count typed in the dialog, held until request 130 succeeds.
     */
    long pendingAlertcount;

    /**
     * All view lookups must finish before initView runs, since initView writes to those fields
     * straight away.
     */
    public KuCunPopWindow(Activity context, final KuCun goodsInfo, long mwId) {
        super(context);
        mContent = context;
        this.goodsInfo = goodsInfo;
        this.mwId = mwId;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.popwindow_kucun_filter, null);

        yujin_num = (TextView) view.findViewById(R.id.yujin_num);
        yujin_danwei = (TextView) view.findViewById(R.id.yujin_danwei);
        tagFlowLayout = (TagFlowLayout) view.findViewById(R.id.id_flowlayout);
        tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        simpleDraweeView = (SimpleDraweeView) view.findViewById(R.id.iv_goods_img);
        tv_name = (TextView) view.findViewById(R.id.goods_name);
        tv_goodsnum = (TextView) view.findViewById(R.id.tv_goodsnum);
        stock_num = (TextView) view.findViewById(R.id.stock_num);
        initView();

        // 设置View
        this.setContentView(view);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体是否获取焦点
        this.setFocusable(true);
        // 设置弹出窗体的动画
        this.setAnimationStyle(R.style.AnimLeft);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(new BitmapDrawable());

    }

    void initView() {
        FrescoUtil.setImage(simpleDraweeView, goodsInfo.getGoodsImageUrl());
        tv_name.setText(goodsInfo.getGoodsName());
        tv_goodsnum.setText("1");
        // Scan for the smallest unit size. For example, with units of size 12 and 1, the 1-size
        // unit wins and its name becomes mini_danwei. Because the test is strict <, ties keep the
        // earlier unit.
        int zuixiao_unit = Integer.MAX_VALUE;
        for (KuCunGoddsUnit kuCunGoddsUnit : goodsInfo.getGoodsSalesUnitVOs()) {
            if (kuCunGoddsUnit.getGoodsSalesUnit() < zuixiao_unit) {
                zuixiao_unit = kuCunGoddsUnit.getGoodsSalesUnit();
                mini_danwei = (kuCunGoddsUnit.getGoodsUnitName());
            }
        }
        stock_num.setText(goodsInfo.getStockCountType());
        yujin_num.setText(goodsInfo.getStockAlertcount() + "");
        yujin_danwei.setText(mini_danwei);

        // Each tag shows the unit's package text, in the same order as getGoodsSalesUnitVOs, so a
        // tag's position maps directly to Checkedid.
        tagFlowLayout.setAdapter(new TagAdapter<KuCunGoddsUnit>(goodsInfo.getGoodsSalesUnitVOs()) {

            @Override
            public View getView(FlowLayout parent, int position, KuCunGoddsUnit kuCunGoddsUnit) {
                TextView tv = (TextView) context.getLayoutInflater().inflate(R.layout.item_size,
                        parent, false);
                tv.setText(kuCunGoddsUnit.getGoodsPackageSpecific());
                return tv;
            }
        });
        //默认选中第一个
        tagFlowLayout.getAdapter().setSelectedList(new int[]{Checkedid});
        // Returning false leaves the library's own click handling in place.
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {

            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                //如果重复点击一个选项则选中
                if (Checkedid == position) {

                    // Tapping the already selected tag rebuilds the adapter and selects Checkedid
                    // again, so that unit stays highlighted.
                    tagFlowLayout.setAdapter(new TagAdapter<KuCunGoddsUnit>(goodsInfo.getGoodsSalesUnitVOs()) {

                        @Override
                        public View getView(FlowLayout parent, int position, KuCunGoddsUnit kuCunGoddsUnit) {
                            TextView tv = (TextView) context.getLayoutInflater().inflate(R.layout.item_size,
                                    parent, false);
                            tv.setText(kuCunGoddsUnit.getGoodsPackageSpecific());
                            return tv;
                        }
                    });
                    tagFlowLayout.getAdapter().setSelectedList(new int[]{Checkedid});
                } else {
                    // A tap on a different tag only moves Checkedid; the library does the
                    // highlighting.
                    Checkedid = position;

                }
                // The quantity goes back to 1 after any tag tap, because the count is measured in
                // the selected unit.
                tv_goodsnum.setText("1");
                return false;
            }
        });

        yujin_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Input must be numeric, 1 to 12 characters long and non-empty, and it is
                // prefilled with the current alert count. The title shows the smallest unit the
                // count is expressed in.
                new MaterialDialog.Builder(context)
                        .title("设置库存预警值(" + mini_danwei + ")")
                        .content("请输预警值")
                        .inputType(InputType.TYPE_CLASS_NUMBER)
                        .inputRange(1, 12)
                        .negativeText("取消")
                        .positiveText("确定")
                        .input("请输预警值,不能为空", "" + goodsInfo.getStockAlertcount(), false, new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {

                                Map<String, Object> bodyMap = new HashMap<String, Object>();
                                bodyMap.put("id", goodsInfo.getId());
                                bodyMap.put("stockAlertcount", input.toString().trim());

                                // Request id 130 routes the reply to the alert branch of
                                // onHttpRequestResult. The new count is kept as pending and only
                                // stored locally by the success branch. Input is required,
                                // numeric and at most 12 digits, so parseLong fits in a long.
                                httpRequest(context, "/movewarehouseShopcart/updateHomeRecommendGoods.do", bodyMap, 130);
                                pendingAlertcount = Long.parseLong(input.toString().trim());
                            }
                        }).show();
            }
        });
        // Adds the quantity as a return ("BACK") entry for warehouse mwId, after checking it
        // against stock.
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Converts the quantity into smallest units. For example, 3 of a 12-size unit
                // gives 36, which is compared with getStockCount.
                long input_num = Long.parseLong(tv_goodsnum.getText().toString())
                        * goodsInfo.getGoodsSalesUnitVOs().get(Checkedid).getGoodsSalesUnit();

                // If the amount exceeds stock, only a toast is shown and no request is sent.
                if (input_num > goodsInfo.getStockCount()) {
                    ToastManager.showShortCenterText(context, "你的库存只有" + goodsInfo.getStockCount() + mini_danwei);

                } else {

                    Map<String, Object> bodyMap = new HashMap<String, Object>();
                    bodyMap.put("goods_sales_info_id", goodsInfo.getGoodsSalesUnitVOs().get(Checkedid).getGoodsSalesId());

                    bodyMap.put("goods_qit", Long.parseLong(tv_goodsnum.getText().toString()));
                    bodyMap.put("shopcart_flag", "BACK");
                    bodyMap.put("goods_id", goodsInfo.getGoodsId());
                    bodyMap.put("mwId", mwId);
                    // A non-cancellable progress dialog covers the wait for request 102.
                    showProgressDialogIsCancelable("", false);
                    httpRequest(context, "/movewarehouseShopcart/doAddMoveWarehouseShopCart.do", bodyMap, 102);

                }


            }
        });

        // The tv_cancle button sends a "BORROW" entry with request id 103. Unlike the return path,
        // it runs no stock check and does not send mwId.
        view.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> bodyMap = new HashMap<String, Object>();
                bodyMap.put("goods_sales_info_id", goodsInfo.getGoodsSalesUnitVOs().get(Checkedid).getGoodsSalesId());

                bodyMap.put("goods_qit", Long.parseLong(tv_goodsnum.getText().toString()));
                bodyMap.put("shopcart_flag", "BORROW");
                bodyMap.put("goods_id", goodsInfo.getGoodsId());
                showProgressDialogIsCancelable("", false);
                httpRequest(context, "/movewarehouseShopcart/doAddMoveWarehouseShopCart.do", bodyMap, 103);
            }
        });


        view.findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {//--
            @Override
            public void onClick(View v) {

                long input_num = Long.parseLong(tv_goodsnum.getText().toString());
                // Decrements only while the count is positive, so 1 can go to 0 but 0 stays at 0.
                if (input_num > 0) {
                    input_num--;
                    tv_goodsnum.setText(input_num + "");


                }

            }
        });
        // Increment has no upper bound; stock is checked only on confirm.
        view.findViewById(R.id.iv_add).setOnClickListener(new View.OnClickListener() {//++
            @Override
            public void onClick(View v) {

                long input_num = Long.parseLong(tv_goodsnum.getText().toString());
                input_num++;
                tv_goodsnum.setText(input_num + "");

            }
        });

        view.findViewById(R.id.tv_goodsnum).setOnClickListener(new View.OnClickListener() {//点击弹出输入框
            @Override
            public void onClick(View v) {
                Click_changeNum();
            }
        });

        // The panel is ll_pop, so an ACTION_UP left of its left edge counts as an outside tap and
        // dismisses. Every touch on the root is consumed.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int left = view.findViewById(R.id.ll_pop).getLeft();
                int x = (int) event.getX();
                if (event.getAction() == MotionEvent.ACTION_UP && x < left) {
                    dismiss();
                }
                return true;
            }
        });


    }

    EditText edText;
    /**
     * Receives the Long that the quantity dialog's confirm button sends and writes its text into
     * tv_goodsnum. It runs on the looper of the thread that built the popup.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String num = msg.obj.toString();
            tv_goodsnum.setText(num);
        }
    };

    /**
     * Opens a dialog with its own -/+ buttons and an edit field, prefilled with the current
     * quantity, cursor at the end and keyboard open. The quantity label changes only when confirm
     * is pressed with a non-empty field.
     */
    void Click_changeNum() {
        View view = View.inflate(context, R.layout.popwindow_modgoods2, null);
        final Dialog dialog = DHUtils.popupDialog_Custom_popKeyboard(context, view, 270);
        edText = (EditText) view.findViewById(R.id.ed_text);
        edText.setText(tv_goodsnum.getText().toString().trim());
        edText.addTextChangedListener(watcher);
        edText.setSelection(edText.getText().length());
        InputMethodUtil.openKeybord(edText, context);

        view.findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {//--
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(edText.getText().toString().trim())) {
                    // Like the panel's minus button, this stops at 0.
                    if(Long.parseLong(edText.getText().toString())>0){
                        edText.setText(Long.parseLong(edText.getText().toString()) - 1 + "");
                    }



                }

            }
        });
        view.findViewById(R.id.iv_add).setOnClickListener(new View.OnClickListener() {//++
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(edText.getText().toString().trim())) {
                    edText.setText(Long.parseLong(edText.getText().toString()) + 1 + "");

                }

            }
        });


        view.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DHUtils.closeKeyboard(context);
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field makes confirm do nothing, and the dialog stays open.
                if (!TextUtils.isEmpty(edText.getText().toString().trim())) {

                    Message msg = new Message();
                    msg.obj = Long.parseLong(edText.getText().toString().trim());
                    handler.sendMessage(msg);
                    DHUtils.closeKeyboard(context);
                    dialog.dismiss();
                }
            }
        });


    }

    /**
     * Strips leading zeros from the quantity field.
     */
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String result = edText.getText().toString().trim();
            // Removes one leading zero when there is more than one character. The setText
            // re-enters this method, so "007" becomes "07" and then "7", while a lone "0" is kept.
            if (result.length() > 1) {
                if ("0".equals(result.subSequence(0, 1))) {
                    edText.setText(result.subSequence(1, result.length()));
                }
            }
            // Setting the text resets the cursor, so it is moved back to the end after every
            // change.
            edText.setSelection(edText.getText().length());
        }
    };

    /**
     * Runs the base handling first, then acts only on a "SUCCESS" call status; for any other
     * status nothing here changes.
     */
    @Override
    protected void onHttpRequestResult(ResponseBean responseBean, int requestId) {
        super.onHttpRequestResult(responseBean, requestId);
        if ("SUCCESS".equals(responseBean.getCallStatus())) {

            if (requestId == 102) {
                ToastManager.showShortCenterSuccessText(context, "加入返仓单成功！");
            } else if (requestId == 130) {
                ToastManager.showShortCenterSuccessText(context, "预警值设置成功");
                // The pending count is stored and shown only now, so a failed request leaves the
                // old value on screen.
                goodsInfo.setStockAlertcount(pendingAlertcount);
                yujin_num.setText("" + goodsInfo.getStockAlertcount());
            } else if (requestId == 103) {
                ToastManager.showShortCenterSuccessText(context, "加入借货单成功！");
            }
            // Every successful request id, not just 102 and 103, posts this refresh event tagged
            // "CangWeiActivity".
            EventBus.getDefault().post(new MessageEvent("CangWeiActivity", "success", 1));
        }
    }
}
