/*
 * Hosts the car-sale home screen: a bottom radio group swaps a goods fragment and a shopping-cart
 * fragment inside R.id.fl_frame, and a floating radio group offers a way out. Each resume fires
 * two requests, and their replies come back through onHttpRequestResult keyed by action code: 130
 * stores stock flags in Constants, and 125 shows the cart total. An EventBus subscription and the
 * onNewIntent location extra can both select the goods tab from outside. initializeData builds
 * both fragments once and shows goods first. Later tab changes go through switchContent, which
 * replaces the frame only when the target differs from mCurrentFramget.
 */
package com.miraren.kxdh.dhactivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.utils.DisplayUtil;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhapplication.Constants;
import com.miraren.kxdh.dhbean.MessageEvent;
import com.miraren.kxdh.dhbean.responsebean.ShoppingCartMoney;
import com.miraren.kxdh.dhbean.responsebean.StockOpen;
import com.miraren.kxdh.dhfragment.GoodsFragmentCarsale;
import com.miraren.kxdh.dhfragment.GoodsFragmentCarsale_;
import com.miraren.kxdh.dhfragment.ShoppingCartFragment;
import com.miraren.kxdh.dhfragment.ShoppingCartFragment_;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import sbingo.freeradiogroup.FreeRadioGroup;

@EActivity(R.layout.act_home2)
public class HomeActivityCarsale extends MyBaseActivity {
    @ViewById(R.id.group)
    FreeRadioGroup group;
    /**
     * The fragment currently in R.id.fl_frame; switchContent compares against it so it does not
     * replace a fragment that is already shown.
     */
    private Fragment mCurrentFramget;
    private Fragment fromFramget;
    // 记录首页内容：界面
    GoodsFragmentCarsale goodsFragmentCarsale;
    ShoppingCartFragment shoppingCartFragment;
    //底部按钮布局
    @ViewById(R.id.rg_content_bottom)
    RadioGroup rgcontent_bottom;
    @ViewById(R.id.shippingCartMoney)
    TextView shippingCartMoney;//购物车总金额

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onEventMainThread receives events only
        // while this activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 是否开启分库存标志位  是否开启负库存标志位
        httpRequest(this, "/v1/user/getGysIsStockOpen.do", null, 130);
        //购物车金额
        Map<String, Object> map = new HashMap<>();
        map.put("buyer_id", null);
        // Runs on every resume, so the cart total badge is refreshed after returning from other
        // screens; action code 125 selects the money branch.
        httpRequest(this, "/v1/shopcart/getShopCartAmount.do", map, 125);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing extra defaults to 0, so an intent without a location also selects the goods
        // tab.
        switch (intent.getIntExtra("location", 0)) {
            case 0:
                rgcontent_bottom.check(R.id.rb_goods);
                break;
        }
    }

    @Click(R.id.rb_1)
    void Click_rb_1() {
        // 悬浮按钮贴右边时的位置
        int group_RightLocation = DisplayUtil.getScreenWidth(this) - group.getWidth();
        float click_location = group.getX();
        // Acts only when the floating group is within 5 px of either edge; with the numbers above,
        // x must be 0–5 or 975–980, and any other position makes the click do nothing.
        if (0 <= click_location && click_location <= 5 || group_RightLocation - 5 <= click_location && click_location <= group_RightLocation) {
            // Resets the shared car-sale mode flags and the buyer before closing, so other screens
            // no longer see that mode.
            Constants.is_dkxd = "N";
            Constants.isCarSales = "N";
            Constants.BUYER_ID = null;
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    //在ui线程执行
    public void onEventMainThread(MessageEvent event) {
        if ("Check".equals(event.getTag())) {
            // For the Check tag the message is cast to Integer, and only the value 0 is handled,
            // by selecting the goods tab.
            if (((Integer) event.getMessage()).intValue() == 0) {
                rgcontent_bottom.check(R.id.rb_goods);
            }
        }
    }

    @AfterViews
    protected void initializeData() {
        goodsFragmentCarsale = new GoodsFragmentCarsale_();
        shoppingCartFragment = new ShoppingCartFragment_();

        // 设置商品fragment为默认fragment
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_frame, goodsFragmentCarsale).commit();
        // Both are set to the goods fragment so that the check below finds it already current and
        // does not replace it a second time.
        mCurrentFramget = goodsFragmentCarsale;
        fromFramget = goodsFragmentCarsale;

        // The listener is attached before check so the first selection also passes through it.
        rgcontent_bottom.setOnCheckedChangeListener(new MyOnCheckedChangeListener());
        rgcontent_bottom.check(R.id.rb_goods);
    }

    //切换显示的fragment，已显示时不重复替换
    private void switchContent(Fragment from, Fragment to) {
        // Identity comparison: choosing the tab that is already shown does nothing.
        if (mCurrentFramget != to) {
            mCurrentFramget = to;
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_frame, to).commit();
        }
    }

    /**
     * 底部栏目选择监听
     */
    class MyOnCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup radiogroup, int viewID) {
            switch (viewID) {
                case R.id.rb_goods:
                    switchContent(fromFramget, goodsFragmentCarsale);
                    fromFramget = goodsFragmentCarsale;
                    break;
                //购物车
                case R.id.rb_shoppingCart:
                    switchContent(fromFramget, shoppingCartFragment);
                    fromFramget = shoppingCartFragment;
                    break;
            }
        }
    }

    @Override
    protected void onHttpRequestResult(ResponseBean response, int action) {
        super.onHttpRequestResult(response, action);

        // Any other status leaves Constants and the badge unchanged.
        if ("SUCCESS".equals(response.getCallStatus())) {
            if (action == 130) {
                // The generic payload is serialized back to JSON and parsed again to get a typed
                // StockOpen.
                StockOpen s = gson.fromJson(gson.toJson(response.getData()), new TypeToken<StockOpen>() {
                }.getType());
                Constants.isStockOpen = s.getIsStockOpen();// 是否开启分库存标志位
                Constants.isNegativeStock = s.getIsNegativeStock();// 是否开启负库存标志位
            } else if (action == 125) {
                //购物车金额为0时不显示
                ShoppingCartMoney shoppingCartMoney = gson.fromJson(gson.toJson(response.getData()), new TypeToken<ShoppingCartMoney>() {
                }.getType());
                showShoppingCartMoney(shoppingCartMoney.getShopcart_amount() + "");
            }
        }
    }

    private void showShoppingCartMoney(String shopcart_amount) {
        // Only the exact string "0" hides the badge, and the method returns early.
        if ("0".equals(shopcart_amount)) {
            shippingCartMoney.setVisibility(View.GONE);
            return;
        }
        shippingCartMoney.setVisibility(View.VISIBLE);
        // Expects a whole-number string. Example: 25000 is at least 10000, so 25000 / 10000 = 2.5
        // is formatted with .00 as 2.50 and shown as ¥2.50万; 9999 is shown as ¥9999.
        if (Long.parseLong(shopcart_amount) >= 10000) {
            DecimalFormat df = new DecimalFormat(".00");
            shippingCartMoney.setText("¥" + df.format(Double.parseDouble(shopcart_amount) / 10000) + "万");
        } else {
            shippingCartMoney.setText("¥" + shopcart_amount);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the activity; false is returned for every key, the back key included.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }
}
