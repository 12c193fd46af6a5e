/*
 * Shows the user's favourite goods, fetched from the server with request code 125 on every resume.
 * Each row can be checked, and a select-all checkbox is kept in step with the rows. Deleting the
 * checked items sends request 190, whose success triggers a fresh 125 load. favoriteListList is
 * the shared state: the item checkboxes write to it, and the select-all, delete and adapter code
 * read it. Tapping a row's image or buy button opens that item's goods details.
 */
package com.miraren.kxdh.dhactivity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhbean.responsebean.FavoriteList;
import com.miraren.kxdh.dhutils.FrescoUtil;
import com.miraren.kxdh.dhutils.RealmHelper;
import com.miraren.kxdh.dhview.WrapContentLinearLayoutManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.act_shoucangjia)
public class ShouCangJiaActivity extends MyBaseActivity {
    @ViewById(R.id.rc_shopping_cart)
    RecyclerView rc_shopping_cart;
    @ViewById(R.id.cb_allChecked)
    CheckBox cb_allChecked;
    @ViewById(R.id.ll_emptypage)
    View ll_emptypage;
    @ViewById(R.id.ll_content)
    View ll_content;
    /**
     * Replaced by a newly parsed list on each successful 125 response. The per-item check flags
     * that drive selection and deletion live on its elements.
     */
    List<FavoriteList> favoriteListList = new ArrayList<>();

    RealmHelper realmHelper;

    /**
     * Recomputed by the row checkbox listener from all items' flags; it only ever feeds
     * cb_allChecked.
     */
    boolean isAllCheck = true;

    @AfterViews
    void initView(){
        initTitle("收藏夹");
        realmHelper = new RealmHelper(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here rather than once in initView refreshes the favourites every time the
        // screen comes back to the foreground, for example after visiting goods details.
        httpRequest(this, "/v1/goods/collection/getGoodsCollectionList.do", new Object(), 125);
    }

    @Override
    protected void onHttpRequestResult(ResponseBean responseBean, int requestInt) {
        super.onHttpRequestResult(responseBean, requestInt);
        // Non-SUCCESS responses get no handling here beyond the base class.
        if ("SUCCESS".equals(responseBean.getCallStatus())){
            if (requestInt==125){
                // getData() is untyped, so it is re-serialized to JSON and parsed again with a
                // TypeToken to get a typed List<FavoriteList>.
                favoriteListList = gson.fromJson(gson.toJson(responseBean.getData()), new TypeToken<List<FavoriteList>>(){}.getType());
                setadapter();
            }else if (requestInt==190){
                // A successful delete reloads the list so the removed items disappear.
                httpRequest(this, "/v1/goods/collection/getGoodsCollectionList.do", new Object(), 125);

            }
        }
    }

    /**
     * Builds a new layout manager and adapter on every call instead of notifying the old one.
     * Calling it again therefore rebinds every row from the current check flags.
     */
    private void setadapter() {
        // A null or empty list hides the content and shows the empty page instead.
        if (favoriteListList!=null&& favoriteListList.size()>0){
            ll_content.setVisibility(View.VISIBLE);
            ll_emptypage.setVisibility(View.GONE);
        rc_shopping_cart.setLayoutManager(new WrapContentLinearLayoutManager(this));
        rc_shopping_cart.setAdapter(new CommonAdapter<FavoriteList>(context, R.layout.item_checkhomepagergoods, favoriteListList) {

            @Override
            protected void convert(ViewHolder viewHolder, final FavoriteList goodsInfo, int i) {
                viewHolder.setText(R.id.goods_name, goodsInfo.getGoodsName());
                TextView goods_size = viewHolder.getView(R.id.goods_size);
                goods_size.setText(goodsInfo.getPackageSpecific());
                goods_size.setTextColor(context.getResources().getColor(R.color.font_gray_commonl));
                viewHolder.setText(R.id.goods_price, goodsInfo.getSalesPrice() + "/" + goodsInfo.getUnitName());
                SimpleDraweeView simpleDraweeView = viewHolder.getView(R.id.iv_goods_img);
                // Loads the first photo when the item has any; otherwise FrescoUtil.setImage gets
                // null.
                FrescoUtil.setImage(simpleDraweeView, (goodsInfo.getPhotoList()!=null&&goodsInfo.getPhotoList().size()>0)?goodsInfo.getPhotoList().get(0):null);
                simpleDraweeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, GoodsDetailsActivity_.class);
                        intent.putExtra("goods_id", goodsInfo.getGoodsId());
                        context.startActivity(intent);
                    }
                });
                viewHolder.setOnClickListener(R.id.tv_Buy, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, GoodsDetailsActivity_.class);
                        intent.putExtra("goods_id", goodsInfo.getGoodsId());
                        context.startActivity(intent);
                    }
                });
                viewHolder.setOnClickListener(R.id.tv_Buy, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, GoodsDetailsActivity_.class);
                        intent.putExtra("goods_id", goodsInfo.getGoodsId());
                        context.startActivity(intent);
                    }
                });
                CheckBox checkBox =viewHolder.getView(R.id.cb_Checked);
                // Detaching the listener before setChecked stops a recycled view's old listener
                // from firing and writing this state onto the item it was previously bound to.
                checkBox.setOnCheckedChangeListener(null);
                checkBox.setChecked(goodsInfo.isCheck());

                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        goodsInfo.setCheck(isChecked);
                        // "select all" stays checked only while every item is checked
                        for (FavoriteList mainsBean : favoriteListList) {
                            // Example: with items [checked, unchecked, checked], the loop sets
                            // true and then false, then stops, so select-all ends unchecked.
                            if (!mainsBean.isCheck()) {
                                isAllCheck = false;
                                break;
                            } else {
                                isAllCheck = true;
                            }
                        }
                        // setChecked does not fire the @Click handler on cb_allChecked, so this
                        // does not cascade into checking or unchecking every item.
                        cb_allChecked.setChecked(isAllCheck);
                    }
                });
            }
        });
        }else {
            ll_content.setVisibility(View.GONE);
            ll_emptypage.setVisibility(View.VISIBLE);
        }

    }

    @Click(R.id.cb_allChecked)
    void Click_cb_allChecked() {
        // Read after the click has already toggled the box, so this is the new state to copy to
        // every item.
        boolean isCheck = cb_allChecked.isChecked();
        for (FavoriteList mainsBean : favoriteListList) {
            mainsBean.setCheck(isCheck);
        }
        // Rebuilds the adapter so each row's checkbox reflects the flags just set.
        setadapter();
    }

    @Click(R.id.tv_cancle)
    void Click_tv_cancle(){
        // Collects the ids of checked items; nothing is sent when none are checked.
        ArrayList<Long> goodsIds = new ArrayList<>();
        for (FavoriteList mainsBean : favoriteListList) {
            if (mainsBean.isCheck())goodsIds.add(mainsBean.getGoodsId());
        }
        if (goodsIds.size()>0){
            Map<String, Object> map = new HashMap<>();
            map.put("goodsIds", goodsIds);
            httpRequest(this, "/v1/goods/collection/delGoodsCollection.do", map, 190);
        }
    }

    @Click(R.id.go_for_stroll)
    void Click_go_for_stroll(){
        // Finishing removes the favourites screen from the back stack after opening home.
        startActivity(new Intent(this, HomeActivity_.class));
        finish();
    }
}
