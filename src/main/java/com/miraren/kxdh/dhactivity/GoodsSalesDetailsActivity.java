/*
 * Lists the combination promotions for the goods_id taken from the Intent. initPage sets the
 * title, then shows a progress dialog that cannot be cancelled and sends the promotion request
 * with code 200. result200 parses the answer and binds its combination list to the RecyclerView
 * through GroupSalesAdapter2.
 */
package com.miraren.kxdh.dhactivity;

import android.support.v7.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhadapter.GroupSalesAdapter2;
import com.miraren.kxdh.dhbean.responsebean.ResponseGoodsDetailBean;
import com.miraren.kxdh.dhview.WrapContentLinearLayoutManager;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 组合促销
 */
@EActivity(R.layout.act_goodssalesdetails)
public class GoodsSalesDetailsActivity extends MyBaseActivity {

    @ViewById(R.id.rc_salesGoods)
    RecyclerView rc_salesGoods;

    @AfterViews
    void initPage(){
        initView();
        initData();
    }

    private void initData() {
        Map<String, Object> map = new HashMap<>();
        // A missing extra gives 0L. This is the same promotion endpoint the detail screen calls,
        // but only zhcxList is used here.
        Long goods_id = getIntent().getLongExtra("goods_id", 0L);
        map.put("goodsId", goods_id);
        showProgressDialogIsCancelable("",false);
        httpRequest(this, "/v1/promotion/getPromotionListByGoodId.do", map, 200);
    }

    private void initView() {
        initTitle("促销列表");
    }

    @Override
    protected void onHttpRequestResult(ResponseBean responseBean, int requestCode) {
        super.onHttpRequestResult(responseBean, requestCode);
        // Only a successful answer with code 200 fills the list; any other answer leaves it empty.
        if ("SUCCESS".equals(responseBean.getCallStatus())) {
            switch (requestCode){
                case 200:
                    result200(responseBean);
                    break;
            }
        }
    }

    private void result200(ResponseBean responseBean) {
        //促销
        ResponseGoodsDetailBean responseGoodsDetailBean = gson.fromJson(gson.toJson(responseBean.getData()), new TypeToken<ResponseGoodsDetailBean>() {
        }.getType());

        rc_salesGoods.setLayoutManager(new WrapContentLinearLayoutManager(context));
        rc_salesGoods.setAdapter(new GroupSalesAdapter2(this,R.layout.item_groupsales,responseGoodsDetailBean.getZhcxList()));
    }
}
