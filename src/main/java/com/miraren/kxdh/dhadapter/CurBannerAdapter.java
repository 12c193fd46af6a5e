/*
 * Supplies banner pages to a ViewPager, inflating one image view per page. If the list is empty it
 * shows two bundled images and ignores taps. Otherwise each page loads its banner's photo URL
 * through Fresco, and a tap routes by banner type to goods details, promotion details or a web
 * page. instantiateItem returns the page view itself, which is what isViewFromObject compares and
 * destroyItem removes.
 */
package com.miraren.kxdh.dhadapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhactivity.GoodsDetailsActivity_;
import com.miraren.kxdh.dhactivity.GroupSalesDetailsActivity_;
import com.miraren.kxdh.dhactivity.WebViewActivity;
import com.miraren.kxdh.dhbean.responsebean.BannerBean;
import com.miraren.kxdh.dhutils.FrescoUtil;

import java.util.List;

public class CurBannerAdapter extends PagerAdapter {

    private Context context;
    private List<BannerBean> bannerBeanList;
    /**
     * Fallback pages for an empty list. getCount then returns 2, so those pages ask only for
     * positions 0 and 1.
     */
    int[] localimgs = new int[]{R.mipmap.banner1, R.mipmap.banner2};
    public CurBannerAdapter(Context context, List<BannerBean> bannerBeanList) {
        this.context = context;
        this.bannerBeanList = bannerBeanList;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        SimpleDraweeView simpleDraweeView;
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_banner, null);
        simpleDraweeView = (SimpleDraweeView) rootView.findViewById(R.id.image_banner);
        // This empty check must match getCount. An empty list gives two positions, both inside
        // localimgs; otherwise the position indexes bannerBeanList.
        if (bannerBeanList.size() == 0) {
            FrescoUtil.setImageResource(simpleDraweeView, localimgs[position]);
        } else {
            FrescoUtil.setImage(simpleDraweeView, bannerBeanList.get(position).getPhotoUrl());
        }

        // A view inflated with no root has no parent, so it is always added here.
        if (rootView.getParent() == null) {
            container.addView(rootView);
        }
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The local fallback pages have no BannerBean behind them, so taps do nothing
                // while the list is empty.
                if (bannerBeanList != null && bannerBeanList.size() > 0)
                    goTODetail(position);
            }
        });

        return rootView;

    }

    private void goTODetail(int position) {
        BannerBean bannerBean = bannerBeanList.get(position);
        // SPXQ opens goods details and CXXQ opens promotion details, both keyed by refId. GGXQ opens
        // the banner's url; unknown types do nothing.
        if ("SPXQ".equals(bannerBean.getBannerType())) {//商品
            Intent in = new Intent(context, GoodsDetailsActivity_.class);
            in.putExtra("goods_id", bannerBean.getRefId());
            context.startActivity(in);
        } else if ("CXXQ".equals(bannerBean.getBannerType())) {//促销详情
            Intent in = new Intent(context, GroupSalesDetailsActivity_.class);
            Bundle bundle = new Bundle();
            // Sets the two flags read by the detail screen: DPCX gives is_fixed false and is_dpcx
            // true, GDZH gives true and false, RYZH gives false and false. Any other promotion
            // type adds neither flag, only promotion_id.
            if ("DPCX".equals(bannerBean.getPromotionType())) {//单品促销
                bundle.putBoolean("is_fixed", false);
                bundle.putBoolean("is_dpcx", true);
            } else if ("GDZH".equals(bannerBean.getPromotionType())) {
                bundle.putBoolean("is_fixed", true);
                bundle.putBoolean("is_dpcx", false);
            } else if ("RYZH".equals(bannerBean.getPromotionType())) {
                bundle.putBoolean("is_fixed", false);
                bundle.putBoolean("is_dpcx", false);
            }
            bundle.putLong("promotion_id", bannerBean.getRefId());
            in.putExtras(bundle);
            context.startActivity(in);
        } else if ("GGXQ".equals(bannerBean.getBannerType())) {
            Intent in = new Intent(context, WebViewActivity.class);
            in.putExtra("banner_url", bannerBean.getUrl());
            context.startActivity(in);
        }

    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View rootView = (View) object;
        container.removeView(rootView);

    }

    @Override
    public int getCount() {
        return bannerBeanList.size() == 0 ? localimgs.length: bannerBeanList.size();
    }
}
