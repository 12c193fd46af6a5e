/*
 * Shows one order's details. On view setup and on every resume it requests the order detail and
 * its payment summary, and each reply, told apart by request code, fills the text fields, two
 * lists and the visibility of the pay, cancel and delete actions. The detail reply is kept in
 * orderDetailResponse, which the click handlers read afterwards, and its goods plus promotion
 * items are merged into goodsLsit before the lists are built. Taps open related screens keyed by
 * order_id, and confirmed delete, cancel and buy-again actions send requests whose results show a
 * toast, reload, or close the page. EventBus messages from the remark, shipping and attachment
 * screens trigger a reload or an attachment upload.
 */
package com.miraren.kxdh.dhactivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.utils.ToastManager;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhbean.MessageEvent;
import com.miraren.kxdh.dhbean.OrderFile;
import com.miraren.kxdh.dhbean.OrderTraceLogBean;
import com.miraren.kxdh.dhbean.responsebean.OrderDetailResponse;
import com.miraren.kxdh.dhbean.responsebean.PayDetailBean;
import com.miraren.kxdh.dhservice.MyIntentService;
import com.miraren.kxdh.dhutils.DHCache;
import com.miraren.kxdh.dhutils.FrescoUtil;
import com.miraren.kxdh.dhview.WrapContentLinearLayoutManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.act_orderdetails)
public class OrderDetailsActivity extends MyBaseActivity {
	@ViewById(R.id.tv_orderState)
	TextView tvOrderState;
	@ViewById(R.id.order_pay_type)
	TextView order_pay_type;
	@ViewById(R.id.tv_name)
	TextView tvName;
	@ViewById(R.id.tv_phome)
	TextView tvPhome;
	@ViewById(R.id.tv_address)
	TextView tvAddress;
	@ViewById(R.id.tv_number_of_cases)
	TextView tvNumberOfCases;
	@ViewById(R.id.ib_right)
	ImageButton ib_right;
	@ViewById(R.id.tv_GoodsMoney)
	TextView tvGoodsMoney;
	@ViewById(R.id.tv_favorableMoney)
	TextView tvFavorableMoney;
	@ViewById(R.id.tv_payMoney)
	TextView tvPayMoney;
	@ViewById(R.id.tv_payRecord)
	TextView tvPayRecord;
	@ViewById(R.id.rc_goods)
	RecyclerView rc_goods;
	@ViewById(R.id.rc_orderFlow)
	RecyclerView rc_orderFlow;
	@ViewById(R.id.number_cases)
	TextView number_cases;
	@ViewById(R.id.tv_order_note)
	TextView tv_order_note;
	@ViewById(R.id.tv_order_fujian)
	TextView tv_order_fujian;
	@ViewById(R.id.hope_recipient_time)
	TextView hope_recipient_time;
	@ViewById(R.id.tv_deliverGoods)
	TextView tv_deliverGoods;
	@ViewById(R.id.tv_order_pay)
	TextView tv_order_pay;
	@ViewById(R.id.tv_order_pay_money)
	TextView tv_order_pay_money;
	@ViewById(R.id.tv_pay_soon)
	TextView tv_pay_soon;
	@ViewById(R.id.tv_order_fapiao)
	TextView tv_order_fapiao;
	@ViewById(R.id.tv_submitOrder)
	TextView tv_submitOrder;
	@ViewById(R.id.tv_cancel)
	TextView tv_cancel;
	@ViewById(R.id.tv_buy_again)
	TextView tv_buy_again;
	@ViewById(R.id.tv_order_no)
	TextView tvOrderNo;
	@ViewById(R.id.order_details)
	LinearLayout order_details;
	/**
	 * Order key read from the launching intent, 0 when the extra is missing, and sent unchanged in
	 * every request and forwarded intent.
	 */
	private Long order_id;
	public static int intoType_Buyer=1;
	public static int intoType_Manager=2;
	public static int intoType_CarSale=3;
	/**
	 * Set from the intent's intoType extra, or 0 when absent; because it is static, every instance
	 * sees the value from the most recent setup.
	 */
	public static int intoType;

	/**
	 * Goods rows for the horizontal list, rebuilt from the detail reply plus promotion items
	 * before each adapter build and handed to that adapter by reference.
	 */
	List<OrderDetailResponse.GoodsListBean> goodsLsit=new ArrayList<>();
	/**
	 * Latest parsed detail reply; null until request 189 succeeds, and the click handlers that
	 * read it expect it to be set.
	 */
	OrderDetailResponse orderDetailResponse;
	@ViewById(R.id.tv_deleteMoney)
	TextView tv_deleteMoney;
	@ViewById(R.id.tv_deleteMoney_name)
	TextView tv_deleteMoney_name;
	@ViewById(R.id.tv_delete)
	TextView tv_delete;
	@ViewById(R.id.ll_daifukuang)
	View ll_daifukuang;

	/**
	 * Runs once the layout views are bound. It shows the loading view, reads the intent extras and
	 * registers for EventBus messages, which onDestroy undoes. It then sets a vertical layout for
	 * the trace log and a horizontal one for goods, and starts loading.
	 */
	@AfterViews
	void initView() {
		settingVaryView(findViewById(R.id.ll_orderdetails));
		mViewHelper.showLoadingView();
		initWhiteBarColorAndTitle("订单详情");
		this.order_id = getIntent().getLongExtra("order_id", 0L);
		intoType= getIntent().getIntExtra("intoType", 0);
		EventBus.getDefault().register(this);
		rc_orderFlow.setLayoutManager(new WrapContentLinearLayoutManager(OrderDetailsActivity.this));
		rc_goods.setLayoutManager(new WrapContentLinearLayoutManager(OrderDetailsActivity.this,LinearLayoutManager.HORIZONTAL,false));
		loadData();
	}

	@Override
	public void onResume() {
		super.onResume();
		loadData();
	}

	/**
	 * Sends two independent requests. The detail uses key order_id and code 189, and the payment
	 * summary uses key orderId and code 199; onHttpRequestResult routes each reply by its code, so
	 * the codes must match there.
	 */
	private void loadData() {
		Map<String, Object> map1 = new HashMap<>();
		map1.put("order_id", order_id);
		httpRequest(this, "/v1/order/getOrderDetail.do", map1, 189);

		Map<String, Object> map2 = new HashMap<>();
		map2.put("orderId", order_id);
		httpRequest(this, "/v1/orderPayment/getOrderPaymentInfo.do", map2, 199);
	}

	/**
	 * Fills the page from orderDetailResponse and goodsLsit, so it must run after
	 * crateMoreGoodsData. Amounts are cut to two places, not rounded, so 12.349 shows as 12.34.
	 */
	private void setAdapter() {
		tvOrderNo.setText("订单编号：" + orderDetailResponse.getOrder_no());
		tvOrderState.setText(orderDetailResponse.getOrder_status_desc());
		order_pay_type.setText(orderDetailResponse.getPay_method_desc());
		tvName.setText(orderDetailResponse.getContactPerson());
		tvPhome.setText(orderDetailResponse.getContactPhone());
		tvAddress.setText(orderDetailResponse.getAddress_detail());
		tvNumberOfCases.setText(orderDetailResponse.getGoods_count() + "种总数" + orderDetailResponse.getGoods_qit());
		tvGoodsMoney.setText("¥" + orderDetailResponse.getOrder_amount().setScale(2, BigDecimal.ROUND_DOWN));//商品金额
		// Comparing doubleValue() treats 0, 0.0 and 0.00 alike, which BigDecimal.equals would not.
		// For example, with order 100, original 90 and pay 85 this branch shows a discount of
		// 10.00 and a deduction of 5.00.
		if (!(orderDetailResponse.getOriginal_pay_amount().doubleValue()==0)){

			tvFavorableMoney.setText("¥" + orderDetailResponse.getOrder_amount().subtract(orderDetailResponse.getOriginal_pay_amount()).setScale(2, BigDecimal.ROUND_DOWN));//优惠金额

			tv_deleteMoney.setText("¥"+orderDetailResponse.getOriginal_pay_amount().subtract(orderDetailResponse.getPay_amount()).setScale(2, BigDecimal.ROUND_DOWN));//抵用金额
			tv_deleteMoney.setVisibility(View.VISIBLE);
			tv_deleteMoney_name.setVisibility(View.VISIBLE);

		}else {
			// With no original amount recorded, the whole gap counts as discount: order 100 and
			// pay 85 show 15.00.
			tvFavorableMoney.setText("¥" + orderDetailResponse.getOrder_amount().subtract(orderDetailResponse.getPay_amount()).setScale(2, BigDecimal.ROUND_DOWN));//优惠金额

		}
		tvPayMoney.setText("¥" + orderDetailResponse.getPay_amount().setScale(2, BigDecimal.ROUND_DOWN));//实付金额
		tvPayRecord.setText(orderDetailResponse.getPay_status_desc());
		number_cases.setText(orderDetailResponse.getGoods_count() + "种");
		// Only counts are shown here, and both the remark list and the file list must be non-null.
		tv_order_note.setText(orderDetailResponse.getGysOrderRemark().size() + "条");
		tv_order_fujian.setText(orderDetailResponse.getOrderFile().size() + "张");
		hope_recipient_time.setText(orderDetailResponse.getHope_recipient_time()!=null?orderDetailResponse.getHope_recipient_time():"暂无");
		tv_deliverGoods.setText(orderDetailResponse.getDelivery_status_desc() + "/" + orderDetailResponse.getShipping_status_desc());

		// A merchant login sees no pay, pending-payment, cancel or delete controls unless the
		// order type is CHEXIAO. CHEXIAO orders and all other logins follow the same rules: a paid
		// order hides the pay controls and a cancelled one hides the pay buttons. Cancel shows
		// only while the order awaits review, and delete only for an unpaid cancelled order.
		if ("merchant".equals(DHCache.getLoginSuccess(this).getType())) {
			if (!"CHEXIAO".equals(orderDetailResponse.getOrder_type())) {
				tv_order_pay.setVisibility(View.GONE);
				tv_pay_soon.setVisibility(View.GONE);
				ll_daifukuang.setVisibility(View.GONE);
				tv_cancel.setVisibility(View.GONE);
				tv_delete.setVisibility(View.GONE);
			} else {
				if ("Payed".equals(orderDetailResponse.getPay_status())) {
					tv_order_pay.setVisibility(View.GONE);
					tv_pay_soon.setVisibility(View.GONE);
					ll_daifukuang.setVisibility(View.GONE);
				} else {
					if ("Cancelled".equals(orderDetailResponse.getOrder_status())) {
						tv_order_pay.setVisibility(View.GONE);
						tv_pay_soon.setVisibility(View.GONE);
					} else {
						tv_order_pay.setVisibility(View.VISIBLE);
						tv_pay_soon.setVisibility(View.VISIBLE);
					}
				}
				if ("Awaiting_order_review".equals(orderDetailResponse.getOrder_status())) {
					tv_cancel.setVisibility(View.VISIBLE);
				} else {
					tv_cancel.setVisibility(View.GONE);
				}
				if ("Un_pay".equals(orderDetailResponse.getPay_status())&&"Cancelled".equals(orderDetailResponse.getOrder_status())) {
					tv_delete.setVisibility(View.VISIBLE);
				}else {
					tv_delete.setVisibility(View.GONE);
				}
			}

		} else {
			if ("Payed".equals(orderDetailResponse.getPay_status())) {
				tv_order_pay.setVisibility(View.GONE);
				tv_pay_soon.setVisibility(View.GONE);
				ll_daifukuang.setVisibility(View.GONE);
			} else {
				if ("Cancelled".equals(orderDetailResponse.getOrder_status())) {
					tv_order_pay.setVisibility(View.GONE);
					tv_pay_soon.setVisibility(View.GONE);
				} else {
					tv_order_pay.setVisibility(View.VISIBLE);
					tv_pay_soon.setVisibility(View.VISIBLE);
				}
			}
			if ("Awaiting_order_review".equals(orderDetailResponse.getOrder_status())) {
				tv_cancel.setVisibility(View.VISIBLE);
			} else {
				tv_cancel.setVisibility(View.GONE);
			}

			if ("Un_pay".equals(orderDetailResponse.getPay_status())&&"Cancelled".equals(orderDetailResponse.getOrder_status())) {
				tv_delete.setVisibility(View.VISIBLE);
			}else {
				tv_delete.setVisibility(View.GONE);
			}

		}
		// Submit and buy-again stay hidden on this page whatever the order state.
		tv_submitOrder.setVisibility(View.GONE);

		tv_buy_again.setVisibility(View.GONE);
		// With no invoice object the no-invoice text shows; ORDINARY_INVOICE shows the ordinary
		// label and any other type shows the VAT label.
		if(orderDetailResponse.getGysOrderInvoice()==null){
			tv_order_fapiao.setText("不需要发票");
		}else {
			tv_order_fapiao.setText("ORDINARY_INVOICE".equals(orderDetailResponse.getGysOrderInvoice().getInvoiceType())?"普通发票":"增值税发票");
		}
		// A single goods row uses the detailed layout with name, price and quantity, and more rows
		// use the other layout, where only the image is filled. For example, 2 goods plus 1
		// promotion item give 3 rows and the second layout.
		int id=goodsLsit.size()==1?R.layout.item_delivergoodsdetailelist:R.layout.item_submitorder;
		rc_goods.setAdapter(new CommonAdapter<OrderDetailResponse.GoodsListBean>(OrderDetailsActivity.this,
				id,goodsLsit) {
			@Override
			protected void convert(ViewHolder viewHolder, final OrderDetailResponse.GoodsListBean goodsBean, int position) {

				SimpleDraweeView simpleDraweeView=(SimpleDraweeView)viewHolder.getView(R.id.iv_image);
				FrescoUtil.setImage(simpleDraweeView,goodsBean.getPhoto_url());
				simpleDraweeView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
				// With one row, the order_details entry that opens the full goods list is hidden.
				if(goodsLsit.size()==1){
					order_details.setVisibility(View.GONE);
					viewHolder.setText(R.id.goods_name,goodsBean.getGoods_name());
					//价格单位
					String danwei=goodsBean.getSpecific_name();
					// The price is truncated to two places and followed by the unit name, so 5.678
					// with unit kg shows 5.67/kg.
					viewHolder.setText(R.id.goods_price, goodsBean.getItem_sales_price().setScale(2, BigDecimal.ROUND_DOWN) + "/" + danwei);
					viewHolder.setText(R.id.tv_goodsnum, "x" + goodsBean.getItem_qit());
				}
			}
		});
		//订单流程
		rc_orderFlow.setAdapter(new CommonAdapter<OrderTraceLogBean>(
				OrderDetailsActivity.this, R.layout.item_orderdetails,orderDetailResponse.getGysOrderTraceLogList()) {

			// Each trace log entry fills one row with its time, operation description, operator
			// name and operator phone.
			@Override
			protected void convert(ViewHolder viewHolder, OrderTraceLogBean orderTraceLogBean, int position) {
				viewHolder.setText(R.id.tv_item_name,orderTraceLogBean.getCreate_time());
				viewHolder.setText(R.id.tv_item,orderTraceLogBean.getOperate_type_desc());
				viewHolder.setText(R.id.tv_name,orderTraceLogBean.getOperate_name());
				viewHolder.setText(R.id.tv_tel,orderTraceLogBean.getOperate_mobile());
			}
		});
	}
	@Click(R.id.order_details)
	void Click_order_details() {
		Intent intent = new Intent(context, OrderGoodsDetailedListActivity_.class);
		intent.putExtra("order_id", order_id);
		startActivity(intent);
	}

	/**
	 * Asks for confirmation first. On confirm it shows a non-cancellable progress dialog and sends
	 * the removal as request 288, handled in onHttpRequestResult.
	 */
	@Click(R.id.tv_delete)
	void Click_tv_delete() {
		new MaterialDialog.Builder(context).content("确定删除订货单?").positiveText("确定").negativeText("取消").onPositive(new MaterialDialog.SingleButtonCallback() {
			@Override
			public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
				Map<String, Object> map = new HashMap<>();
				map.put("order_id", order_id);
				showProgressDialogIsCancelable("", false);
				httpRequest(OrderDetailsActivity.this, "/v1/order/removeOrder.do", map, 288);

			}
		}).show();
	}

	/**
	 * Passes the order type along with the id, so the detail reply must already have arrived.
	 */
	@Click(R.id.tv_payRecord)
	void Click_tv_payRecord() {
		Intent intent = new Intent(this, PayRecordActivity_.class);
		intent.putExtra("order_id", order_id);
		intent.putExtra("orderType", orderDetailResponse.getOrder_type());
		startActivity(intent);
	}

	/**
	 * Opens the shipment list; a message tagged DeliverGoodsDetailedListActivity makes this page
	 * reload.
	 */
	@Click(R.id.tv_deliverGoods)
	void Click_tv_deliverGoods() {
		Intent intent = new Intent(this, DeliverGoodsDetailedListActivity_.class);
		intent.putExtra("order_id", order_id);
		startActivity(intent);
	}
	/**
	 * Hands the remark list over as a Serializable extra; a message tagged BeiZhuActivity later
	 * makes this page reload.
	 */
	@Click(R.id.tv_beizhu)
	void Click_tv_beizhu() {
		Intent intent = new Intent(this, BeiZhuActivity_.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("orderRemarkList", orderDetailResponse.getGysOrderRemark());
		intent.putExtra("order_id", order_id);
		intent.putExtras(bundle);
		startActivity(intent);
	}


	/**
	 * Delivered on the main thread, so it can update views directly. The attachment branch expects
	 * the message to be an ArrayList of path strings. It replaces selectedPhotos, shows the new
	 * count and starts the upload service with the supplier and order numbers, which needs the
	 * detail reply to be loaded.
	 */
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onEventMainThread(MessageEvent messageEvent) {
		if("BeiZhuActivity".equals(messageEvent.getTag())){//备注返回

			loadData();
		}
		if ("DeliverGoodsDetailedListActivity".equals(messageEvent.getTag())) {
			loadData();
		}else if ("FuJianActivity".equals(messageEvent.getTag())) { // 附件
			selectedPhotos = (ArrayList<String>) messageEvent.getMessage();
			tv_order_fujian.setText(selectedPhotos.size() + "张");
			MyIntentService.startUploadFile(this, selectedPhotos, "orderAttachment", orderDetailResponse.getGys_no(), orderDetailResponse.getOrder_no());
		}
	}

	/**
	 * Attachments picked on this page; passed to the picker screen when the order has no files
	 * yet.
	 */
	ArrayList<String> selectedPhotos = new ArrayList<>();
	@Click(R.id.tv_order_fujian)
	void Click_tv_fujian() {
		// Existing files open the viewer with their URLs. With none, the picker opens unless the
		// order is Completed, and a completed order with no files does nothing.
		if (orderDetailResponse.getOrderFile().size() > 0) {
			ArrayList<String> files = new ArrayList<>();
			for (OrderFile orderFile : orderDetailResponse.getOrderFile()) {
				files.add(orderFile.getFile_url());
			}
			Intent intent = new Intent(context, FuJianDetailActivity_.class);
			intent.putStringArrayListExtra("files", files);
			startActivity(intent);
		} else if (!"Completed".equals(orderDetailResponse.getOrder_status())) {

			Intent intent = new Intent(context, FuJianActivity_.class);
			intent.putStringArrayListExtra("selectedPhotos", selectedPhotos);
			startActivity(intent);
		}
	}

	/**
	 * Same destination and extras as the payment-record and pay-soon taps.
	 */
	@Click(R.id.tv_order_pay)
	void Click_tv_pay() {
		Intent intent = new Intent(context, PayRecordActivity_.class);
		intent.putExtra("order_id", order_id);
		intent.putExtra("orderType", orderDetailResponse.getOrder_type());
		startActivity(intent);
	}

	/**
	 * Opens the invoice screen only when an invoice exists; otherwise the tap does nothing.
	 */
	@Click(R.id.tv_order_fapiao)
	void Click_tv_order_fapiao() {
		if(orderDetailResponse.getGysOrderInvoice()!=null) {
			Intent intent = new Intent(this, FaPiaoActivity2_.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("FaPiao", orderDetailResponse.getGysOrderInvoice());
			intent.putExtras(bundle);
			startActivity(intent);
		}

	}

	@Click(R.id.tv_pay_soon)
	void Click_tv_pay_soon() {
		Intent intent = new Intent(context, PayRecordActivity_.class);
		intent.putExtra("order_id", order_id);
		intent.putExtra("orderType", orderDetailResponse.getOrder_type());
		startActivity(intent);
	}

	/**
	 * Also opens the shipment list, though setAdapter always hides this button.
	 */
	@Click(R.id.tv_submitOrder)
	void Click_tv_tv_submitOrder() {
		Intent intent = new Intent(this, DeliverGoodsDetailedListActivity_.class);
		intent.putExtra("order_id", order_id);
		startActivity(intent);
	}

	/**
	 * A confirmed cancellation is request 255; success shows a toast and reloads both requests.
	 */
	@Click(R.id.tv_cancel)
	void Click_tv_cancel() {
		new MaterialDialog.Builder(context).content("确定作废订单?").positiveText("确定").negativeText("取消").onPositive(new MaterialDialog.SingleButtonCallback() {
			@Override
			public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
				Map<String, Object> map = new HashMap<>();
				map.put("order_id", order_id);
				httpRequest(OrderDetailsActivity.this, "/v1/order/cancelOrder.do", map, 255);
			}
		}).show();

	}
	/**
	 * A confirmed buy-again is request 355; success shows a toast and opens the cart.
	 */
	@Click(R.id.tv_buy_again)
	void Click_tv_buy_again() {
		new MaterialDialog.Builder(context).content("确定再次购买该订单?").positiveText("确定").negativeText("取消").onPositive(new MaterialDialog.SingleButtonCallback() {
			@Override
			public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
				Map<String, Object> map = new HashMap<>();
				map.put("order_id", order_id);
				httpRequest(OrderDetailsActivity.this, "/v1/order/againBuy.do", map, 355);
			}
		}).show();

	}




	/**
	 * Acts only on SUCCESS replies; any other reply gets only the base class handling. The data is
	 * serialized back to JSON and parsed with a TypeToken into the bean for that request code.
	 */
	@Override
	protected void onHttpRequestResult(ResponseBean responseBean, int requestId) {
		super.onHttpRequestResult(responseBean, requestId);
		if ("SUCCESS".equals(responseBean.getCallStatus())) {
			if (requestId == 189) {
				orderDetailResponse = gson.fromJson(gson.toJson(responseBean.getData()), new TypeToken<OrderDetailResponse>() {
				}.getType());
				// Goods must be merged before setAdapter picks the row layout from their count.
				crateMoreGoodsData();
				setAdapter();


			}else if(requestId==199) {
				PayDetailBean payDetailBean = gson.fromJson(gson.toJson(responseBean.getData()), new TypeToken<PayDetailBean>() {
				}.getType());
				// The paid amount is truncated like the others, so 99.999 shows 99.99.
				tv_order_pay_money.setText("¥"+payDetailBean.getPaidPayAmount().setScale(2, BigDecimal.ROUND_DOWN));//已付金额
			}else if(requestId==255){
				ToastManager.showShortCenterText(context,"作废订单成功！");
				loadData();
			}else if (requestId==355){
				ToastManager.showShortCenterText(context,"加入购物车成功！");
				startActivity(new Intent(this,ShoppingCartActivity_.class));
			}else if (requestId==288) {
				ToastManager.showShortCenterText(context, "删除订单成功！");
				// Posts a message tagged OrderDetailsActivity before closing this page.
				EventBus.getDefault().post(new MessageEvent("OrderDetailsActivity", null, 1));
				finish();
			}
		}
	}

	// Merges the promotion items into the goods list shown on the page
	private void crateMoreGoodsData() {
		// Clearing first keeps each reload from stacking duplicate rows on top of the previous
		// ones.
		goodsLsit.clear();
		goodsLsit.addAll(orderDetailResponse.getGoods_list());
		// A null promotion list leaves only the ordinary goods, but each rule's item list must be
		// non-null.
		for (int i=0;orderDetailResponse.getAppPromotionRuleVO()!=null && i<orderDetailResponse.getAppPromotionRuleVO().size();i++) {
			OrderDetailResponse.AppPromotionRuleVOBean salesinfo= orderDetailResponse.getAppPromotionRuleVO().get(i);
			for (int j=0;j<salesinfo.getAppOrderItemVO().size();j++) {
				OrderDetailResponse.AppPromotionRuleVOBean.AppOrderItemVOBean appOrderItem=salesinfo.getAppOrderItemVO().get(j);
				// Only name, spec, specification name, photo, price, quantity and goods id are copied
				// from a promotion item. Every other field keeps the GoodsListBean default.
				OrderDetailResponse.GoodsListBean goodsListBean=new OrderDetailResponse.GoodsListBean();

				goodsListBean.setGoods_name(appOrderItem.getGoods_name());
				goodsListBean.setPackage_specific(appOrderItem.getPackage_specific());
				goodsListBean.setSpecific_name(appOrderItem.getSpecific_name());
				goodsListBean.setPhoto_url(appOrderItem.getPhoto_url());
				goodsListBean.setItem_sales_price(appOrderItem.getItem_sales_price());
				goodsListBean.setItem_qit(appOrderItem.getItem_qit());
			 	goodsListBean.setGoods_id(appOrderItem.getGoods_id());

				goodsLsit.add(goodsListBean);
			}
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the registration in initView so the bus no longer holds this activity.
		EventBus.getDefault().unregister(this);
	}
}
