/*
 * Hosts the main screen. A bottom RadioGroup swaps four tab fragments in fl_frame, and a floating
 * FreeRadioGroup appears only in merchant mode. On create the activity requests the supplier's
 * stock flags (code 130) and stores them in Constants. Each resume re-fetches the cart total (code
 * 125) for the badge. EventBus messages from other screens switch tabs, open the promotion list or
 * update the badge. The back key depends on the "Login_status" preference: "purchase" mode needs
 * two presses within 2000 ms, tracked by the static isExit and a Timer, while "merchant" mode
 * simply finishes the activity.
 */
package com.miraren.kxdh.dhactivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.infrastructure.application.MyApplication;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.utils.DisplayUtil;
import com.infrastructure.utils.SharePrefUtil;
import com.infrastructure.utils.ToastManager;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhapplication.Constants;
import com.miraren.kxdh.dhbean.MessageEvent;
import com.miraren.kxdh.dhbean.responsebean.HomeTag;
import com.miraren.kxdh.dhbean.responsebean.ShoppingCartMoney;
import com.miraren.kxdh.dhbean.responsebean.StockOpen;
import com.miraren.kxdh.dhfragment.GoodsFragment;
import com.miraren.kxdh.dhfragment.GoodsFragment_;
import com.miraren.kxdh.dhfragment.HomeFragment;
import com.miraren.kxdh.dhfragment.HomeFragment_;
import com.miraren.kxdh.dhfragment.MineFragment;
import com.miraren.kxdh.dhfragment.MineFragment_;
import com.miraren.kxdh.dhfragment.ShoppingCartFragment;
import com.miraren.kxdh.dhfragment.ShoppingCartFragment_;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import sbingo.freeradiogroup.FreeRadioGroup;

/**
 * 首页(底部菜单载体)
 */
@EActivity(R.layout.act_home)
public class HomeActivity extends MyBaseActivity {


    /**
     * Checking a button here drives switchContent through MyOnCheckedChangeListener.
     */
    @ViewById(R.id.rg_content_bottom)
    RadioGroup rgcontent_bottom;
    @ViewById(R.id.shippingCartMoney)
    TextView shippingCartMoney;
    /**
     * mCurrentFramget is the fragment now in fl_frame and is the only one switchContent compares
     * against. fromFramget records the last tab chosen.
     */
    private Fragment mCurrentFramget,fromFramget;
    /**
     * Static, so the flag is shared by every instance and outlives the activity. Only the timer
     * task or the next exit press changes it.
     */
    private static boolean isExit = false;// 定义一个变量，来标识是否退出
    /**
     * The four fragments are created once in initializeData, and tab switches reuse the same
     * instances.
     */
    HomeFragment homeFragment;
    MineFragment mineFragment;
    GoodsFragment goodsFragment;
    ShoppingCartFragment shoppingCartFragment;
    @ViewById(R.id.group)
    FreeRadioGroup group;
    @ViewById(R.id.rb_trans)
    RadioButton rb_trans;
    @ViewById(R.id.rb_mine)
    RadioButton rb_mine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // Request 130 is handled in onHttpRequestResult, which copies the stock flags into
        // Constants.
        httpRequest(
                HomeActivity.this, "/v1/user/getGysIsStockOpen.do", null, 130);
    }

    @Override
    public void onResume() {
        super.onResume();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("buyer_id", null);
        // Runs on every return to the foreground, so cart changes made on other screens show up in
        // the badge.
        httpRequest(HomeActivity.this, "/v1/shopcart/getShopCartAmount.do", map, 125);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The extra defaults to 0, so an intent without "location" also selects the home tab. Any
        // other value leaves the current tab alone.
        int location = intent.getIntExtra("location", 0);
        switch (location) {
            case 0:
                rgcontent_bottom.check(R.id.rb_home);
                break;
            default:
                break;
        }
    }

    /**
     * 悬浮按钮停靠在屏幕左右边缘时点击，退出当前页面
     */
    @Click(R.id.rb_1)
    void Click_rb_1() {
        // The right dock position is the screen width minus the group width. For example, with a
        // 1080 px screen and a 120 px group it is 960, so a tap counts when x is in 0..5 or
        // 955..960. The tap clears the ordering state in Constants and closes the screen.
        int group_RightLocation = DisplayUtil.getScreenWidth(this) - group.getWidth();
        float click_location= group.getX();
        if ((0 <= click_location && click_location <= 5)||
                (group_RightLocation-5<=click_location&&click_location<=group_RightLocation)) {
            Constants.is_dkxd = "N";
            Constants.isCarSales ="N";
            Constants.BUYER_ID =null;
            finish();
        }
    }


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(MessageEvent event) {
        // For this tag the message is either the string "ALL" or a HomeTag. Anything else fails
        // the cast on the next branch.
        if ("HomeFragment".equals(event.getTag())) {
            if ("ALL".equals(event.getMessage())) {
                GoodsFragment.getInfo(null);
                rgcontent_bottom.check(R.id.rb_goods);
            } else {
                HomeTag homeTag = (HomeTag) event.getMessage();
                if ("TAG".equals(homeTag.getTag_code())) {
                    GoodsFragment.getInfo(event.getMessage());
                    rgcontent_bottom.check(R.id.rb_goods);
                } else if ("CXHD".equals(homeTag.getTag_code())) {
                    startActivity(new Intent(context, SalesPromotionActivity_.class));
                }
            }
        } else if ("Check".equals(event.getTag())) {
            // The "Check" tag needs an Integer message, and only 0 acts, selecting the home tab.
            if ((Integer) (event.getMessage()) == 0) {
                rgcontent_bottom.check(R.id.rb_home);
            }
        } else if ("UpdateMoney".equals(event.getTag())) {
            // "UpdateMoney" messages go through the same badge formatting as the code-125 reply.
            showShoppingCartMoney(event.getMessage().toString());
        }
    }

    @AfterViews
    protected void initializeData() {
        homeFragment = new HomeFragment_();
        mineFragment = new MineFragment_();
        goodsFragment = new GoodsFragment_();
        shoppingCartFragment = new ShoppingCartFragment_();
        // Home is committed and marked current before the first check. If that check fires the
        // listener, switchContent finds homeFragment already current and commits nothing.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_frame, homeFragment).commit();
        mCurrentFramget = homeFragment;
        fromFramget = homeFragment;
        rgcontent_bottom.setOnCheckedChangeListener(new HomeActivity.MyOnCheckedChangeListener());
        rgcontent_bottom.check(R.id.rb_home);
        // A missing preference counts as "purchase", which hides the floating group. Any value
        // other than the two listed leaves the layout's own visibility.
        if("purchase".equals(SharePrefUtil.getString(this,
                "Login_status", "purchase"))){
            group.setVisibility(View.GONE);
        }else if("merchant".equals(SharePrefUtil.getString(this,
                "Login_status", "purchase"))){
            group.setVisibility(View.VISIBLE);
            rb_mine.setVisibility(View.GONE);
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(shippingCartMoney.getLayoutParams()); //取控件textView当前的布局参数
            // setMargins takes pixels, so this 550 offset is not scaled for screen density.
            linearParams.setMargins(550, 0, 0, 0);
            shippingCartMoney.setLayoutParams(linearParams);
        }
    }


    class MyOnCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Each case swaps the fragment and then records the new tab. Ids not listed are
            // ignored.
            switch (checkedId) {
                case R.id.rb_home:
                    switchContent(fromFramget, homeFragment);
                    fromFramget = homeFragment;
                    break;
                case R.id.rb_goods:
                    switchContent(fromFramget, goodsFragment);
                    fromFramget = goodsFragment;
                    break;
                case R.id.rb_shoppingCart:
                    switchContent(fromFramget, shoppingCartFragment);
                    fromFramget = shoppingCartFragment;
                    break;
                case R.id.rb_mine:
                    switchContent(fromFramget, mineFragment);
                    fromFramget = mineFragment;
                    break;
            }
        }

    }

    /**
     * 替换
     *
     * @param from 从哪个替换
     * @param to   替换哪个
     */
    private void switchContent(Fragment from, Fragment to) {
        // The from argument is never read. Fragments are replaced, not hidden, so the outgoing
        // fragment's view is torn down, and choosing the current fragment again commits nothing.
        if (mCurrentFramget != to) {
            mCurrentFramget = to;
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_frame, to).commit();

        }
    }


    /**
     * True while a reset is scheduled, so repeated back presses do not queue extra timer tasks.
     */
    private boolean hasTask = false;
    Timer tExit = new Timer();
    /**
     * Runs on the Timer thread. It clears isExit and records that no reset is pending.
     */
    TimerTask task = new TimerTask() {

        @Override
        public void run() {
            isExit = false;
            hasTask = false;
        }
    };

    @Override
    protected void onHttpRequestResult(ResponseBean responseBean, int requestCode) {
        super.onHttpRequestResult(responseBean, requestCode);
        if ("SUCCESS".equals(responseBean.getCallStatus())) {
            if (requestCode == 125) {
                ShoppingCartMoney data = gson.fromJson(gson.toJson(responseBean.getData()), new TypeToken<ShoppingCartMoney>() {
                }.getType());
                showShoppingCartMoney("" + data.getShopcart_amount());
            } else if (requestCode == 130) {
                StockOpen stockOpen = gson.fromJson(gson.toJson(responseBean.getData()), new TypeToken<StockOpen>() {
                }.getType());
                // These flags are stored in static Constants fields, where other code can read
                // them.
                Constants.isStockOpen = stockOpen.getIsStockOpen();
                Constants.isNegativeStock = stockOpen.getIsNegativeStock();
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

    // 监听返回键，点击两次关闭程序
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys other than back, and back under any other Login_status value, do nothing here. The
        // method returns false in every case.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ("purchase".equals(SharePrefUtil.getString(this, "Login_status",
                    "purchase"))) {
                exitApp();
            }else if("merchant".equals(SharePrefUtil.getString(this, "Login_status",
                    "purchase"))){
                finish();
            }
        }
        return false;

    }

    private void exitApp() {
        // 判断2次点击事件时间
        if (!isExit) {
            isExit = true;
            ToastManager.showShortText(context, "再按一次返回键退出应用程序");
            // 如果任务为空
            if (!hasTask) {
                hasTask = true;
                // The shared task is wrapped in a new TimerTask on each scheduling because
                // java.util.Timer rejects a TimerTask instance that has already been scheduled.
                tExit.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        task.run();
                    }
                }, 2000);
            }
        } else {
            // Only reached when a second press comes while isExit is still true.
            MyApplication.getInstance().AppExit(context);
        }
    }
}
