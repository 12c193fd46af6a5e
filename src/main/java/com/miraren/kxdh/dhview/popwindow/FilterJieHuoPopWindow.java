/*
 * A popup for choosing one sales specification of a goods item and a quantity, which it then
 * submits to the move-warehouse shop cart endpoint with shopcart_flag BORROW. Checkedid is the
 * selected entry's index, shared by the tag click handler, the stock and unit labels, and the
 * confirm request. The quantity exists only as the text of tv_goodsnum. The plus and minus buttons
 * edit it in place, while a separate input dialog passes its value back through handler. A SUCCESS
 * reply to request 102 shows a toast, posts a MessageEvent on EventBus and dismisses the popup.
 */
package com.miraren.kxdh.dhview.popwindow;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.utils.InputMethodUtil;
import com.infrastructure.utils.ToastManager;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhbean.MessageEvent;
import com.miraren.kxdh.dhbean.responsebean.JieHuoGoodsInfo;
import com.miraren.kxdh.dhutils.DHUtils;
import com.miraren.kxdh.dhutils.FrescoUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class FilterJieHuoPopWindow extends BasePopwindWindow{
    View view;
    Context mContent;
    LayoutInflater inflater;
    JieHuoGoodsInfo goodsInfo;
    TagFlowLayout tagFlowLayout;
    SimpleDraweeView simpleDraweeView;
    TextView tv_name,tv_goodsnum,sale_danwei,tv_confirm,stock_num;
    EditText edText;
    int Checkedid=0;

    /**
     * Binds every view field before calling initView, because initView reads those fields straight
     * away. The PopupWindow is configured only after that.
     */
    public FilterJieHuoPopWindow(Activity context, JieHuoGoodsInfo goodsInfo) {
        super(context);
        this.mContent=context;
        this.goodsInfo=goodsInfo;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.popwindow_jiehuo_filter, null);
        tv_confirm=(TextView) view.findViewById(R.id.tv_confirm);
        sale_danwei=(TextView) view.findViewById(R.id.sale_danwei);
        simpleDraweeView=(SimpleDraweeView)view.findViewById(R.id.iv_goods_img);
        tv_name=(TextView) view.findViewById(R.id.goods_name);
        tagFlowLayout=(TagFlowLayout)view.findViewById(R.id.id_flowlayout);
        tv_goodsnum=(TextView) view.findViewById(R.id.tv_goodsnum);
        stock_num=(TextView) view.findViewById(R.id.stock_num);
        initView();
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.AnimLeft);
        setBackgroundDrawable(new BitmapDrawable());
    }
    /**
     * Expects getSales_info_detail() to have at least one entry, since the labels are filled from
     * index Checkedid, which starts at 0.
     */
    void initView(){
        FrescoUtil.setImage(simpleDraweeView,goodsInfo.getPhoto_url());
        tv_name.setText(goodsInfo.getGoods_name());
        tv_goodsnum.setText("1");
        stock_num.setText(goodsInfo.getSales_info_detail().get(Checkedid).getStock_qit_type());
        String danwei=goodsInfo.getSales_info_detail().get(Checkedid).getSpecific_name();
        sale_danwei.setText(danwei);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, Object> map = new HashMap<>();
                map.put("goods_sales_info_id",goodsInfo.getSales_info_detail().get(Checkedid).getGoods_sales_info_id());
                // The quantity is parsed from the displayed text, so that text must hold a valid
                // long. For example, "3" is sent as 3L.
                map.put("goods_qit", Long.parseLong(tv_goodsnum.getText().toString()));
                map.put("shopcart_flag", "BORROW");
                map.put("goods_id", goodsInfo.getGoods_id());
                // The progress dialog cannot be cancelled. Id 102 is the value that
                // onHttpRequestResult checks to handle the reply.
                showProgressDialogIsCancelable("", false);
                httpRequest(context, "/movewarehouseShopcart/doAddMoveWarehouseShopCart.do", map, 102);
            }
        });
        // Each tag is an item_size TextView that shows the entry's package_specific.
        tagFlowLayout.setAdapter(new TagAdapter<JieHuoGoodsInfo.SalesInfoDetailBean>(goodsInfo.getSales_info_detail()) {
            @Override
            public View getView(FlowLayout parent, int position, JieHuoGoodsInfo.SalesInfoDetailBean goodsSpecificationInfo) {
                TextView tv = (TextView) context.getLayoutInflater().inflate(R.layout.item_size,
                        parent, false);
                tv.setText(goodsSpecificationInfo.getPackage_specific());
                return tv;
            }
        });
        // Marks the entry at Checkedid (initially 0) as selected, so the tags match the labels
        // filled above.
        tagFlowLayout.getAdapter().setSelectedList(new int[]{Checkedid});
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                if (Checkedid == position) {//判断是否重复点击同一个位置
                    // An identical adapter is reinstalled and Checkedid reselected, so the tapped
                    // tag stays selected after the click instead of being cleared.
                    tagFlowLayout.setAdapter(new TagAdapter<JieHuoGoodsInfo.SalesInfoDetailBean>(goodsInfo.getSales_info_detail()) {
                        @Override
                        public View getView(FlowLayout parent, int position, JieHuoGoodsInfo.SalesInfoDetailBean goodsSpecificationInfo) {
                            TextView tv = (TextView) context.getLayoutInflater().inflate(R.layout.item_size,
                                    parent, false);
                            tv.setText(goodsSpecificationInfo.getPackage_specific());
                            return tv;
                        }
                    });
                    tagFlowLayout.getAdapter().setSelectedList(new int[]{Checkedid});
                } else {
                    // When a different tag is picked, the index and both labels move to that
                    // entry.
                    Checkedid =position;
                    stock_num.setText( goodsInfo.getSales_info_detail().get(position).getStock_qit_type());
                    String danwei=goodsInfo.getSales_info_detail().get(Checkedid).getSpecific_name();
                    sale_danwei.setText(danwei);
                }
                // On both branches the quantity goes back to "1", even when the tag tapped was
                // already selected.
                tv_goodsnum.setText("1");
                return false;
            }
        });
        view.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        view.findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Decrements stop at zero. "1" becomes "0", and "0" stays "0".
                long input_num = Long.parseLong(tv_goodsnum.getText().toString());
                if (input_num > 0) {
                    input_num--;
                    tv_goodsnum.setText("" + input_num);
                }
            }
        });


        view.findViewById(R.id.iv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // There is no upper bound here. "9" becomes "10".
                long input_num = Long.parseLong(tv_goodsnum.getText().toString()) + 1;
                tv_goodsnum.setText("" + input_num);
            }
        });
        view.findViewById(R.id.tv_goodsnum).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the count opens an input dialog where the number can be typed.
                Click_changeNum();
            }
        });
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Releasing a touch left of ll_pop's left edge closes the popup, and every touch
                // is consumed.
                int left = view.findViewById(R.id.ll_pop).getLeft();
                int x = (int) event.getX();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (x < left) {
                        dismiss();
                    }
                }
                return true;
            }
        });
    }

    /**
     * Builds a keyboard dialog that starts with the current count. The watcher strips leading
     * zeros as the user types, and confirm sends the parsed value through handler into
     * tv_goodsnum. Each call reassigns the edText field, which both the watcher and the listeners
     * below read.
     */
    void Click_changeNum() {
        // This local view shadows the popup's view field, so the iv_delete, iv_add, cancle and
        // confirm lookups below find the dialog's controls.
        View view = View.inflate(context, R.layout.popwindow_modgoods2, null);
        final Dialog dialog = DHUtils.popupDialog_Custom_popKeyboard(context, view, 270);
        edText = (EditText) view.findViewById(R.id.ed_text);
        edText.setText(tv_goodsnum.getText().toString().trim());
        edText.addTextChangedListener(watcher);
        // Puts the cursor after the prefilled number.
        edText.setSelection(edText.getText().length());
        InputMethodUtil.openKeybord(edText, context);
        view.findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty text is ignored, and so is zero. For example, "5" becomes "4", while "0"
                // stays unchanged.
                if (!TextUtils.isEmpty(edText.getText().toString().trim()) && Integer.parseInt(edText.getText().toString()) > 0) {
                    edText.setText("" + (Long.parseLong(edText.getText().toString()) - 1));
                }
            }
        });
        view.findViewById(R.id.iv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an empty field is skipped. "7" becomes "8".
                if (!TextUtils.isEmpty(edText.getText().toString().trim())) {
                    edText.setText("" + (Long.parseLong(edText.getText().toString()) + 1));
                }
            }
        });
        view.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the text is empty, nothing is sent and the dialog stays open.
                if (!TextUtils.isEmpty(edText.getText().toString().trim())) {
                    Message msg = new Message();
                    // The number travels as a Long in msg.obj. For example, "12" arrives as 12L,
                    // and handleMessage writes "12" into tv_goodsnum.
                    msg.obj = Long.parseLong(edText.getText().toString().trim());
                    handler.sendMessage(msg);
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * The no-argument Handler is tied to the Looper of the thread that constructs the popup. Its
     * only job is to copy msg.obj's string form into the count label.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String num = msg.obj.toString();
            tv_goodsnum.setText(num);
        }
    };

    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int arg2, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String result = edText.getText().toString().trim();
            // Removes one leading '0' when the text is longer than one character. setText fires
            // the watcher again, so "007" becomes "07" and then "7". A lone "0" is kept.
            if (result.length() > 1 && "0".equals(result.subSequence(0, 1))) {
                edText.setText(result.subSequence(1, result.length()));
            }
            // Moves the cursor to the end, because setText above resets its position.
            edText.setSelection(edText.getText().length());
        }
    };

    @Override
    protected void onHttpRequestResult(ResponseBean response, int requestId) {
        super.onHttpRequestResult(response, requestId);
        // Only a SUCCESS reply for id 102 is acted on. Any other id or status gets no handling
        // beyond the super call.
        if ("SUCCESS".equals(response.getCallStatus())) {
            switch (requestId) {
                case 102:
                    ToastManager.showShortCenterSuccessText(context, "加入借货单成功！");
                    // Subscribers receive a MessageEvent carrying "JieHuoActivity", "success" and
                    // 1.
                    EventBus.getDefault().post(new MessageEvent("JieHuoActivity", "success", 1));
                    dismiss();
                    break;
            }
        }
    }
}
