/*
 * Shows the details of one promotion. The promotion id and two flags come from the launching
 * intent's extras, and the flags choose the page title and which of three fragments fills
 * fl_content. The page also shows a cart-total badge: loadShoppingCartNum sends a request with
 * code 125, and onHttpRequestResult turns the reply into text for showShoppingCartMoney. initPage
 * registers with EventBus and onDestroy unregisters, so any screen can post a MessageEvent tagged
 * "GroupSalesDetailsActivity" with code 1 to refresh the badge. initializeData has to run first,
 * because the title and the fragment choice read the flags it sets.
 */
package com.miraren.kxdh.dhactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.utils.MLog;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhbean.MessageEvent;
import com.miraren.kxdh.dhbean.responsebean.ShoppingCartMoney;
import com.miraren.kxdh.dhfragment.FixedGroupGiftUnFixedFragment;
import com.miraren.kxdh.dhfragment.FreeGroupGiftUnFixedFragment;
import com.miraren.kxdh.dhfragment.SingleSaleDetailFragment;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 促销详情页面（单品或组合）
 */
@EActivity(R.layout.act_groupsalesdetails)
public class GroupSalesDetailsActivity extends MyBaseActivity {


    /**
     * At most one of these three is assigned, by initView. After a recreation that finds a
     * fragment already in fl_content, none of them is assigned.
     */
    private SingleSaleDetailFragment singleSaleDetailFragment;
    private FixedGroupGiftUnFixedFragment fixedGroupGiftUnFixedFragment;
    private FreeGroupGiftUnFixedFragment freeGroupGiftUnFixedFragment;
    private long promotion_id;
    /**
     * is_dpcx picks the single-item path and takes precedence over is_fixed, which only separates
     * fixed groups from free groups.
     */
    private boolean is_fixed, is_dpcx;
    /**
     * Hidden when the cart amount is "0", and shown otherwise.
     */
    @ViewById(R.id.shippingCartMoney)
    TextView shippingCartMoney;
    @ViewById(R.id.fl_content)
    FrameLayout fl_content;
    @ViewById(R.id.tabbar_shopcar)
    View tabbar_shopcar;

    @AfterViews
    void initPage() {
        initializeData();
        if (is_dpcx) {
            initTitle("优惠单品");
        } else {
            initTitle("优惠组合");
        }
        initView();
        loadShoppingCartNum();
        EventBus.getDefault().register(this);
    }


    /**
     * 初始化数据
     */
    private void initializeData() {
        // The launching intent must carry extras. Missing keys read as 0 and false, so an intent
        // with none of the keys opens FreeGroupGiftUnFixedFragment for promotion 0.
        Bundle bundle = getIntent().getExtras();
        promotion_id = bundle.getLong("promotion_id");
        is_fixed = bundle.getBoolean("is_fixed");
        is_dpcx = bundle.getBoolean("is_dpcx");
        MLog.e("是否是固定组合：" + is_fixed);
    }

    /**
     * Runs on the main thread, so it may lead to view updates. Events with any other tag, or with
     * a code other than 1, are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(MessageEvent event) {
        if ("GroupSalesDetailsActivity".equals(event.getTag())) {
            if (event.getCode() == 1) {
                loadShoppingCartNum();
            }
        }

    }

    private void loadShoppingCartNum() {
        Map<String, Object> map = new HashMap<String, Object>();
        // buyer_id is sent as null. Request code 125 is how onHttpRequestResult recognises the
        // reply.
        map.put("buyer_id", null);
        httpRequest(GroupSalesDetailsActivity.this, "/v1/shopcart/getShopCartAmount.do", map, 125);
    }

    @Override
    protected void onHttpRequestResult(ResponseBean responseBean, int requestCode) {
        super.onHttpRequestResult(responseBean, requestCode);
        // Failed calls and request codes other than 125 leave the badge unchanged.
        if ("SUCCESS".equals(responseBean.getCallStatus())) {
            if (requestCode == 125) {
                // The data is serialised back to JSON and parsed again, which turns whatever
                // object getData returns into a typed ShoppingCartMoney.
                ShoppingCartMoney data = gson.fromJson(gson.toJson(responseBean.getData()), new TypeToken<ShoppingCartMoney>() {
                }.getType());
                showShoppingCartMoney("" + data.getShopcart_amount());
            }
        }
    }

    private void showShoppingCartMoney(String event) {
        if ("0".equals(event)) {
            //****************购物车*******************
            shippingCartMoney.setVisibility(View.GONE);
        } else {
            shippingCartMoney.setVisibility(View.VISIBLE);
            //****************购物车*******************

            if (Long.parseLong(event) >= 10000) {
                shippingCartMoney.setText("¥" + new DecimalFormat(".00").format((Double.parseDouble(event)) / 10000) + "万");
            } else {
                shippingCartMoney.setText("¥" + event);
            }

        }

    }


    private void initView() {
        // The cart button is made visible on every create, and it opens ShoppingCartActivity_.
        tabbar_shopcar.setVisibility(View.VISIBLE);
        tabbar_shopcar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 购物车
                startActivity(new Intent(GroupSalesDetailsActivity.this, ShoppingCartActivity_.class));
            }
        });
        // After a recreation the fragment manager has already restored the earlier fragment, so
        // adding another would stack two in the same container.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_content) != null) {
            return;
        }
        // 单品促销
        if (is_dpcx) {
            singleSaleDetailFragment = SingleSaleDetailFragment.newInstance(promotion_id);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, singleSaleDetailFragment).commit();

        } else {
            if (is_fixed) {
                fixedGroupGiftUnFixedFragment = FixedGroupGiftUnFixedFragment.newInstance(promotion_id);
                getSupportFragmentManager().beginTransaction().add(R.id.fl_content, fixedGroupGiftUnFixedFragment).commit();
            } else {
                freeGroupGiftUnFixedFragment = FreeGroupGiftUnFixedFragment.newInstance(promotion_id);
                getSupportFragmentManager().beginTransaction().add(R.id.fl_content, freeGroupGiftUnFixedFragment).commit();
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initPage.
        EventBus.getDefault().unregister(this);
    }
}
