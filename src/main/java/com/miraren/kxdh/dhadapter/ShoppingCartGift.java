/*
 * Renders one shopping-cart gift: its name, a fixed zero price, its quantity, its image, and a
 * stock line that depends on global flags. Tapping the image opens the goods detail screen for the
 * gift's id.
 */
package com.miraren.kxdh.dhadapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhactivity.GoodsDetailsActivity_;
import com.miraren.kxdh.dhapplication.Constants;
import com.miraren.kxdh.dhbean.responsebean.ShopCartGift;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ShoppingCartGift implements ItemViewDelegate{
	
	private Activity context;
	private int layout;
	
	public ShoppingCartGift(Activity context, int layout) {
		this.context = context;
		this.layout = layout;
	}


	@Override
	public int getItemViewLayoutId() {
		return R.layout.item_shoppingcart_gift;
	}


	@Override
	public boolean isForViewType(Object item, int position) {
		// Matches every item, so in a multi-type adapter this delegate claims any item that an
		// earlier-registered delegate has not taken.
		return true;
	}


	@Override
	public void convert(ViewHolder holder, Object o, int position) {
		final ShopCartGift soppingCartGoods = (ShopCartGift) o;
		
		holder.setText(R.id.goods_name, soppingCartGoods.getGift_name());//商品名
		// Gifts are free, so the price is a constant rather than a field of the gift.
		holder.setText(R.id.goods_price, "0.00");//商品单价
		holder.setText(R.id.tv_num, "x"+soppingCartGoods.getGift_qit());//商品数量
		
		final SimpleDraweeView simpleDraweeView=(SimpleDraweeView) holder.getView(R.id.iv_goods_img);
		simpleDraweeView.setImageURI(soppingCartGoods.getPhoto_url());
		holder.setOnClickListener(R.id.iv_goods_img, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(context,GoodsDetailsActivity_.class);
				intent.putExtra("goods_id", soppingCartGoods.getGift_id());
				context.startActivity(intent);
			}
		});
		holder.setText(R.id.tv_goods_specifications,"可销售："+soppingCartGoods.getShowStockCountType());
		// The stock line is shown when either global flag is "Y", and hidden otherwise.
		holder.setVisible(R.id.tv_goods_specifications,"Y".equals(Constants.isStockOpen)||"Y".equals(Constants.isCarSales));

	}

}
