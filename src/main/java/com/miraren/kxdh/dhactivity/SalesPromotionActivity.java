/*
 * Hosts a promotions screen with two tabs, single-item and group sales, plus a shopping-cart bar
 * that shows the cart total. Each tab is backed by a fragment created once and swapped into
 * fl_salespromotion. After the views bind, it registers with EventBus, shows the single-sale
 * fragment and requests the cart amount as request 125, whose result is formatted into the bar.
 * Tab taps and EventBus messages tagged SalesPromotionActvity both go through setCheck, which
 * updates the tab indicators and swaps the fragment only when the target differs from
 * mCurrentFramget. The EventBus registration made in initialize is undone in onDestroy.
 */
package com.miraren.kxdh.dhactivity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhbean.MessageEvent;
import com.miraren.kxdh.dhbean.responsebean.ShoppingCartMoney;
import com.miraren.kxdh.dhfragment.GroupSalesFragment;
import com.miraren.kxdh.dhfragment.GroupSalesFragment_;
import com.miraren.kxdh.dhfragment.SingleSalesFragment;
import com.miraren.kxdh.dhfragment.SingleSalesFragment_;
import com.zhy.autolayout.AutoFrameLayout;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.act_salespromotion)
public class SalesPromotionActivity extends MyBaseActivity {

    @ViewById(R.id.ll_single_sale)
    View ll_single_sale;
    @ViewById(R.id.ll_group_sale)
    View ll_group_sale;
    @ViewById(R.id.iv_single_sale)
    ImageView iv_single_sale;
    @ViewById(R.id.iv_group_sale)
    ImageView iv_group_sale;
    @ViewById(R.id.tv_single_sale)
    TextView tv_single_sale;
    @ViewById(R.id.tv_group_sale)
    TextView tv_group_sale;
    @ViewById(R.id.view_single_sale)
    View view_single_sale;
    @ViewById(R.id.view_group_sale)
    View view_group_sale;

    @ViewById(R.id.fl_salespromotion)
    AutoFrameLayout fl_salespromotion;

    @ViewById(R.id.tabbar_shopcar)
    View tabbar_shopcar;
    @ViewById(R.id.shippingCartMoney)
    TextView shippingCartMoney;

    private List<String> saleTypeTitleList = new ArrayList<>();

    /**
     * The fragment currently in the container; setCheck and switchContent compare against it by
     * reference to skip redundant swaps.
     */
    private Fragment mCurrentFramget;
    /**
     * Both fragment instances are created once in initialize and reused on every switch, so
     * changing tabs never creates a new fragment.
     */
    private SingleSalesFragment singleSalesFragment;
    private GroupSalesFragment groupSalesFragment;

    @AfterViews
    void initPager() {

        initialize();
        initView();

        loadShoppingCartNum();

        tabbar_shopcar.setVisibility(View.VISIBLE);
        tabbar_shopcar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SalesPromotionActivity.this, ShoppingCartActivity_.class));
            }
        });
    }

    private void initialize() {
        // Pairs with the unregister in onDestroy; it must run before any event tagged for this
        // screen can be delivered.
        EventBus.getDefault().register(this);

        singleSalesFragment = new SingleSalesFragment_();
        groupSalesFragment = new GroupSalesFragment_();

    }

    /**
     * 获取购物车金额
     */
    private void loadShoppingCartNum() {
        Map<String, Object> map = new HashMap<>();
        // buyer_id is sent as null.
        map.put("buyer_id", null);
        httpRequest(SalesPromotionActivity.this, "/v1/shopcart/getShopCartAmount.do", map, 125);
    }

    @Override
    protected void onHttpRequestResult(ResponseBean response, int requestId) {
        super.onHttpRequestResult(response, requestId);
        if ("SUCCESS".equals(response.getCallStatus())) {
            if (requestId == 125) {
                ShoppingCartMoney shoppingCartMoney = gson.fromJson(gson.toJson(response.getData()),
                        new TypeToken<ShoppingCartMoney>() {
                        }.getType());

                // The amount becomes a string through + "" so that showShoppingCartMoney can
                // compare it with "0" and parse it.
                showShoppingCartMoney(shoppingCartMoney.getShopcart_amount() + "");
            }
        }
    }

    /**
     * 设置购物车金额
     */
    private void showShoppingCartMoney(String shopcart_amount) {
        // Exactly "0" hides the amount label; any other value shows it.
        if ("0".equals(shopcart_amount)) {
            shippingCartMoney.setVisibility(View.GONE);
        } else {
            shippingCartMoney.setVisibility(View.VISIBLE);
            // Amounts of 10000 or more are shown in units of 万; for example "25000" gives 25000 /
            // 10000 = 2.5, which ".00" formats as "2.50", so the label reads "¥2.50万", while
            // "9999" stays "¥9999".
            if (Long.parseLong(shopcart_amount) >= 10000) {
                DecimalFormat df = new DecimalFormat(".00");
                shippingCartMoney.setText("¥" + df.format(Double.parseDouble(shopcart_amount) / 10000) + "万");
            } else {
                shippingCartMoney.setText("¥" + shopcart_amount);
            }
        }
    }

    private void initView() {
        initTitle("促销优惠");

        mCurrentFramget = singleSalesFragment;
        // The single-sale fragment is shown first without going through setCheck, so the tabs
        // start in whatever highlight state the layout defines.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_salespromotion, mCurrentFramget).commit();

        ll_single_sale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCheck(singleSalesFragment);
            }
        });

        ll_group_sale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCheck(groupSalesFragment);
            }
        });
    }

    private void setCheck(Fragment fragment) {
        // Both branches require the target to differ from the current fragment, so tapping the
        // active tab does nothing, and any fragment other than the two fields is ignored.
        if (mCurrentFramget != fragment && fragment == singleSalesFragment) {
            iv_single_sale.setVisibility(View.VISIBLE);
            tv_single_sale.setTextColor(getResources().getColor(R.color.bg_end));
            view_single_sale.setVisibility(View.VISIBLE);

            iv_group_sale.setVisibility(View.INVISIBLE);
            tv_group_sale.setTextColor(getResources().getColor(R.color.font_black_commonl));
            view_group_sale.setVisibility(View.INVISIBLE);

            // The chosen tab gets the bg_end text color and visible icon and underline, the other
            // tab is dimmed, and only then is the content swapped.
            switchContent(mCurrentFramget, singleSalesFragment);
        } else if (mCurrentFramget != fragment && fragment == groupSalesFragment) {
            iv_single_sale.setVisibility(View.INVISIBLE);
            tv_single_sale.setTextColor(getResources().getColor(R.color.font_black_commonl));
            view_single_sale.setVisibility(View.INVISIBLE);

            iv_group_sale.setVisibility(View.VISIBLE);
            tv_group_sale.setTextColor(getResources().getColor(R.color.bg_end));
            view_group_sale.setVisibility(View.VISIBLE);

            switchContent(mCurrentFramget, groupSalesFragment);
        }
    }

    /**
     * Uses replace rather than hide and show, so the outgoing fragment's view is torn down and is
     * rebuilt when that tab is chosen again.
     */
    private void switchContent(Fragment from, Fragment to) {
        if (mCurrentFramget != to) {
            mCurrentFramget = to;
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_salespromotion, to).commit();
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(MessageEvent event) {
        // Events with any other tag are ignored; the subscription runs on the main thread, so the
        // handler can update views directly.
        if ("SalesPromotionActvity".equals(event.getTag())) {
            // The message must be an Integer. Index 0 selects single sale and any other value
            // selects group sale. The tab indicators are updated along with the fragment.
            int index = (Integer) event.getMessage();
            if (index == 0) {
                setCheck(singleSalesFragment);
            } else {
                setCheck(groupSalesFragment);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this, EventBus delivers no further events to the destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
