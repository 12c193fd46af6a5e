/*
 * Supplies a MagicIndicator CommonNavigator with one colour-transition title per string in the
 * given list and a single blue line indicator. A tap on a title changes the navigator's selection
 * directly, through the MagicIndicator passed to the constructor. It then posts the tapped index
 * on the default EventBus tagged "SalesPromotionActvity" for a subscriber to act on.
 */
package com.miraren.kxdh.dhadapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.miraren.kxdh.R;
import com.miraren.kxdh.dhbean.MessageEvent;

import de.greenrobot.event.EventBus;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class SalesPromotionAdapter extends CommonNavigatorAdapter {
    /**
     * Held by reference, so getCount and the titles follow whatever this list holds when the
     * navigator asks; an empty list yields no titles.
     */
    private List<String> mTitleList;
    private Context context;
    private MagicIndicator magicIndicator;
    public SalesPromotionAdapter(Context context, MagicIndicator magicIndicator, List<String> titles){
        this.mTitleList = titles;
        this.context = context;
        this.magicIndicator=magicIndicator;
    }

    @Override
    public int getCount() {
        return mTitleList.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        // Built with the context the navigator passes in, not the stored field.
        ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
        colorTransitionPagerTitleView.setNormalColor(Color.BLACK);
        colorTransitionPagerTitleView.setSelectedColor(context.getResources().getColor(R.color.blue_bg));
        colorTransitionPagerTitleView.setText(mTitleList.get(index));
        colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click itself drives the selection change: onPageSelected moves the highlight
                // to this index, and notifyDataSetChanged makes the navigator rebuild its views.
                magicIndicator.getNavigator().onPageSelected(index);
                magicIndicator.getNavigator().notifyDataSetChanged();
                switchState(index);
            }
        });
        return colorTransitionPagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_EXACTLY draws the line at the fixed width set below instead of sizing it to the
        // title.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setColors(context.getResources().getColor(R.color.blue_bg));
        indicator.setLineHeight(3);
        indicator.setLineWidth(300);
        return indicator;
    }
    private void switchState(int index){
        EventBus.getDefault().post(new MessageEvent("SalesPromotionActvity",index));
    }
}
