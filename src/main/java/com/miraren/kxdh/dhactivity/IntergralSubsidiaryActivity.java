/*
 * Shows a points-detail page: a list of goods under a header that holds a tab strip, plus a second
 * copy of the strip pinned at the top. The titles are filled first. The list is then built from
 * six locally created GoodsInfo entries wrapped with the header, and both strips are configured by
 * the same magicIndicatorSetting. A scroll listener shows the pinned strip once the header scrolls
 * away. A tab click marks the same index as selected in both strips, so they stay in step.
 */
package com.miraren.kxdh.dhactivity;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.infrastructure.utils.MLog;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhadapter.HomeGoodsList_Adapter;
import com.miraren.kxdh.dhbean.responsebean.GoodsInfo;
import com.miraren.kxdh.dhbean.responsebean.GoodsSpecificationInfo;
import com.miraren.kxdh.dhutils.DHUtils;
import com.miraren.kxdh.dhview.WrapContentLinearLayoutManager;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.act_integralsubsidiary)
public class IntergralSubsidiaryActivity extends MyBaseActivity {
    @ViewById(R.id.swipe_target)
    RecyclerView rc_goods;
    /**
     * The pinned strip outside the list, which the scroll listener shows or hides.
     */
    @ViewById(R.id.magic_indicator_top)
    MagicIndicator magic_indicator_top;
    /**
     * The strip inside the header view; it is looked up in initView before settingIndicator reads
     * it.
     */
    private MagicIndicator magicIndicator;

    List<GoodsInfo> list = new ArrayList<>();
    /**
     * Shared by the adapters of both strips; it must be filled before they are set up, or getCount
     * reports 0 tabs.
     */
    List<String> mTitleDataList = new ArrayList<>();

    @AfterViews
    void initView() {
        initTitle("积分详情");//标题
        // Runs before settingIndicator so the three titles exist when the navigators are built.
        initIndicatorTitle();//标题条内容

        // Each of the six entries gets a fixed photo address and a single empty
        // GoodsSpecificationInfo.
        for (int i = 0; i < 6; i++) {
            GoodsInfo goods = new GoodsInfo();
            goods.setPhoto_url("http://p0.so.qhmsg.com/t014d75289a0c1547df.jpg");
            goods.setSales_info_detail(Collections.singletonList(new GoodsSpecificationInfo()));
            list.add(goods);
        }
        View view = View.inflate(this, R.layout.intergralsubsidiary_header, null);
        magicIndicator = (MagicIndicator) view.findViewById(R.id.magic_indicator);
        HomeGoodsList_Adapter adapter = new HomeGoodsList_Adapter(this, R.layout.item_homepagergoods, list, R.id.ll_home);
        // The wrapper places the header view before the goods rows, so position 0 is the header.
        HeaderAndFooterWrapper mHeaderAndFooterWrapper = new HeaderAndFooterWrapper(adapter);
        mHeaderAndFooterWrapper.addHeaderView(view);
        rc_goods.setLayoutManager(new WrapContentLinearLayoutManager(context));
        rc_goods.setAdapter(mHeaderAndFooterWrapper);
        // Refreshes after setAdapter so the header and the rows are drawn.
        mHeaderAndFooterWrapper.notifyDataSetChanged();

        settingIndicator();//设置标题条

        // 头部滑出后显示顶部悬浮的标题条
        rc_goods.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                MLog.e(DHUtils.isVisUp(recyclerView));
                // On each scroll the value returned by DHUtils.isVisUp decides: 1 or more shows
                // the pinned strip, and anything lower hides it.
                if (DHUtils.isVisUp(recyclerView) >= 1) {
                    magic_indicator_top.setVisibility(View.VISIBLE);
                } else {
                    magic_indicator_top.setVisibility(View.GONE);
                }
            }
        });
    }

    private void settingIndicator() {
        //头部标题条和顶部悬浮标题条使用相同设置
        magicIndicatorSetting(magicIndicator);
        magicIndicatorSetting(magic_indicator_top);
    }

    /**
     * Gives each strip its own CommonNavigator but the same titles, colors, and click handling.
     */
    private void magicIndicatorSetting(MagicIndicator magic_Indicator) {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the three titles across the width of the strip.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTitleDataList == null ? 0 : mTitleDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(Color.BLACK);
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.orange));
                colorTransitionPagerTitleView.setText(mTitleDataList.get(index));
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        MLog.e("您点击了第" + index + "条目");
                        // Both navigators are updated whichever strip was tapped, so the header
                        // and the pinned strip show the same tab.
                        magicIndicator.getNavigator().onPageSelected(index);
                        magicIndicator.getNavigator().notifyDataSetChanged();

                        magic_indicator_top.getNavigator().onPageSelected(index);
                        magic_indicator_top.getNavigator().notifyDataSetChanged();
                        switchState(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The underline is as wide as the title text.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(getResources().getColor(R.color.blue_bg));
                return indicator;
            }
        });
        magic_Indicator.setNavigator(commonNavigator);
    }

    private void switchState(int index) {
    }

    private void initIndicatorTitle() {
        mTitleDataList.add("全部");
        mTitleDataList.add("收入");
        mTitleDataList.add("支出");
    }
}
