/*
 * Shows one product's details for the goods_id passed in the Intent. It loads product data,
 * promotions, favourite state and the cart total through httpRequest with request codes 132, 144,
 * 130 and 125, and onHttpRequestResult dispatches each answer by its code. The product answer
 * fills the text views from the first specification and builds the specification tags. Tapping a
 * tag stores its index in checkedID and refills the price, size and minimum-purchase views from
 * that entry. checkedID and goodsDetails are then handed to the add-to-cart and buy-now popups.
 * The activity is registered with EventBus from initView to onDestroy so the popup can push new
 * cart totals back.
 */
package com.miraren.kxdh.dhactivity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.utils.ToastManager;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhadapter.GoodsDesc_GroupSalesItem2;
import com.miraren.kxdh.dhapplication.Constants;
import com.miraren.kxdh.dhbean.MessageEvent;
import com.miraren.kxdh.dhbean.responsebean.GoodsDetails;
import com.miraren.kxdh.dhbean.responsebean.GoodsSpecificationInfo;
import com.miraren.kxdh.dhbean.responsebean.ResponseGoodsDetailBean;
import com.miraren.kxdh.dhbean.responsebean.ShoppingCartMoney;
import com.miraren.kxdh.dhutils.CustomImageLoader;
import com.miraren.kxdh.dhview.WrapContentLinearLayoutManager;
import com.miraren.kxdh.dhview.popwindow.SelectPicPopupWindow;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 商品详情
 */
@EActivity(R.layout.act_goodsdetails)
public class GoodsDetailsActivity extends MyBaseActivity {

    @ViewById(R.id.cb_shoucang)
    CheckBox cb_shoucang;
    @ViewById(R.id.pagerview)
    Banner banner;
    @ViewById(R.id.shippingCartMoney)
    TextView shippingCartMoney;
    @ViewById(R.id.goods_name)
    TextView goodsName;
    @ViewById(R.id.tv_description)
    TextView tvDescription;
    @ViewById(R.id.tv_money)
    TextView tvMoney;
    @ViewById(R.id.tv_brand)
    TextView tvBrand;
    @ViewById(R.id.tv_lowest_num)
    TextView tvLowestNum;
    @ViewById(R.id.tv_barCode)
    TextView tvBarCode;
    @ViewById(R.id.tv_size)
    TextView tvSize;
    @ViewById(R.id.tv_returned_goods)
    TextView tvReturnedGoods;
    //可销售
    @ViewById(R.id.tv_goods_specifications)
    TextView tv_goods_specifications;
    @ViewById(R.id.tv_immediately_buy)
    TextView tv_immediately_buy;
    @ViewById(R.id.add_shoppingCart)
    TextView add_shoppingCart;
    //建议零售价
    @ViewById(R.id.tv_suggest_price)
    TextView tv_suggest_price;
    //起购量
    @ViewById(R.id.guige_number)
    TextView tv_guige_number;
    //规格
    @ViewById(R.id.guige_name)
    TextView guige_name;
    //最小购买单位
    @ViewById(R.id.tv_lowest_name)
    TextView tv_lowest_name;
    //流式布局
    @ViewById(R.id.id_flowlayout)
    TagFlowLayout flowlayout;
    //商品id
    private Long goods_id;
    /**
     * Index into getSales_info_detail() of the selected specification. It starts at 0 to match the
     * first entry shown after the 132 response, and is passed to both popups as the chosen
     * specification.
     */
    private int checkedID = 0;
    //商品详情信息
    private GoodsDetails goodsDetails;
    @ViewById(R.id.cuxiao_bt_arrow)
    TextView cuxiao_bt_arrow;
    @ViewById(R.id.shop_groupyouhui_list)
    RecyclerView rv_shop_groupyouhui_list;
    @ViewById(R.id.groupcuxiao_bt_arrow)
    TextView groupcuxiao_bt_arrow;
    @ViewById(R.id.shop_youhui_list)
    RecyclerView rv_shop_youhui_list;
    @ViewById(R.id.shop_youhui_group)
    View shop_youhui_group;
    @ViewById(R.id.shop_youhui)
    View view_shop_youhui;
    @ViewById(R.id.tv_symbol)
    TextView tv_symbol;

    @Override
    public void onResume() {
        super.onResume();
        if (banner != null) {
            //开始轮播
            banner.startAutoPlay();
        }
        // The cart total is requested again on every resume, so coming back from another screen
        // refreshes the label; the answer arrives as code 125.
        loadShoppingCartNum();
    }

    private void loadShoppingCartNum() {
        Map<String, Object> map = new HashMap<>();
        map.put("buyer_id", null);
        httpRequest(this, "/v1/shopcart/getShopCartAmount.do", map, 125);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (banner != null) {
            //结束轮播
            banner.stopAutoPlay();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView; without it EventBus would keep delivering
        // events to, and holding, the finished activity.
        EventBus.getDefault().unregister(this);
    }

    @AfterViews
    void initView() {
        settingVaryView(findViewById(R.id.ll_goodsdetails));
        mViewHelper.showLoadingView();
        // Registration happens here, before any popup can be opened, so cart totals the popup
        // posts reach onEventMainThread.
        EventBus.getDefault().register(this);
        // If the extra is missing the id is 0L, and that value is sent in every request below.
        goods_id = getIntent().getLongExtra("goods_id", 0L);
        getshoucangInfo();
        // Each request is told apart in onHttpRequestResult only by its code: 130 for favourite
        // state, 132 for details, 144 for promotions.
        loadGoosDetailData();
        // 促销信息查询
        loadPromotionData();
        //设置点击事件
        setListener();
    }

    private void setListener() {
        flowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Tapping the already selected tag only rebuilds the adapter, whose
                // setSelectedList(checkedID) marks that tag as selected again after the click.
                if (checkedID == position) {
                    setAdapter(goodsDetails.getSales_info_detail());
                } else {
                    // Example: tapping the second tag sets checkedID to 1, so the views below and
                    // any popup opened later use entry 1 of the list.
                    checkedID = position;
                    String danwei = goodsDetails.getSales_info_detail().get(position).getSpecific_name();
                    goodsName.setText(goodsDetails.getGoods_name());
                    if (goodsDetails.getPromotion_desc() == null || "".equals(goodsDetails.getPromotion_desc())) {
                        tvDescription.setVisibility(View.GONE);
                    } else {
                        tvDescription.setText(goodsDetails.getPromotion_desc());
                    }
                    tvBrand.setText(goodsDetails.getBrand_name());
                    tvBarCode.setText(goodsDetails.getBarcode());
                    tvReturnedGoods.setText(goodsDetails.getReturnPolicy_desc());
                    tvMoney.setText("N".equals(goodsDetails.getIs_onsale()) ? "暂无报价" : goodsDetails.getSales_info_detail().get(position).getSales_price_desc());
                    tvLowestNum.setText(goodsDetails.getSales_info_detail().get(position).getMin_purchased() + "");
                    tvSize.setText(goodsDetails.getSales_info_detail().get(position).getPackage_specific());
                    tv_goods_specifications.setText("可销售：" + goodsDetails.getSales_info_detail().get(position).getShowStockCountType());
                    tv_guige_number.setText("" + goodsDetails.getSales_info_detail().get(position).getMin_purchased());
                    if (goodsDetails.getSales_info_detail().get(position).getAdvice_sales_price() == null) {
                        tv_suggest_price.setText("暂无");
                    } else {
                        // setScale(2, RoundingMode.DOWN) truncates rather than rounds, so 12.999
                        // shows as 12.99, followed by "/" and the specification name.
                        tv_suggest_price.setText(goodsDetails.getSales_info_detail().get(position).getAdvice_sales_price().setScale(2, RoundingMode.DOWN) + "/" + goodsDetails.getSales_info_detail().get(position).getSpecific_name());
                    }
                    guige_name.setText(danwei);
                    tv_lowest_name.setText(danwei);
                }
                return false;
            }
        });
    }

    /**
     * 请求商品详情消息体
     */
    private void loadGoosDetailData() {
        Map<String, Object> map = new HashMap<>();
        // Answered as code 132, which fills all the detail views and the tag list.
        map.put("goods_id", goods_id);
        httpRequest(this, "/v2/goods/getGoodsDetail.do", map, 132);
    }

    /**
     * 促销信息查询
     */
    private void loadPromotionData() {
        Map<String, Object> map = new HashMap<>();
        // This request names the id goodsId, while the favourite calls use goodsid and the details
        // call uses goods_id; each key is written out per request.
        map.put("goodsId", goods_id);
        httpRequest(this, "/v1/promotion/getPromotionListByGoodId.do", map, 144);
    }

    /**
     * 查询是否被收藏
     */
    private void getshoucangInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("goodsid", goods_id);
        httpRequest(this, "/v1/goods/collection/doJudgeToGoodsCollection.do", map, 130);
    }

    /**
     * 添加收藏
     */
    private void addshoucang() {
        Map<String, Object> map = new HashMap<>();
        map.put("goodsid", goods_id);
        httpRequest(this, "/v1/goods/collection/addGoodsCollection.do", map, 180);
    }

    /**
     * 移除收藏
     */
    private void removeshoucang() {
        Map<String, Object> map = new HashMap<>();
        // Removal sends the id inside a list under goodsIds, unlike adding, which sends the single
        // value under goodsid.
        List<Long> ids = new ArrayList<>();
        ids.add(goods_id);
        map.put("goodsIds", ids);
        httpRequest(this, "/v1/goods/collection/delGoodsCollection.do", map, 190);
    }

    //回首页
    @Click(R.id.tv_gohome)
    void Click_tv_gohome() {
        // The home screen depends on Constants.isCarSales. The detail screen is finished in both
        // branches so it does not stay under the new home activity.
        if ("Y".equals(Constants.isCarSales)) {
            startActivity(new Intent(this, HomeActivityCarsale_.class));
            finish();
        } else {
            startActivity(new Intent(this, HomeActivity_.class));
            finish();
        }
    }

    //去购物车
    @Click(R.id.tv_go_shoppingCart)
    void Click_tv_go_shoppingCart() {
        startActivity(new Intent(this, ShoppingCartActivity_.class));
    }

    //收藏
    @Click(R.id.cb_shoucang)
    void Click_cb_shoucang() {
        // The CheckBox has already toggled when this runs, so isChecked is the new state. If the
        // server call fails, the 180 and 190 branches in onHttpRequestResult set it back.
        boolean isFavorite = cb_shoucang.isChecked();
        if (isFavorite) {
            addshoucang();
        } else {
            removeshoucang();
        }
    }

    //回退
    @Click(R.id.iv_detail_back)
    void Click_iv_detail_back() {
        finish();
    }

    //分享
    @Click(R.id.iv_detail_share)
    void Click_iv_detail_share() {
        ToastManager.showShortText(context, "开发中...");
    }

    //加入购物车
    @Click(R.id.add_shoppingCart)
    void Click_add_shoppingCart() {
        // Nothing happens until the details have loaded and is_onsale is "Y". The last constructor
        // argument, 1, is what differs from the buy-now button's 2.
        if (goodsDetails != null && "Y".equals(goodsDetails.getIs_onsale())) {
            SelectPicPopupWindow selectPicPopupWindow = new SelectPicPopupWindow(GoodsDetailsActivity.this, goodsDetails, checkedID, 1);
            selectPicPopupWindow.showAtLocation((View) findViewById(R.id.ll_goodsdetails), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    //立即购买
    @Click(R.id.tv_immediately_buy)
    void Click_tv_immediately_buy() {
        if (goodsDetails != null && "Y".equals(goodsDetails.getIs_onsale())) {
            SelectPicPopupWindow selectPicPopupWindow = new SelectPicPopupWindow(GoodsDetailsActivity.this, goodsDetails, checkedID, 2);
            selectPicPopupWindow.showAtLocation((View) findViewById(R.id.ll_goodsdetails), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    /**
     * Only events tagged "SelectPicPopupWindow" are acted on; other MessageEvents posted to the
     * bus are ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(MessageEvent messageEvent) {
        // The payload is the cart total as a String; it must be a number for
        // showShoppingCartMoney.
        if ("SelectPicPopupWindow".equals(messageEvent.getTag())) {
            showShoppingCartMoney((String) messageEvent.getMessage());
        }
    }

    @Override
    protected void onHttpRequestResult(ResponseBean responseBean, int requestCode) {
        super.onHttpRequestResult(responseBean, requestCode);
        // Failed answers only matter for the favourite calls, where the checkbox is restored to
        // its state before the click.
        if ("SUCCESS".equals(responseBean.getCallStatus())) {
            if (requestCode == 132) {

                // The data arrives untyped, so it is serialised back to JSON and parsed into the
                // typed bean; the same round trip is used for codes 125 and 144.
                goodsDetails = gson.fromJson(gson.toJson(responseBean.getData()), new TypeToken<GoodsDetails>() {
                }.getType());
                // For off-sale goods both buttons are greyed and tv_symbol is hidden, and the two
                // click handlers also refuse to open the popup.
                if ("N".equals(goodsDetails.getIs_onsale())) {
                    add_shoppingCart.setBackgroundColor(Color.parseColor("#CAC8C8"));
                    tv_immediately_buy.setBackgroundColor(Color.parseColor("#999797"));
                    tv_symbol.setVisibility(View.GONE);
                    ToastManager.showShortText(this, "改商品已经下架!");
                }
                //车销模式下起购量均为1
                if ("Y".equals(Constants.isCarSales)) {
                    if (goodsDetails != null && goodsDetails.getSales_info_detail() != null) {
                        for (GoodsSpecificationInfo info : goodsDetails.getSales_info_detail()) {
                            // The minimum is overwritten before any view is filled and before
                            // goodsDetails reaches a popup, so both the labels and the popup see
                            // 1.
                            info.setMin_purchased(1L);
                        }
                    }
                }

                // The first specification fills the views, matching checkedID's start value of 0.
                // The list must hold at least one entry, since get(0) on an empty list throws.
                GoodsSpecificationInfo  info = goodsDetails.getSales_info_detail().get(0);

                String danwei = info.getSpecific_name();
                goodsName.setText(goodsDetails.getGoods_name());
                if (goodsDetails.getPromotion_desc() == null || "".equals(goodsDetails.getPromotion_desc())) {
                    tvDescription.setVisibility(View.GONE);
                } else {
                    tvDescription.setText(goodsDetails.getPromotion_desc());
                }
                // Off-sale goods show "暂无报价" instead of a price.
                tvMoney.setText("N".equals(goodsDetails.getIs_onsale())?"暂无报价":info.getSales_price_desc());
                tvBrand.setText(goodsDetails.getBrand_name());
                tvLowestNum.setText(info.getMin_purchased() + "");
                tvBarCode.setText(goodsDetails.getBarcode());
                tvSize.setText(info.getPackage_specific());
                tvReturnedGoods.setText(goodsDetails.getReturnPolicy_desc());
                tv_goods_specifications.setText("可销售：" + info.getShowStockCountType());
                // The stock line is hidden only when neither isStockOpen nor isCarSales is "Y";
                // either flag being "Y" shows it.
                tv_goods_specifications.setVisibility(!"Y".equals(Constants.isStockOpen) && !"Y".equals(Constants.isCarSales) ? View.GONE : View.VISIBLE);
                if (info.getAdvice_sales_price() == null) {
                    tv_suggest_price.setText("暂无");
                } else {
                    tv_suggest_price.setText(info.getAdvice_sales_price().setScale(2, RoundingMode.DOWN) + "/" + info.getSpecific_name());
                }
                tv_guige_number.setText("" + info.getMin_purchased());
                guige_name.setText(danwei);
                tv_lowest_name.setText(danwei);

                // The tags are built after the fields are set, and setSelectedList marks
                // checkedID, which is entry 0 on first load.
                setAdapter(goodsDetails.getSales_info_detail());
                //在此处进行轮播图渲染
                initBanner(goodsDetails.getPhoto_list());
            } else if (requestCode == 125) {

                ShoppingCartMoney shoppingCartMoney = gson.fromJson(gson.toJson(responseBean.getData()), new TypeToken<ShoppingCartMoney>() {
                }.getType());
                // The amount is turned into a String so this path and the EventBus path share
                // showShoppingCartMoney.
                showShoppingCartMoney(shoppingCartMoney.getShopcart_amount() + "");
            } else if (requestCode == 144) {
                //促销
                ResponseGoodsDetailBean responseGoodsDetailBean = gson.fromJson(gson.toJson(responseBean.getData()), new TypeToken<ResponseGoodsDetailBean>() {
                }.getType());
                settingShopYouhui(responseGoodsDetailBean);

            } else if (requestCode == 130) {

                // For code 130 the data is read as a Boolean telling whether the goods is already
                // a favourite.
                cb_shoucang.setChecked((Boolean) responseBean.getData());
            } else if (requestCode == 180) {

                ToastManager.showShortText(context, "收藏成功");
            }
        } else {

            // A failed add unchecks the box and a failed removal checks it again, undoing the
            // optimistic toggle made by the click.
            if (requestCode == 180) {
                cb_shoucang.setChecked(false);
            } else if (requestCode == 190) {
                cb_shoucang.setChecked(true);
            }
        }
    }

    /**
     * 设置门店优惠信息
     *
     * @param preferentialInfos
     */
    private void settingShopYouhui(final ResponseGoodsDetailBean preferentialInfos) {

        //门店优惠list
        if(preferentialInfos.getDpcxList()!=null&&preferentialInfos.getDpcxList().size()>0){
            // Each store promotion row shows its rule description as the tag, plus a nested
            // one-item list holding the promotion name.
            rv_shop_youhui_list.setLayoutManager(new WrapContentLinearLayoutManager(context));
            rv_shop_youhui_list.setAdapter(new CommonAdapter<ResponseGoodsDetailBean.DpcxListBean>(this, R.layout.item_goodsdescription_salespromotion2, preferentialInfos.getDpcxList()) {
                @Override
                protected void convert(ViewHolder holder, final ResponseGoodsDetailBean.DpcxListBean dpcxListBean, int i) {
                    holder.setText(R.id.tag, dpcxListBean.getPromotionRuleDesc());
                    RecyclerView rv_condition = holder.getView(R.id.rv_condition);
                    rv_condition.setLayoutManager(new WrapContentLinearLayoutManager(context));

                    List<String> promotionDescList = new ArrayList<String>();
                    promotionDescList.add(dpcxListBean.getPromotionName());
                    rv_condition.setAdapter(new CommonAdapter<String>(context, R.layout.item_condition2, promotionDescList) {
                        @Override
                        protected void convert(ViewHolder holder, final String s, int i) {

                            holder.setText(R.id.description_title, s);
                        }
                    });
                }

            });
        }else{
            // The whole store-promotion section is hidden when the list is null or empty.
            view_shop_youhui.setVisibility(View.GONE);
        }
        //门店优惠查看全部点击
        cuxiao_bt_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "View all" opens a popup with the full store-promotion list and the goods id.
                Cuxiao_PopWindow menuPopupWindow = new Cuxiao_PopWindow(GoodsDetailsActivity.this, preferentialInfos.getDpcxList(), goods_id);
                menuPopupWindow.showAtLocation((View) findViewById(R.id.ll_goodsdetails), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

            }
        });


        if(preferentialInfos.getZhcxList()!=null&&preferentialInfos.getZhcxList().size()>0){
            LinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(context);
            // Combination promotions scroll horizontally, and each item is drawn by the
            // GoodsDesc_GroupSalesItem2 delegate.
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rv_shop_groupyouhui_list.setLayoutManager(linearLayoutManager);
            MultiItemTypeAdapter adapter = new MultiItemTypeAdapter<>(context, preferentialInfos.getZhcxList());
            adapter.addItemViewDelegate(new GoodsDesc_GroupSalesItem2(context));
            rv_shop_groupyouhui_list.setAdapter(adapter);
        }else{
            shop_youhui_group.setVisibility(View.GONE);
        }
        //组合优惠
        groupcuxiao_bt_arrow.setText("共" + (preferentialInfos.getZhcxList() == null ? 0 : preferentialInfos.getZhcxList().size()) + "款");
        // Above, a null combination list counts as 0, so three entries read "共3款". This tap opens
        // GoodsSalesDetailsActivity with the same goods_id, which requests the promotion list
        // again itself.
        groupcuxiao_bt_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GoodsSalesDetailsActivity_.class);
                intent.putExtra("goods_id", goods_id);
                startActivity(intent);
            }
        });

    }


    /**
     * A total of exactly "0" hides the label. Any other value must parse as a number, such as
     * "12.5".
     */
    public void showShoppingCartMoney(String shopcart_amount) {
        // Only the exact string "0" hides the label, so "0.0" would show as "¥0.0".
        if ("0".equals(shopcart_amount)) {
            shippingCartMoney.setVisibility(View.GONE);
        } else {
            shippingCartMoney.setVisibility(View.VISIBLE);
            // Example: "12345" is at least 10000, so 1.2345 is formatted with ".00" to "1.23" and
            // shows "¥1.23万". The quotient is always at least 1 here, so the pattern's missing
            // leading digit never shows. Below 10000 the raw string is shown, so "850" becomes
            // "¥850".
            if (Double.parseDouble(shopcart_amount) >= 10000) {
                shippingCartMoney.setText("¥" + new DecimalFormat(".00").format(Double.parseDouble(shopcart_amount) / 10000) + "万");
            } else {
                shippingCartMoney.setText("¥" + shopcart_amount);
            }
        }
    }


    private void setAdapter(final List<GoodsSpecificationInfo> list) {

        flowlayout.setAdapter(new TagAdapter<GoodsSpecificationInfo>(list) {

            @Override
            public View getView(FlowLayout parent, int position, GoodsSpecificationInfo s) {
                //将xml转换成view对象
                TextView tv = (TextView) getLayoutInflater().inflate(R.layout.item_size, parent, false);
                //设置内容
                tv.setText(s.getPackage_specific());

                return tv;
            }
        });
        // The tag at checkedID is marked as selected each time the adapter is rebuilt.
        flowlayout.getAdapter().setSelectedList(checkedID);
    }


    /**
     * banner
     *
     * @param list
     */
    private void initBanner(List<String> list) {
        //设置图片加载器
        banner.setImageLoader(new CustomImageLoader());
        //设置图片集合
        banner.setImages(list);
        //设置动画
        banner.setBannerAnimation(Transformer.Default);
        //是否自动播放
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(3000);
        banner.setIndicatorGravity(6);
        //设置指示器样式
        banner.setBannerStyle(2);
        banner.setViewPagerIsScroll(true);
        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }
}
