/*
 * Binds each ResponseGoodsDetailBean.ZhcxListBean row to show the promotion name, a nested
 * horizontal RecyclerView of its recommended goods, a divider and two click targets. Each bind
 * builds a new inner CommonAdapter over that row's getRecommendGoodsVOs(), so the inner list
 * always matches the bound row. Tapping a goods image opens GoodsDetailsActivity_ with a goods_id
 * extra. The detail control opens GroupSalesDetailsActivity_ with a Bundle, and the explain
 * control shows a GroupDonationPopupWindow anchored to a view of the hosting Activity.
 */
package com.miraren.kxdh.dhadapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhactivity.GoodsDetailsActivity_;
import com.miraren.kxdh.dhactivity.GroupSalesDetailsActivity_;
import com.miraren.kxdh.dhbean.PromotionBean;
import com.miraren.kxdh.dhbean.responsebean.RecommendGoodsVOsBeanX;
import com.miraren.kxdh.dhbean.responsebean.ResponseGoodsDetailBean;
import com.miraren.kxdh.dhutils.FrescoUtil;
import com.miraren.kxdh.dhview.WrapContentLinearLayoutManager;
import com.miraren.kxdh.dhview.popwindow.GroupDonationPopupWindow;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class GroupSalesAdapter2 extends CommonAdapter {

	/**
	 * Typed as Activity because the click handlers start activities from it and the popup anchor
	 * is looked up with its findViewById.
	 */
	private Activity context;

	public GroupSalesAdapter2(Activity context, int layoutId, List datas) {
		super(context, layoutId, datas);
		this.context = context;
		this.list = datas;
	}

	/**
	 * This is the same list object handed to the superclass, and only its size is read here, to
	 * find the last row.
	 */
	List list;

	@Override
	protected void convert(ViewHolder holder, Object o, int position) {

		// Every item must be a ZhcxListBean, or this cast throws ClassCastException.
		final ResponseGoodsDetailBean.ZhcxListBean zhcxListBean = (ResponseGoodsDetailBean.ZhcxListBean) o;

		holder.setText(R.id.tv_salesName,zhcxListBean.getPromotionName());
		RecyclerView rc_groupsales = holder.getView(R.id.rc_groupsales);
		// The layout manager is set on every bind, including when the holder is reused for another
		// row.
		rc_groupsales.setLayoutManager(new WrapContentLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));//设置Recycler的布局方式.
		CommonAdapter adapter = new CommonAdapter<RecommendGoodsVOsBeanX>(context, R.layout.item_groupsalesgoods, zhcxListBean.getRecommendGoodsVOs()) {
			@Override
			protected void convert(ViewHolder holder, final RecommendGoodsVOsBeanX shopInfo, int position) {

				SimpleDraweeView image = holder.getView(R.id.image);
				// With a null URL no load is started and the view is cleared of any earlier
				// image.
				if (shopInfo.getGoodsImgUrl() != null) {
					FrescoUtil.setImage(image, shopInfo.getGoodsImgUrl());
				} else {
					image.setImageURI((Uri) null);
				}

				image.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {

						Intent i = new Intent(context, GoodsDetailsActivity_.class);
						i.putExtra("goods_id", shopInfo.getGoodsId());
						context.startActivity(i);
					}
				});

			}
		};

		rc_groupsales.setAdapter(adapter);

		// The divider is hidden only on the last row: with 3 rows, positions 0 and 1 show it and
		// position 2 does not.
		holder.setVisible(R.id.view_miaobian,position!=list.size()-1);
		holder.setOnClickListener(R.id.cuxiao_detail, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent i = new Intent(context, GroupSalesDetailsActivity_.class);
				Bundle b = new Bundle();
				b.putLong("promotion_id", zhcxListBean.getPromotionId());//促销/组合ID
				b.putBoolean("is_fixed", "GDZH".equals(zhcxListBean.getPromotionTypeStatus()));//“固定组合”：true;否则：false;
				// is_dpcx is always false from this screen, while HomeCuxiao_Adapter derives it
				// from the promotion type.
				b.putBoolean("is_dpcx", false);
				i.putExtras(b);
				context.startActivity(i);
			}
		});

		holder.setOnClickListener(R.id.tv_salesexplain, new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// The popup takes a list, so this row's name and description are wrapped in a
				// one-element list.
				List<PromotionBean> listSales = new ArrayList<>();
				PromotionBean promotionBean = new PromotionBean();
				promotionBean.setPromotionDesc(zhcxListBean.getPromotionDesc());
				promotionBean.setPromotionName(zhcxListBean.getPromotionName());
				listSales.add(promotionBean);
				GroupDonationPopupWindow groupDonationPopupWindow = new GroupDonationPopupWindow(context, listSales);
				// The hosting Activity's layout must contain R.id.ll_sales, because that view
				// anchors the popup at bottom centre.
				groupDonationPopupWindow.showAtLocation((View) context.findViewById(R.id.ll_sales), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

			}
		});


	}
}
