/*
 * Shows a slide-in panel for one GoodsInfo. In it the user picks a sales specification, sets a
 * quantity, and then either adds it to the cart or starts an immediate purchase; the user can also
 * toggle the goods' favourite state. The constructor inflates the layout and calls initView, which
 * fills the labels from the first specification and wires every listener. Checkedid holds the
 * selected specification index and tv_goodsnum holds the quantity, and the step buttons, the
 * Click_changeNum dialog and both submit requests read or write these two. Each request goes out
 * through httpRequest with a numeric id, and onHttpRequestResult branches on that id when the
 * reply arrives.
 */
package com.miraren.kxdh.dhview.popwindow;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.utils.InputMethodUtil;
import com.infrastructure.utils.ToastManager;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhactivity.SubmitOrderActivity_;
import com.miraren.kxdh.dhapplication.Constants;
import com.miraren.kxdh.dhbean.responsebean.GoodsInfo;
import com.miraren.kxdh.dhbean.responsebean.GoodsSpecificationInfo;
import com.miraren.kxdh.dhutils.DHUtils;
import com.miraren.kxdh.dhutils.FrescoUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FilterPopWindow extends BasePopwindWindow {
	Context mContent;
	SimpleDraweeView simpleDraweeView;
	TextView tv_name;
	TextView goods_price;
	TextView lowest_num;
	TextView lowest_num_name;
	TextView sale_danwei;
	CheckBox cb_shoucang;
	TextView tv_goodsnum;
	EditText edText;
	/**
	 * Index into getSales_info_detail() of the selected specification. The int default of 0
	 * matches the tag preselected in initView, and every price, stock and submit lookup indexes
	 * with it.
	 */
	int Checkedid;
	/**
	 * Applies a quantity confirmed in the Click_changeNum dialog. arg1 carries the parsed number
	 * and is written into tv_goodsnum, which the step buttons and both submit requests parse
	 * later.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// 更新UI
			int num = msg.arg1;
			int i = msg.arg2;
			tv_goodsnum.setText(num + "");
		}
	};
	TagFlowLayout tagFlowLayout;
	GoodsInfo goodsInfo;
	View view;
	/**
	 * Set to true when the buy button is pressed, and passed to SubmitOrderActivity_ as
	 * is_buyerNow once the buy-now request succeeds.
	 */
	boolean is_buyNow = false;
	LayoutInflater inflater;

	public FilterPopWindow(Activity context, GoodsInfo goodsInfo) {
		super(context);
		mContent = context;
		this.goodsInfo = goodsInfo;

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.popwindow_filter, null);
		simpleDraweeView = (SimpleDraweeView) view.findViewById(R.id.iv_goods_img);
		tv_name = (TextView) view.findViewById(R.id.goods_name);
		goods_price = (TextView) view.findViewById(R.id.goods_price);
		lowest_num = (TextView) view.findViewById(R.id.lowest_num);
		lowest_num_name = (TextView) view.findViewById(R.id.lowest_num_name);
		tagFlowLayout = (TagFlowLayout) view.findViewById(R.id.id_flowlayout);
		tv_goodsnum = (TextView) view.findViewById(R.id.tv_goodsnum);
		sale_danwei = (TextView) view.findViewById(R.id.sale_danwei);
		cb_shoucang = (CheckBox) view.findViewById(R.id.cb_shoucang);
		initView();
		setContentView(view);

		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true); // 设置PopupWindow可获得焦点

		setAnimationStyle(R.style.AnimLeft);
		setBackgroundDrawable(new BitmapDrawable()); // 设置背景
	}

	/**
	 * Requires getSales_info_detail() to hold at least one entry, since index 0 supplies the
	 * initial price, unit, minimum and stock text.
	 */
	void initView() {
		// Sends the favourite query at once; the reply with id 130 later sets cb_shoucang in
		// onHttpRequestResult.
		getshoucangInfo();
		FrescoUtil.setImage(simpleDraweeView, goodsInfo.getPhoto_url());
		tv_name.setText(goodsInfo.getGoods_name());
		goods_price.setText(goodsInfo.getSales_info_detail().get(0).getSales_price_desc());

		// This overwrite runs before lowest_num and tv_goodsnum are read. So in car-sales mode
		// every specification starts at quantity 1, and the minus button stops at 1.
		if ("Y".equals(Constants.isCarSales)) {
			// 最小购买那设为1
			if (goodsInfo != null && goodsInfo.getSales_info_detail() != null) {
				for (GoodsSpecificationInfo goodsSpecificationInfo : goodsInfo.getSales_info_detail()) {
					goodsSpecificationInfo.setMin_purchased(1l);
				}
			}
		}

		String danwei = goodsInfo.getSales_info_detail().get(0).getSpecific_name();
		lowest_num.setText(goodsInfo.getSales_info_detail().get(0).getMin_purchased() + "");

		sale_danwei.setText(danwei);
		lowest_num_name.setText(danwei);

		final TextView tv_goods_specifications = (TextView) view.findViewById(R.id.tv_goods_specifications);
		// The stock line is filled either way, but it is shown only when stock display or
		// car-sales mode is on.
		tv_goods_specifications.setText("可销售：" + goodsInfo.getSales_info_detail().get(0).getShowStockCountType());
		if ("Y".equals(Constants.isStockOpen) || "Y".equals(Constants.isCarSales)) {
			tv_goods_specifications.setVisibility(View.VISIBLE);
		} else {
			tv_goods_specifications.setVisibility(View.GONE);
		}
		tv_goodsnum.setText("" + goodsInfo.getSales_info_detail().get(0).getMin_purchased());


		tagFlowLayout.setAdapter(new TagAdapter<GoodsSpecificationInfo>(
				goodsInfo.getSales_info_detail()
		) {
			@Override
			public View getView(FlowLayout parent, int position,
								GoodsSpecificationInfo goodsSpecificationInfo) {
				TextView tv = (TextView) context.getLayoutInflater().inflate(
						R.layout.item_size, parent, false);
				tv.setText(goodsSpecificationInfo.getPackage_specific());
				return tv;
			}
		});
//        默认选中第一个
		tagFlowLayout.getAdapter().setSelectedList(0);
		tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {

			@Override
			public boolean onTagClick(View view, int position, FlowLayout parent) {
				// Clicking the tag that is already selected rebuilds the adapter and reselects
				// Checkedid, so the same tag stays shown as selected and no label changes.
				if (Checkedid == position) {
					tagFlowLayout.setAdapter(new TagAdapter<GoodsSpecificationInfo>(
							goodsInfo.getSales_info_detail()
					) {
						@Override
						public View getView(FlowLayout parent, int position,
											GoodsSpecificationInfo goodsSpecificationInfo) {
							TextView tv = (TextView) context.getLayoutInflater().inflate(
									R.layout.item_size, parent, false);
							tv.setText(goodsSpecificationInfo.getPackage_specific());
							return tv;
						}
					});
					tagFlowLayout.getAdapter().setSelectedList(Checkedid);
				} else {
					// Switching specification refreshes the price, stock text and unit labels from
					// the new entry and resets the quantity to its minimum. For example, going
					// from a spec at quantity 7 to one with minimum 5 sets the quantity to 5.
					Checkedid = position;
					goods_price.setText(goodsInfo.getSales_info_detail().get(position).getSales_price_desc());
					tv_goods_specifications.setText("可销售：" + goodsInfo.getSales_info_detail().get(Checkedid).getShowStockCountType());
					String danwei = goodsInfo.getSales_info_detail().get(position).getSpecific_name();
					lowest_num.setText(goodsInfo.getSales_info_detail().get(position).getMin_purchased() + "");
					lowest_num_name.setText(danwei);
					sale_danwei.setText(danwei);
					tv_goodsnum.setText(goodsInfo.getSales_info_detail().get(position).getMin_purchased() + "");
				}
				return false;
			}
		});

		view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Map<String, Object> map = new HashMap<>();
				// The quantity comes from parsing the tv_goodsnum text; the reply with id 102
				// shows a toast and dismisses the window.
				map.put("goods_sales_info_id", goodsInfo.getSales_info_detail().get(Checkedid).getGoods_sales_info_id());
				map.put("goods_qit", Long.parseLong(tv_goodsnum.getText().toString()));
				map.put("isCarSales", Constants.isCarSales);
				showProgressDialogIsCancelable("", false);
				httpRequest(context, "/v1/shopcart/addShopCart.do", map, 102);
			}
		});

		view.findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Compares against lowest_num's text, which follows the selected specification's
				// minimum. With minimum 2, quantity 3 becomes 2, and a further press shows the
				// toast instead.
				long input_num = Long.parseLong(tv_goodsnum.getText().toString());
				long min = Long.parseLong(lowest_num.getText().toString());
				if (input_num > min) {// 当前的数量>数据源的最低购买数量
					// 用户手动输入的数量-1
					input_num -= 1;
					tv_goodsnum.setText(input_num + "");
				} else {// 数量不大于最低购买数量，点击自减弹出提示
					ToastManager.showShortCenterText(context, "订单起订量为" + goodsInfo.getSales_info_detail().get(Checkedid).getMin_purchased() + "\n请调整商品数量！");
				}
			}
		});

		view.findViewById(R.id.iv_add).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// In car-sales mode the quantity is capped by getShowStockCount of the selected
				// specification; otherwise the cap applies only when negative stock is disabled.
				// With a stock count of 10, quantity 9 becomes 10 and quantity 10 stays at 10.
				long input_num = Long.parseLong(tv_goodsnum.getText().toString());
				if ("Y".equals(Constants.isCarSales)) {
					if (input_num < goodsInfo.getSales_info_detail().get(Checkedid).getShowStockCount()) {
						input_num += 1;
						tv_goodsnum.setText(input_num + "");
					}
				} else {
//				----------表示是否启用负库存 Y表示启用 N表示不启用  可销售可为负值
					if ("Y".equals(Constants.isNegativeStock)) {
						input_num += 1;
						tv_goodsnum.setText(input_num + "");
					} else if (input_num < goodsInfo.getSales_info_detail().get(Checkedid).getShowStockCount()) {
						input_num += 1;
						tv_goodsnum.setText(input_num + "");
					}
				}
			}
		});


		view.findViewById(R.id.tv_goodsnum).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Passes Checkedid as the dialog's position, so the dialog's minus and plus
				// buttons check the same specification.
				Click_changeNum(goodsInfo, Checkedid);
			}
		});

		//  立即购买
		view.findViewById(R.id.tv_buy).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The buy-now request (id 103) only confirms the order. On success,
				// onHttpRequestResult rereads Checkedid and tv_goodsnum to build the
				// SubmitOrderActivity_ extras.
				is_buyNow = true;
				// 立即购买 先获取当前订单信息 确认订单  和购物车确认订单不同
				Map<String, Object> map = new HashMap<>();
				map.put("goods_id", goodsInfo.getGoods_id());
				map.put("goods_sales_info_id", goodsInfo.getSales_info_detail().get(Checkedid).getGoods_sales_info_id());
				map.put("goods_qit", Long.parseLong(tv_goodsnum.getText().toString()));
				map.put("isCarSales", Constants.isCarSales);
				showProgressDialogIsCancelable("", false);
				httpRequest(context, "/v1/order/confirmOrderForBuyNow.do", map, 103);
			}
		});

		// 点击空白处 pop消失
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				// Releasing a touch to the left of ll_pop's left edge dismisses the window.
				// Returning true consumes every touch on the backdrop.
				int left = FilterPopWindow.this.view.findViewById(R.id.ll_pop).getLeft();

				int x = (int) event.getX();

				if (event.getAction() == MotionEvent.ACTION_UP) {

					if (x < left) {

						dismiss();

					}

				}

				return true;
			}
		});


		cb_shoucang.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The click has already toggled the checkbox, so checked means add and unchecked
				// means remove. If the request fails, onHttpRequestResult reverts the box.
				boolean isFavorite = cb_shoucang.isChecked();
				if (isFavorite) { //点击收藏
					addshoucang();
				} else { //取消收藏
					removeshoucang();
				}
			}
		});

	}

	//修改数量
	void Click_changeNum(final GoodsInfo goodsInfo, final int position) {
		// Opens an edit dialog seeded with the current quantity. edText is reassigned on each
		// call, and the shared watcher relies on this because it reads the field rather than its
		// Editable argument.
		View view=View.inflate(context,R.layout.popwindow_addgoods,null);
		final Dialog dialog=DHUtils.popupDialog_Custom_popKeyboard(context,view, 265);
		edText = (EditText)view.findViewById(R.id.ed_text);

		edText.setText(tv_goodsnum.getText().toString().trim());
		edText.addTextChangedListener(watcher);
		edText.setSelection(edText.getText().length());
		InputMethodUtil.openKeybord(edText,context);

		// 减
		view.findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 如果文本为空时，不可以减
				if (!TextUtils.isEmpty(edText.getText().toString().trim())) {
					// The lower bound is the minimum of the specification at position, the index
					// passed in when the dialog opened. An empty field skips both the check and
					// the toast.
					if (Integer.parseInt(edText.getText().toString()) > goodsInfo.getSales_info_detail().get(position).getMin_purchased()) {
						edText.setText(( Long.parseLong(edText.getText().toString()) - 1)+ "");
					}else{
						ToastManager.showShortCenterText(context,"最低购买"+ goodsInfo.getSales_info_detail().get(position).getMin_purchased()+"件");
					}
				}

			}
		});
		// 加
		view.findViewById(R.id.iv_add).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 如果文本为空时，不可以加
				if (!TextUtils.isEmpty(edText.getText().toString().trim())) {
					long input_num = Long.parseLong(edText.getText().toString());
					if ("Y".equals(Constants.isCarSales)) {
						// Same stock rules as the main plus button, applied to the dialog text
						// instead of tv_goodsnum.
						if (input_num < goodsInfo.getSales_info_detail().get(Checkedid).getShowStockCount()) {
							input_num += 1;
							edText.setText(input_num + "");
						}
					} else {
//				----------表示是否启用负库存 Y表示启用 N表示不启用  可销售可为负值
						if ("Y".equals(Constants.isNegativeStock)) {
							input_num += 1;
							edText.setText(input_num + "");
						} else if (input_num < goodsInfo.getSales_info_detail().get(Checkedid).getShowStockCount()) {
							input_num += 1;
							edText.setText(input_num + "");
						}
					}
				}

			}
		});

		//   取消
		view.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// 确认
		view.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 判断文本框是否为空
				if (!TextUtils.isEmpty(edText.getText().toString().trim())) {
					// Only an empty field is rejected here. The parsed number goes through handler
					// into tv_goodsnum, and then the dialog closes.
					int good_num_edit = Integer.parseInt(edText.getText().toString().trim());
					Message msg = new Message();
					msg.what = 1;
					msg.arg1 = Integer.parseInt(edText.getText().toString().trim());
					msg.arg2 = position;
					handler.sendMessage(msg);
					dialog.dismiss();
				}
			}
		});
	}

	// 查询是否收藏商品
	private void getshoucangInfo() {
		// Request id 130; onHttpRequestResult casts the reply data to Boolean for the checkbox.
		Map<String, Object> map = new HashMap<>();
		map.put("goodsid", goodsInfo.getGoods_id());
		httpRequest(context, "/v1/goods/collection/doJudgeToGoodsCollection.do", map, 130);
	}

	// 加入收藏
	private void addshoucang() {
		Map<String, Object> map = new HashMap<>();
		map.put("goodsid", goodsInfo.getGoods_id());
		httpRequest(context, "/v1/goods/collection/addGoodsCollection.do", map, 180);
	}

	// 删除收藏
	private void removeshoucang() {
		// The delete call takes a list of goods ids, here holding only this goods' id.
		Map<String, Object> map = new HashMap<>();
		ArrayList<Long> ids = new ArrayList<>();
		ids.add(goodsInfo.getGoods_id());
		map.put("goodsIds", ids);
		httpRequest(context, "/v1/goods/collection/delGoodsCollection.do", map, 190);
	}

	@Override
	protected void onHttpRequestResult(ResponseBean responseBean, int requestId) {
		super.onHttpRequestResult(responseBean, requestId);
		// On success, 102 ends the add-to-cart flow, 103 opens the order screen, 130 applies the
		// favourite flag and 180 confirms the add; a successful 190 needs nothing further.
		if ("SUCCESS".equals(responseBean.getCallStatus())) {
			if (requestId == 102) {
				ToastManager.showShortCenterSuccessText(context, "加入进货单成功！");
				dismiss();
			} else if (requestId == 103) {
				is_buyNow = true;
				Intent intent = new Intent(context, SubmitOrderActivity_.class);
				intent.putExtra("is_buyerNow", is_buyNow);
				intent.putExtra("goods_sales_info_id", goodsInfo.getSales_info_detail().get(Checkedid).getGoods_sales_info_id());
				intent.putExtra("goods_qit", Long.parseLong(tv_goodsnum.getText().toString()));
				intent.putExtra("goods_id", goodsInfo.getGoods_id());
				context.startActivity(intent);
				dismiss();
			} else if (requestId == 130) {
				cb_shoucang.setChecked((Boolean) responseBean.getData());
			} else if (requestId == 180) {
				ToastManager.showShortText(context, "收藏成功");
			}
		}else{
			// A failed add unchecks the box and a failed remove checks it again, undoing the
			// toggle made by the click.
			if (requestId == 180) {
				cb_shoucang.setChecked(false);
			} else if (requestId == 190) {
				cb_shoucang.setChecked(true);
			}
		}
	}

	/**
	 * Strips one leading zero per pass, so "05" becomes "5". setText fires the watcher again, so
	 * "005" goes to "05" and then "5", while a lone "0" is kept. The cursor is then moved to the
	 * end.
	 */
	private TextWatcher watcher = new TextWatcher() {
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
			if (result.length() > 1 && "0".equals(result.subSequence(0, 1))) {
				edText.setText(result.subSequence(1, result.length()));
			}
			Editable etext = edText.getText();
			edText.setSelection(etext.length());

		}

	};

}
