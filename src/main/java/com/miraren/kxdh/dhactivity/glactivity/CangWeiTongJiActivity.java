/*
 * Shows inventory statistics for a warehouse in three tabs (day, month, year), each a
 * TongJiNianFragment_ built with the same warehouse id and a type of 1, 2 or 3. On start it
 * registers with EventBus, builds the tab strip and requests the user's warehouse data as request
 * 170. The pager is only filled once that response succeeds, which also seeds mwId with the user's
 * own warehouse. Switching between the own warehouse and child warehouses, or a "CangWeiShuaiXuan"
 * event carrying a chosen child, updates mwId and posts it under the "TongJiNianFragment" tag so
 * subscribers can reload for the new warehouse.
 */
package com.miraren.kxdh.dhactivity.glactivity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhactivity.MyBaseActivity;
import com.miraren.kxdh.dhbean.MessageEvent;
import com.miraren.kxdh.dhbean.responsebean.MoveWareHouseBean;
import com.miraren.kxdh.dhfragment.TongJiNianFragment_;
import com.miraren.kxdh.dhutils.StatusBarUtils;
import com.miraren.kxdh.dhview.popwindow.FilterCangWeiPopwindow;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 仓位统计
 */
@EActivity(R.layout.act_cangweitongji)
public class CangWeiTongJiActivity extends MyBaseActivity {
    @ViewById(R.id.view_pager)
    ViewPager mViewPager;
    @ViewById(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @ViewById(R.id.cangwei_name)
    TextView cangwei_name;
    @ViewById(R.id.ll_other_cangwei)
    View ll_other_cangwei;
    @ViewById(R.id.ll_shuaixuan)
    View ll_shuaixuan;


    @ViewById(R.id.self_cangwei)
    TextView self_cangwei;
    @ViewById(R.id.self_cangwei_select)
    ImageView self_cangwei_select;
    @ViewById(R.id.other_cangwei)
    TextView other_cangwei;
    @ViewById(R.id.other_cangwei_select)
    ImageView other_cangwei_select;

    /**
     * Kept as fields only while setFragment builds them; the pager itself reads pages from
     * fragmentList.
     */
    Fragment riFragment;
    Fragment yueFragment;
    Fragment nianFragment;

    private MoveWareHouseBean moveWareHouseBean;//仓位数据
    //仓库id
    private long mwId;
    /**
     * Child warehouse named in cangwei_name and handed to the filter popup as the current choice.
     * It is set on load, on tapping other warehouses, and by filter events, while mwId holds the
     * id actually being viewed.
     */
    private MoveWareHouseBean.ChildMoveWarehouselistBean childSelected;
    /**
     * Tab titles; their order (day, month, year) must match the order fragments are added in
     * setFragment, because tab index i selects page i.
     */
    private final static String[] CHANNELS = new String[]{"日", "月", "年"};
    private List<String> mDataList = Arrays.asList(CHANNELS);
    private List<Fragment> fragmentList;

    @AfterViews
    void initView() {
        EventBus.getDefault().register(this);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.bg_end);
        initMagicIndicator();
        showProgressDialogIsCancelable("", false);
        // Request id 170 with an empty body. The result arrives in onHttpRequestResult, which does
        // not check the id because this screen sends only this request.
        httpRequest(this, "/movewarehouseShopcart/queryGysUserMoveWareHouseByUser.do", new Object(), 170);
    }

    /**
     * Builds the three pages once mwId is known, passing it with a period type through the
     * arguments: day is 1, month 2, year 3. Later warehouse changes reach the pages through
     * events, not through new arguments.
     */
    private void setFragment() {
        fragmentList = new ArrayList<>();
        nianFragment = new TongJiNianFragment_();
        Bundle bundle1 = new Bundle();
        bundle1.putLong("mwId", mwId);
        bundle1.putInt("type", 3);
        nianFragment.setArguments(bundle1);

        yueFragment = new TongJiNianFragment_();
        Bundle bundle2 = new Bundle();
        bundle2.putLong("mwId", mwId);
        bundle2.putInt("type", 2);
        yueFragment.setArguments(bundle2);

        riFragment = new TongJiNianFragment_();
        Bundle bundle3 = new Bundle();
        bundle3.putLong("mwId", mwId);
        bundle3.putInt("type", 1);
        riFragment.setArguments(bundle3);
        // Added as day, month, year so page indices match CHANNELS; for example tab 1 ("月") shows
        // yueFragment, whose type is 2.
        fragmentList.add(riFragment);
        fragmentList.add(yueFragment);
        fragmentList.add(nianFragment);
        // With three pages and a limit of 3, no page is destroyed while swiping, so all three
        // fragments stay created.
        mViewPager.setOffscreenPageLimit(3);
        // Serves pages from the given list in order; FragmentPagerAdapter keeps the created
        // fragments in the FragmentManager.
        mViewPager.setAdapter(new ExamplePagerAdapter(getSupportFragmentManager(), fragmentList));
    }

    @Click(R.id.iv_back_c)
    void Click_bacK() {
        finish();
    }

    /**
     * 打开筛选仓位
     */
    @Click(R.id.ll_shuaixuan)
    void Click_shuaixuan() {
        // Passes the current child as the preselection and the full child list to choose from.
        FilterCangWeiPopwindow window = new FilterCangWeiPopwindow(this, childSelected, moveWareHouseBean.getChildMoveWarehouselist());
        window.showAtLocation((View) findViewById(R.id.iv_more), Gravity.RIGHT, 0, 0);

    }

    /**
     * 当前仓位
     */
    @Click(R.id.self_cangwei)
    void Click_self_cangwei() {
        // Returns to the user's own warehouse by restoring its id from the loaded data and
        // broadcasting it. The filter entry is hidden because it only applies to child warehouses.
        mwId = moveWareHouseBean.getMoveWarehouseId();
        EventBus.getDefault().post(new MessageEvent("TongJiNianFragment", mwId));
        self_cangwei.setTextColor(getResources().getColor(R.color.white));
        other_cangwei.setTextColor(getResources().getColor(R.color.cangwei_bg));
        self_cangwei_select.setVisibility(View.VISIBLE);
        other_cangwei_select.setVisibility(View.GONE);
        ll_shuaixuan.setVisibility(View.GONE);
    }

    /**
     * 其他仓位
     */
    @Click(R.id.other_cangwei)
    void Click_other_cangwei() {
        // Always resets to the first child, dropping any earlier filter choice, and shows the
        // filter entry so another child can be picked.
        childSelected = moveWareHouseBean.getChildMoveWarehouselist().get(0);
        cangwei_name.setText(childSelected.getWarehouseName());
        mwId = childSelected.getId();
        EventBus.getDefault().post(new MessageEvent("TongJiNianFragment", mwId));
        other_cangwei.setTextColor(getResources().getColor(R.color.white));
        self_cangwei.setTextColor(getResources().getColor(R.color.cangwei_bg));
        other_cangwei_select.setVisibility(View.VISIBLE);
        self_cangwei_select.setVisibility(View.GONE);
        ll_shuaixuan.setVisibility(View.VISIBLE);
    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the three titles evenly over the available width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ClipPagerTitleView clipPagerTitleView = new ClipPagerTitleView(context);
                clipPagerTitleView.setText(mDataList.get(index));
                // Text is drawn blue, and white wherever it overlaps the indicator, through the
                // clip color.
                clipPagerTitleView.setTextColor(Color.parseColor("#1E90FF"));
                clipPagerTitleView.setClipColor(Color.WHITE);
                clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return clipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                float mYOffset = UIUtil.dip2px(context, 0.5d);
                float dimension = context.getResources().getDimension(R.dimen.item_size_35);
                // Height and corner radius come from dimension resources, so the indicator forms a
                // rounded block, and where it lies under a ClipPagerTitleView that text turns
                // white.
                indicator.setLineHeight(dimension);
                indicator.setRoundRadius(context.getResources().getDimension(R.dimen.item_size_18));
                indicator.setYOffset(mYOffset);
                indicator.setColors(Color.parseColor("#1E90FF"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Pager scrolling drives the indicator through this binding, while tab clicks reach the
        // pager through the click listener set on each title.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(MessageEvent event) {
        // Only events with code 2 are handled. The payload is the chosen child warehouse, which
        // becomes the current one and is rebroadcast to the statistic pages.
        if ("CangWeiShuaiXuan".equals(event.getTag())) {
            if (event.getCode() == 2) {
                childSelected = (MoveWareHouseBean.ChildMoveWarehouselistBean) event.getMessage();
                cangwei_name.setText(childSelected.getWarehouseName());
                mwId = childSelected.getId();
                EventBus.getDefault().post(new MessageEvent("TongJiNianFragment", mwId));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView so the destroyed activity stops receiving
        // events.
        EventBus.getDefault().unregister(this);
    }

    public static class ExamplePagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> mFragments;

        public ExamplePagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            mFragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

    }

    @Override
    protected void onHttpRequestResult(ResponseBean response, int requestId) {
        super.onHttpRequestResult(response, requestId);
        if ("SUCCESS".equals(response.getCallStatus())) {
            // The generic data is re-serialized to JSON and parsed again into the typed
            // MoveWareHouseBean.
            moveWareHouseBean = gson.<MoveWareHouseBean>fromJson(
                    gson.toJson(response.getData()),
                    new TypeToken<MoveWareHouseBean>() {
                    }.getType());
            if (moveWareHouseBean != null) {
                // The user's own warehouse is the initial selection, so the pages start on it.
                mwId = moveWareHouseBean.getMoveWarehouseId();
                setFragment();
                // The other-warehouse switch is shown only for "Y" with at least one child. The
                // first child is preselected for display, but mwId stays on the own warehouse
                // until the user taps other warehouses.
                if ("Y".equals(moveWareHouseBean.getIfDeartment())) {
                    if (moveWareHouseBean.getChildMoveWarehouselist().size() > 0) {
                        ll_other_cangwei.setVisibility(View.VISIBLE);
                        childSelected = moveWareHouseBean.getChildMoveWarehouselist().get(0);
                        cangwei_name.setText(childSelected.getWarehouseName());
                    }
                }
            }
        }
    }

}
