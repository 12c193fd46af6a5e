/*
 * Shows a purchase panel for one product, passed in as the "goodsInfo" intent extra, and lets the
 * user pick a sales spec and a quantity before adding to the cart or buying at once. The spec list
 * feeds a tag layout, and the index in Checkedid picks the price, unit and minimum shown. The
 * chosen quantity lives only as the text of tv_goodsnum. It is changed by the plus and minus
 * buttons or by a dialog editor, and it is parsed back when a request is built. Confirm and buy
 * send requests with codes 102 and 103, and onHttpRequestResult either closes the panel or opens
 * order submission.
 */
package com.miraren.kxdh.dhactivity;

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
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.utils.ToastManager;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhapplication.Constants;
import com.miraren.kxdh.dhbean.responsebean.GoodsInfo;
import com.miraren.kxdh.dhbean.responsebean.GoodsSpecificationInfo;
import com.miraren.kxdh.dhutils.DHUtils;
import com.miraren.kxdh.dhutils.FrescoUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.popwindow_filter)
public class FilterPopwindowActivity extends MyBaseActivity {
    /**
     * Holds the chosen quantity as text and is the only place it is stored; every request and
     * every step up or down parses it back with Long.parseLong.
     */
    @ViewById(R.id.tv_goodsnum)
    TextView tv_goodsnum;
    @ViewById(R.id.id_flowlayout)
    TagFlowLayout tagFlowLayout;
    /**
     * Shows the selected spec's minimum purchase; Click_iv_delete reads this text as the lower
     * bound for stepping down.
     */
    @ViewById(R.id.lowest_num)
    TextView lowest_num;
    @ViewById(R.id.goods_price)
    TextView goods_price;
    @ViewById(R.id.sale_danwei)
    TextView sale_danwei;
    @ViewById(R.id.lowest_num_name)
    TextView lowest_num_name;
    @ViewById(R.id.iv_goods_img)
    SimpleDraweeView simpleDraweeView;
    @ViewById(R.id.goods_name)
    TextView tv_name;

    /**
     * Set each time the quantity dialog opens; the shared watcher and the dialog listeners read
     * this field, so it points at the latest dialog's input.
     */
    EditText edText;
    /**
     * Index into getSales_info_detail() of the selected spec; it starts at 0 to match the first
     * tag being preselected, and onTagClick updates it.
     */
    private int Checkedid;
    private GoodsInfo goodsInfo;

    /**
     * Set true on buy-now and passed on to SubmitOrderActivity_ as the "is_buyerNow" extra.
     */
    boolean is_buyNow=false;

    /**
     * Runs after views are injected; the intent must be read first because initView dereferences
     * goodsInfo.
     */
    @AfterViews
    void initPage(){
        getIntentData();
        initView();
    }

    private void getIntentData() {
        goodsInfo = (GoodsInfo) getIntent().getSerializableExtra("goodsInfo");
    }

    /**
     * Fills the header and quantity from the first spec (index 0), so the sales info list needs at
     * least one entry. The quantity starts at that spec's minimum: a minimum of 10 puts 10 in both
     * lowest_num and tv_goodsnum.
     */
    void initView(){
        FrescoUtil.setImage(simpleDraweeView,goodsInfo.getPhoto_url());
        tv_name.setText(goodsInfo.getGoods_name());

        goods_price.setText(goodsInfo.getSales_info_detail().get(0).getSales_price_desc());
        String danwei = goodsInfo.getSales_info_detail().get(0).getSpecific_name();
        lowest_num.setText(goodsInfo.getSales_info_detail().get(0).getMin_purchased()+"");
        sale_danwei.setText(danwei);
        lowest_num_name.setText(danwei);
        tv_goodsnum.setText(goodsInfo.getSales_info_detail().get(0).getMin_purchased()+"");

        // One tag per spec, labelled with its package spec text, in list order, so a tag position
        // equals its list index.
        tagFlowLayout.setAdapter(new TagAdapter<GoodsSpecificationInfo>(goodsInfo.getSales_info_detail()) {
            @Override
            public View getView(FlowLayout parent, int position, GoodsSpecificationInfo goodsSpecificationInfo) {
                TextView tv = (TextView) getLayoutInflater().inflate(R.layout.item_size,
                        parent, false);
                tv.setText(goodsSpecificationInfo.getPackage_specific());
                return tv;
            }
        });

        // Preselects the first tag to agree with Checkedid's starting value of 0.
        tagFlowLayout.getAdapter().setSelectedList(0);
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Switching spec refreshes price and unit and resets the quantity to the new
                // spec's minimum, so any count set for the previous spec is dropped.
                Checkedid = position;
                goods_price.setText(goodsInfo.getSales_info_detail().get(position).getSales_price_desc());
                String danwei = goodsInfo.getSales_info_detail().get(position).getSpecific_name();
                lowest_num.setText(goodsInfo.getSales_info_detail().get(position).getMin_purchased()+"");
                lowest_num_name.setText(danwei);
                sale_danwei.setText(danwei);
                tv_goodsnum.setText(goodsInfo.getSales_info_detail().get(position).getMin_purchased()+"");
                return false;
            }
        });

    }

    /**
     * Tapping view_kong closes the activity without sending anything.
     */
    @Click(R.id.view_kong)
    void Click_view_kong(){
        finish();
    }

    /**
     * Sends the selected spec id, the displayed quantity and the car-sales flag to the add-to-cart
     * endpoint; request code 102 routes the reply in onHttpRequestResult, and the progress dialog
     * cannot be cancelled meanwhile.
     */
    @Click(R.id.tv_confirm)
    void Click_tv_confirm(){
        Map<String, Object> entity = new HashMap<>();
        entity.put("goods_sales_info_id", goodsInfo.getSales_info_detail().get(Checkedid).getGoods_sales_info_id());
        entity.put("goods_qit", Long.parseLong(tv_goodsnum.getText().toString()));
        entity.put("isCarSales", Constants.isCarSales);
        showProgressDialogIsCancelable("", false);
        httpRequest(this, "/v1/shopcart/addShopCart.do", entity, 102);
    }
    //立即购买
    @Click(R.id.tv_buy)
    void Click_tv_buy(){
        // Same payload as the cart request plus goods_id, sent to the buy-now confirm endpoint
        // with code 103; the flag is set before any reply arrives.
        is_buyNow=true;
        Map<String, Object> entity = new HashMap<>();
        entity.put("goods_id", goodsInfo.getGoods_id()); // 商品id
        entity.put("goods_sales_info_id", goodsInfo.getSales_info_detail().get(Checkedid).getGoods_sales_info_id());
        entity.put("goods_qit", Long.parseLong(tv_goodsnum.getText().toString()));//添加的数量
        entity.put("isCarSales", Constants.isCarSales);
        showProgressDialogIsCancelable("", false);
        httpRequest(this, "/v1/order/confirmOrderForBuyNow.do", entity, 103);
    }

    @Click(R.id.iv_delete)
    void Click_iv_delete(){
        // Steps down only while the count is above the minimum shown in lowest_num, and otherwise
        // toasts the spec's minimum. With a minimum of 10, a count of 11 becomes 10, and the next
        // tap only shows the toast.
        long input_num = Long.parseLong(tv_goodsnum.getText().toString());
        if (input_num>Long.parseLong(lowest_num.getText().toString())){
            input_num--;
            tv_goodsnum.setText(input_num+"");
        }else {
            ToastManager.showShortCenterText(context, "订单起订量为"+goodsInfo.getSales_info_detail().get(Checkedid).getMin_purchased()+"\n请调整商品数量！");
        }
    }
    @Click(R.id.iv_add)
    void Click_iv_add(){
        // Steps up by one with no upper limit.
        long input_num = Long.parseLong(tv_goodsnum.getText().toString())+1;
        tv_goodsnum.setText(input_num+"");
    }

    @Click(R.id.iv_num)
    void Click_iv_num(){
        // Passes the spec index as it stands now; the dialog keeps it for its minimum check.
        Click_changeNum(goodsInfo,Checkedid);
    }

    /**
     * Opens a dialog holding an editable copy of the quantity. Its own plus and minus buttons
     * change only the dialog text, and only confirm writes back to tv_goodsnum, through handler.
     * The position is fixed when the dialog opens.
     */
    void Click_changeNum(final GoodsInfo goodsInfo,final int position){
        View view = View.inflate(context, R.layout.popwindow_addgoods, null);
        final Dialog dialog = DHUtils.popupDialog_Custom_popKeyboard(this, view, 265);
        edText = (EditText) view.findViewById(R.id.ed_text);
        // Seeds the editor with the current count and puts the cursor at its end.
        edText.setText(tv_goodsnum.getText().toString().trim());
        edText.addTextChangedListener(watcher);
        edText.setSelection(edText.getText().length());


        view.findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input is ignored; the value steps down only while it is above the spec's
                // minimum, and otherwise a toast states that minimum.
                if (!TextUtils.isEmpty(edText.getText().toString().trim())){
                    if (Integer.parseInt(edText.getText().toString())>goodsInfo.getSales_info_detail().get(position).getMin_purchased())
                        edText.setText(Long.parseLong(edText.getText().toString())-1+"");
                    else
                        ToastManager.showShortCenterText(context, "最低购买"+goodsInfo.getSales_info_detail().get(position).getMin_purchased()+"件");
                }
            }
        });
        view.findViewById(R.id.iv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input is ignored; otherwise the value goes up by one.
                if (!TextUtils.isEmpty(edText.getText().toString().trim())){
                    edText.setText(Long.parseLong(edText.getText().toString())+1+"");
                }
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

                // Empty input leaves the dialog open; otherwise the value is parsed as an int and
                // carried in arg1, with what set to 1, to handler, and the dialog closes.
                if (!TextUtils.isEmpty(edText.getText().toString().trim())){
                    int editNum = Integer.parseInt(edText.getText().toString().trim());

                    Message msg = new Message();
                    msg.what = 1;
                    msg.arg1 = Integer.parseInt(edText.getText().toString().trim());
                    msg.arg2=position;

                    handler.sendMessage(msg);
                    dialog.dismiss();
                }
            }
        });


    }


    /**
     * Built without a Looper argument, so it binds to the thread that creates the activity; each
     * message replaces the quantity text with its arg1.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int num = msg.arg1;
            int arg2 = msg.arg2;
            tv_goodsnum.setText(num+"");
        }
    };

    /**
     * Strips one leading zero per change. Because setText fires the watcher again, "007" becomes
     * "07" and then "7"; a lone "0" is kept because the length must exceed 1.
     */
    private TextWatcher watcher=new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String result = edText.getText().toString().trim();
            //判断首字符为0，去掉
            if(result.length()>1&&"0".equals(result.subSequence(0, 1))){
                edText.setText(result.subSequence(1, result.length()));
            }
            // Keeps the cursor at the end after every edit, including the rewrites above.
            edText.setSelection(edText.getText().length());
        }
    };


    /**
     * Acts only on SUCCESS replies, and other statuses leave the panel open. Code 102 shows a
     * success toast and closes. Code 103 opens SubmitOrderActivity_ with the same goods id, spec
     * id and quantity as the request, then closes.
     */
    @Override
    protected void onHttpRequestResult(ResponseBean rb, int requestCode) {
        super.onHttpRequestResult(rb, requestCode);
        if ("SUCCESS".equals(rb.getCallStatus())){
            if (requestCode==102){
                ToastManager.showShortCenterSuccessText(context,"加入进货单成功！");
                finish();
            }else if (requestCode==103){
                is_buyNow=true;
                Intent intent = new Intent(context,SubmitOrderActivity_.class);
                intent.putExtra("is_buyerNow",is_buyNow);
                intent.putExtra("goods_id",goodsInfo.getGoods_id());
                intent.putExtra("goods_sales_info_id",goodsInfo.getSales_info_detail().get(Checkedid).getGoods_sales_info_id());
                intent.putExtra("goods_qit",Long.parseLong(tv_goodsnum.getText().toString()));
                startActivity(intent);

                finish();
            }
        }
    }


}
