/*
 * Shows a bottom popup for choosing how many units of one goods specification to take, then either
 * adds them to the purchase list (type 1, request 102) or starts buy-now (type 2, request 103).
 * checkedID indexes getSales_info_detail for the price, unit, minimum and stock shown and sent.
 * The quantity is kept only as text in tv_goodsnum: it starts at the minimum purchase, and the
 * plus and minus buttons keep it between lowest_num and the stock count. Tapping the number opens
 * a dialog whose EditText edText applies the same bounds and writes back on confirm. A successful
 * add posts the returned cart amount on EventBus and closes, and a successful buy-now opens
 * SubmitOrderActivity_.
 */
package com.miraren.kxdh.dhview.popwindow;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.utils.InputMethodUtil;
import com.infrastructure.utils.ToastManager;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhactivity.SubmitOrderActivity_;
import com.miraren.kxdh.dhapplication.Constants;
import com.miraren.kxdh.dhbean.MessageEvent;
import com.miraren.kxdh.dhbean.responsebean.GoodsDetails;
import com.miraren.kxdh.dhutils.DHUtils;
import com.miraren.kxdh.dhutils.FrescoUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 购物车点击商品pop
 */
public class SelectPicPopupWindow extends BasePopwindWindow {
	private Context mContent;
	private View view;
	private SimpleDraweeView ivGoods;
	private TextView tvName, tvSize, tvMoney;
	private TextView lowest_num;
	private ImageView ivJia, ivJian;
	private TextView btConfirm, tv_goodsnum;
    TextView textView1,textView2;// 规格
	/**
	 * Index into getSales_info_detail() used for every specification lookup; it is fixed at
	 * construction.
	 */
	private int checkedID;
	/**
	 * Decides the confirm button's label and which request it sends; other values leave the button
	 * without an action.
	 */
	private int type; //1 添加进货单 2立即购买
	private GoodsDetails goodsDetails;
	boolean is_buyNow = false;

	public SelectPicPopupWindow(Activity context,GoodsDetails goodsDetails,int position,int type) {
	    super(context);
		mContent = context;
		this.goodsDetails = goodsDetails;
		this.checkedID = position;
		this.type = type;

		LayoutInflater inflater = (LayoutInflater)context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view  = inflater.inflate(R.layout.popupwindow, null);
		// initView and listener only need the inflated view, so they can run before
		// setContentView.
		initView();
		listener();
		// 设置SelectPicPopupWindow的View
		this.setContentView(view);
		// 设置SelectPicPopupWindow弹出窗体的宽
		this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		// 设置SelectPicPopupWindow弹出窗体的高
		this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		// 设置SelectPicPopupWindow弹出窗体可点击
		this.setFocusable(true);
		// 设置SelectPicPopupWindow弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// 设置SelectPicPopupWindow弹出窗体的背景
		this.setBackgroundDrawable(new BitmapDrawable());

	}

	private void listener() {
		ivJia.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			    // The quantity is parsed from the label on each click. With a stock of 5 and "5"
			    // shown, nothing changes, and there is no message at the upper limit.
			    long input_num = Long.parseLong(tv_goodsnum.getText().toString());
				if(input_num < goodsDetails.getSales_info_detail().get(checkedID).getShowStockCount()){
                    tv_goodsnum.setText(""+(++input_num));
				}
			}
		});
		
		ivJian.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				long input_num = Long.parseLong(tv_goodsnum.getText().toString());
				// The lower bound is the minimum text in lowest_num. With a minimum of 3 and "3"
				// shown, a toast asks the user to adjust instead of decrementing.
				if(input_num > Long.parseLong(lowest_num.getText().toString())){
					tv_goodsnum.setText(""+(--input_num));
				}else{
					ToastManager.showShortCenterText(context, "订单起订量为" + goodsDetails.getSales_info_detail().get(checkedID).getMin_purchased()+"\n请调整商品数量！");
				}
			}
		});

		tv_goodsnum.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Click_changeNum(goodsDetails,checkedID);
			}
		});

		btConfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(type==1){//加入进货单
					Map<String,Object> map = new HashMap<>();
					map.put("goods_sales_info_id",goodsDetails.getSales_info_detail().get(checkedID).getGoods_sales_info_id());
					// The quantity is read from the label when the button is pressed, so edits
					// made through the dialog are included.
					map.put("goods_qit",Long.parseLong(tv_goodsnum.getText().toString()));
					map.put("isCarSales", Constants.isCarSales);
					httpRequest(context,"/v1/shopcart/addShopCart.do",map, 102);
				}else if(type==2){//立即购买
					is_buyNow = true;
					Map<String,Object> map = new HashMap<>();
					map.put("goods_id",goodsDetails.getGoods_id());
					map.put("goods_sales_info_id",goodsDetails.getSales_info_detail().get(checkedID).getGoods_sales_info_id());
					map.put("goods_qit",Long.parseLong(tv_goodsnum.getText().toString()));
					map.put("isCarSales", Constants.isCarSales);
					// Only buy-now shows the blocking progress dialog; adding to the list does
					// not.
					showProgressDialogIsCancelable("",false);
					httpRequest(context,"/v1/order/confirmOrderForBuyNow.do",map, 103);
				}
			}
		});

		// Lifting a finger above pop_layout's top edge closes the popup; all touches on the root
		// are consumed.
		view.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
				int top = view.findViewById(R.id.pop_layout).getTop();
				int y=(int) event.getY();
					if (event.getAction()==MotionEvent.ACTION_UP){
						if (y<top){
							dismiss();
						}
					}
				return true;
			}
		});
	}

	private void initView() {
		ivGoods = (SimpleDraweeView) view.findViewById(R.id.iv_goods);
        // Only the first photo is shown, and only when the list is present and non-empty.
        if(goodsDetails.getPhoto_list() != null && goodsDetails.getPhoto_list().size() > 0){
			FrescoUtil.setImage(ivGoods,goodsDetails.getPhoto_list().get(0));
        }
		// The specification's unit name labels both the sale unit and the minimum quantity.
		String danwei = goodsDetails.getSales_info_detail().get(checkedID).getSpecific_name();
		tvName = (TextView) view.findViewById(R.id.tv_goods_name);
		tvName.setText(goodsDetails.getGoods_name());

		tvSize = (TextView) view.findViewById(R.id.tv_size);

		tvMoney= (TextView) view.findViewById(R.id.tv_money);
		tvMoney.setText(goodsDetails.getSales_info_detail().get(checkedID).getSales_price_desc());
		lowest_num = (TextView) view.findViewById(R.id.lowest_num);
		lowest_num.setText(goodsDetails.getSales_info_detail().get(checkedID).getMin_purchased()+"");
		textView1 = (TextView) view.findViewById(R.id.sale_danwei);
		textView1.setText(danwei);
		textView2 = (TextView) view.findViewById(R.id.lowest_num_name);
		textView2.setText(danwei);

		ivJia = (ImageView) view.findViewById(R.id.iv_add);
		ivJian= (ImageView) view.findViewById(R.id.iv_delete);

		btConfirm = (TextView) view.findViewById(R.id.tv_addshopping);
		tv_goodsnum = (TextView) view.findViewById(R.id.tv_goodsnum);
		// The quantity starts at the minimum purchase, which is also the floor the minus button
		// enforces.
		tv_goodsnum.setText(goodsDetails.getSales_info_detail().get(checkedID).getMin_purchased()+"");
		if(type==1){//加入进货单

		}else if(type==2){//立即购买
			btConfirm.setText("立即购买");
			btConfirm.setBackgroundResource(R.drawable.blue_verification_code3);
		}
	}

	/**
	 * Set by each Click_changeNum call and read by watcher, so it always refers to the most
	 * recently opened dialog's field.
	 */
	EditText edText;
	@Override
	protected void onHttpRequestResult(ResponseBean response, int requestId) {
		super.onHttpRequestResult(response, requestId);
		if ("SUCCESS".equals(response.getCallStatus())) {
			if(requestId==102){
				String shoppingCartMoney=response.getData().toString();
				// The returned cart total is posted with the tag "SelectPicPopupWindow" so
				// subscribers elsewhere can refresh it.
				EventBus.getDefault().post(new MessageEvent("SelectPicPopupWindow",shoppingCartMoney));

				ToastManager.showShortCenterSuccessText(context,"加入进货单成功！");
				dismiss();
			}
             // 立即购买
			else if(requestId==103){
				is_buyNow = true;
				Intent intent = new Intent(context, SubmitOrderActivity_.class);
				intent.putExtra("is_buyerNow",is_buyNow);
				intent.putExtra("goods_id",goodsDetails.getGoods_id());
				intent.putExtra("goods_sales_info_id",goodsDetails.getSales_info_detail().get(checkedID).getGoods_sales_info_id());
				// The quantity is read again from the label when the response arrives, not from
				// the values that were sent.
				intent.putExtra("goods_qit",Long.parseLong(tv_goodsnum.getText().toString()));
				context.startActivity(intent);
				dismiss();
			}
		}

	}
	/**
	 * Drops one leading zero per change. Because setText fires this watcher again, "007" becomes
	 * "07" and then "7", while a lone "0" stays because length must exceed 1. The cursor is then
	 * moved to the end.
	 */
	private TextWatcher watcher = new TextWatcher() {

		public void onTextChanged(CharSequence s, int start, int before,
								  int count) {
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {
		}

		public void afterTextChanged(Editable s) {

			String result = edText.getText().toString().trim();
			if (result.length() > 1) {
				if("0".equals(result.subSequence(0, 1))){
					edText.setText(result.subSequence(1, result.length()));
				}
			}
			edText.setSelection(edText.getText().length());
		}
	};

	void Click_changeNum(GoodsDetails goodsInfo, int position) {
		View view = View.inflate(context, R.layout.popwindow_addgoods, null);
		final Dialog dialog = DHUtils.popupDialog_Custom_popKeyboard(context, view, 265);
		edText = (EditText) view.findViewById(R.id.ed_text);
		// The dialog starts from the current quantity, and the keyboard is opened so it can be
		// typed over.
		edText.setText(tv_goodsnum.getText().toString().trim());
		edText.addTextChangedListener(watcher);
		edText.setSelection(edText.getText().length());
		InputMethodUtil.openKeybord(edText,context);
		view.findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!TextUtils.isEmpty(edText.getText().toString().trim())) {
					// The decrement stops at the minimum purchase. With a minimum of 2 and "2"
					// typed, a toast shows "最低购买2件" instead.
					if(Integer.parseInt(edText.getText().toString())>goodsInfo.getSales_info_detail().get(position).getMin_purchased()){
						edText.setText(""+(Long.parseLong(edText.getText().toString())-1));
					}else{
						ToastManager.showShortCenterText(context, "最低购买"+goodsInfo.getSales_info_detail().get(position).getMin_purchased()+"件");
					}
				}
			}
		});
		view.findViewById(R.id.iv_add).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!TextUtils.isEmpty(edText.getText().toString().trim())) {
                    long input_num = Long.parseLong(edText.getText().toString());
                    // The same stock ceiling as the popup's own plus button; at the limit the
                    // click does nothing.
                    if(input_num < goodsDetails.getSales_info_detail().get(checkedID).getShowStockCount()){
                        edText.setText(""+(Long.parseLong(edText.getText().toString())+1));
                    }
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
				if (!TextUtils.isEmpty(edText.getText().toString().trim())) {
					// Parsing to int normalizes the text before it replaces the label; an empty
					// field leaves the dialog open and the label unchanged.
					int num = Integer.parseInt(edText.getText().toString().trim());
					tv_goodsnum.setText(""+num);
					InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					// The keyboard is hidden before the dialog closes, because it was opened
					// explicitly for edText.
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
					}
					dialog.dismiss();
				}
			}
		});
	}
}
