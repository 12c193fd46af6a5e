/*
 * Loads one combination promotion's detail from the server and shows its package, original and
 * discount prices, the next-tier hint, the tier list, the main goods and the gift goods. It also
 * lets the user add the chosen goods and gifts to the purchase list. initPage reads the promotion
 * id and starts the first detail request (id 108), and result108 redraws the whole page from each
 * reply. Quantity changes come back through Myhandler, which refills goodsVOList and requests the
 * detail again. The add button sends request 105 with the quantities from goodsVOList and the
 * checked gifts. goodsVOList is one list instance, shared with the goods row delegate, so it is
 * cleared and refilled in place rather than replaced.
 */
package com.miraren.kxdh.dhfragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.utils.MLog;
import com.infrastructure.utils.ToastManager;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhadapter.FreePromotionGoodsAdapter;
import com.miraren.kxdh.dhadapter.PromotionChooseGiftAdapter;
import com.miraren.kxdh.dhadapter.PromotionFixGiftAdapter;
import com.miraren.kxdh.dhapplication.Constants;
import com.miraren.kxdh.dhbean.MessageEvent;
import com.miraren.kxdh.dhbean.responsebean.DpGiftGoodsBean;
import com.miraren.kxdh.dhbean.responsebean.GiftGoodsListBean;
import com.miraren.kxdh.dhbean.responsebean.PromotionConditionBean;
import com.miraren.kxdh.dhbean.responsebean.PromotionGoodsVO;
import com.miraren.kxdh.dhbean.responsebean.ReqAddShopcarBean;
import com.miraren.kxdh.dhbean.responsebean.ZHPromotionGoodsDetailUpdateBean;
import com.miraren.kxdh.dhbean.responsebean.ZhPromotionGoodsBean;
import com.miraren.kxdh.dhview.WrapContentLinearLayoutManager;
import com.miraren.kxdh.dhview.popwindow.YouHuiQuJianPopupWindow;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.free_giftunfixed)
public class FreeGroupGiftUnFixedFragment extends BaseFragment {
    /**
     * Read from the fragment's arguments, so each instance keeps its own promotion id.
     */
    private long promotionID;

    /**
     * Incremented by every reqData call, including reset reloads; onHttpRequestResult treats a
     * value of 1 as a failure of the very first load.
     */
    int reqCount = 0;
    /**
     * True while a reset reload started by a failed request is in flight. Any successful 108
     * clears it, so a second failure during that reload does not start another one.
     */
    private boolean resetReloadPending = false;

    @ViewById(R.id.rc_goods)
    RecyclerView rc_goods;
    @ViewById(R.id.rc_giftgoods)
    RecyclerView rc_giftgoods;
    @ViewById(R.id.tv_packagePrice)
    TextView tvPackagePrice;
    @ViewById(R.id.tv_old_price)
    TextView tvOldPrice;
    @ViewById(R.id.tv_favorable_price)
    TextView tvFavorablePrice;

    @ViewById(R.id.more_youhuiqujian)
    View more_youhuiqujian;
    @ViewById(R.id.condition_size)
    TextView condition_size;
    @ViewById(R.id.condition_name)
    TextView condition_name;

    @ViewById(R.id.nextCondition)
    TextView nextCondition;
    @ViewById(R.id.iv_activityFinsh)
    ImageView iv_activityFinsh;
    @ViewById(R.id.tv_addShopping)
    TextView tv_addShopping;

    /**
     * Both lists are cleared and refilled by result108 on each successful load, and the adapters
     * are rebuilt from them.
     */
    private List<ZhPromotionGoodsBean> mainGoodsList = new ArrayList<>();
    private List<GiftGoodsListBean> giftGoodsList = new ArrayList<>();


    /**
     * Per-goods quantities sent as promotionGoodsVOList and turned into cart lines by getShopQit.
     * The list is empty on the first request, and setGoodsNumber seeds it from min_qit afterwards.
     */
    private ArrayList<PromotionGoodsVO> goodsVOList = new ArrayList<>();
    /**
     * The popup click listener reads this field when clicked, so it always shows the conditions
     * from the latest successful load.
     */
    private ZHPromotionGoodsDetailUpdateBean zhPromotionGoodsDetailUpdateBean;

    public static FreeGroupGiftUnFixedFragment newInstance(long promotion_id) {
        FreeGroupGiftUnFixedFragment fragment = new FreeGroupGiftUnFixedFragment_();
        // The id goes into the fragment's arguments, so it survives recreation after process restore.
        Bundle args = new Bundle();
        args.putLong("promotionID", promotion_id);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs after view injection, so the views exist here. The id must be read before reqData,
     * which sends it.
     */
    @AfterViews
    void initPage() {
        promotionID = getArguments().getLong("promotionID");
        initView();
        reqData();
    }


    /**
     * Each call shows a non-cancelable progress dialog and posts the current quantities; the reply
     * is handled under request id 108.
     */
    private void reqData() {
        reqCount++;
        Map<String, Object> map = new HashMap<>();
        map.put("promotionId", promotionID);
        map.put("promotionQit", 1);
        map.put("promotionGoodsVOList", goodsVOList);
        map.put("isCarSales", Constants.isCarSales);
        showProgressDialogIsCancelable("", false);
        httpRequest(context, "/v1/promotion/zhPromotionDetailUpdate.do", map, 108);
    }

    private void initView() {
        rc_goods.setLayoutManager(new WrapContentLinearLayoutManager(context));
        rc_giftgoods.setLayoutManager(new WrapContentLinearLayoutManager(context));
    }

    /**
     * Sends request 105 with promotionType ZHCX, the quantity lines and the checked gifts grouped
     * by condition.
     */
    @Click(R.id.tv_addShopping)
    void Click_tv_addShopping() {
        Map<String, Object> map = new HashMap<>();
        map.put("promotionId", promotionID);
        map.put("promotionType", "ZHCX");
        map.put("gysBuyerPromotionShopcartItems", getShopQit());
        map.put("conditionAndGiftList", getCheckGifGoods());
        map.put("isCarSales", Constants.isCarSales);
        showProgressDialogIsCancelable("", false);
        httpRequest(context, "/v1/promotionShopcart/addPromotionShopCart.do", map, 105);
    }

    /**
     * Builds one entry per gift group that has at least one gift marked CHECK; groups with a null
     * gift list or nothing checked are left out. Example: condition 7 with gifts whose ids are 12
     * (CHECK) and 13 (unchecked) gives one entry with goodsSalesInfoId [12] and
     * promotionConditionId 7.
     */
    private List<ReqAddShopcarBean> getCheckGifGoods() {
        List<ReqAddShopcarBean> reqAddShopcargiflist = new ArrayList<>();
        for (GiftGoodsListBean giftGoodsListBean : giftGoodsList) {
            ReqAddShopcarBean reqAddShopcarBean = new ReqAddShopcarBean();
            List<Integer> list = new ArrayList<>();
            if (giftGoodsListBean.getDpGiftGoodsList() != null) {
                for (DpGiftGoodsBean dpGiftGoodsBean : giftGoodsListBean.getDpGiftGoodsList()) {
                    if ("CHECK".equals(dpGiftGoodsBean.getCheck_status())) {
                        list.add(Integer.valueOf(dpGiftGoodsBean.getGoods_sales_info_id()));
                    }
                }
                if (list.size() > 0) {
                    reqAddShopcarBean.setGoodsSalesInfoId(list);
                    reqAddShopcarBean.setPromotionConditionId(giftGoodsListBean.getPromotionConditionId());
                    reqAddShopcargiflist.add(reqAddShopcarBean);
                }
            }
        }
        MLog.e("提交进货单的礼品:", gson.toJson(reqAddShopcargiflist));
        return reqAddShopcargiflist;
    }

    /**
     * Produces one map per goodsVOList entry, in the same order. Example: quantity 3 of
     * specification 55 becomes itemQit 3, goodsSalesInfoId 55.
     */
    private List<Map<String, Integer>> getShopQit() {
        List<Map<String, Integer>> qitList = new ArrayList<>();
        for (PromotionGoodsVO promotionGoodsVO : goodsVOList) {
            Map<String, Integer> qitMap = new HashMap<>();
            qitMap.put("itemQit", promotionGoodsVO.getPromotionGoodsQit());
            qitMap.put("goodsSalesInfoId", promotionGoodsVO.getPromotionGoodsSpecificationId());
            qitList.add(qitMap);
        }
        MLog.e("提交进货单的商品:", gson.toJson(qitList));
        return qitList;
    }

    @Override
    protected void onHttpRequestResult(ResponseBean response, int requestId) {
        super.onHttpRequestResult(response, requestId);
        // Replies are dispatched only when callStatus is SUCCESS; among failures, only those of
        // request 108 are acted on in this method.
        if ("SUCCESS".equals(response.getCallStatus())) {
            switch (requestId) {
                case 108:
                    // Cleared before redrawing so that a later failure can trigger a reset reload
                    // again.
                    resetReloadPending = false;
                    result108(response);
                    break;
                case 105:
                    ToastManager.showShortCenterSuccessText(context, "加入进货单成功");
                    EventBus.getDefault().post(new MessageEvent("GroupSalesDetailsActivity", null, 1));
                    break;
            }
        } else {
            if (requestId == 108) {
                // first load failed: close the page; later failures reset quantities and reload
                if (reqCount == 1) {
                    // Waits 2500 ms so the user can see any error feedback, then closes the
                    // hosting activity.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            context.finish();
                        }
                    }, 2500);
                } else if (!resetReloadPending) {
                    // Clearing first lets setGoodsNumber rebuild the minimum quantities from the
                    // last goods list before reloading. The reset reload runs once until a load
                    // succeeds again.
                    resetReloadPending = true;
                    goodsVOList.clear();
                    setGoodsNumber();
                    reqData();
                }
            }
        }
    }


    private void result108(ResponseBean response) {
        mainGoodsList.clear();
        giftGoodsList.clear();
        // The gson round trip turns the generic response data into the typed bean.
        zhPromotionGoodsDetailUpdateBean = gson.fromJson(gson.toJson(response.getData()), new TypeToken<ZHPromotionGoodsDetailUpdateBean>() {
        }.getType());
        // Prices are truncated, not rounded, to two decimals: 12.349 is shown as ¥12.34.
        tvPackagePrice.setText("¥" + zhPromotionGoodsDetailUpdateBean.getPromotionPayPrice().setScale(2, BigDecimal.ROUND_DOWN));
        tvOldPrice.setText("¥" + zhPromotionGoodsDetailUpdateBean.getPromotionSumPrice().setScale(2, BigDecimal.ROUND_DOWN));
        // setFlags replaces every paint flag, so anti-aliasing has to be switched back on in the
        // next line.
        tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tvOldPrice.getPaint().setAntiAlias(true);
        tvFavorablePrice.setText("¥" + zhPromotionGoodsDetailUpdateBean.getPromotiondisCountPrice().setScale(2, BigDecimal.ROUND_DOWN));


        // A null or empty hint hides the label; otherwise the text is wrapped in parentheses, so X
        // is shown as (X).
        if (zhPromotionGoodsDetailUpdateBean.getNextCondition() == null || "".equals(zhPromotionGoodsDetailUpdateBean.getNextCondition())) {
            nextCondition.setVisibility(View.GONE);
        } else {
            nextCondition.setText("(" + zhPromotionGoodsDetailUpdateBean.getNextCondition() + ")");
            nextCondition.setVisibility(View.VISIBLE);
        }

        // Any status other than UNDERWAY shows the finished badge and greys out and disables the
        // add button.
        if (!"UNDERWAY".equals(zhPromotionGoodsDetailUpdateBean.getPromotionStatus())) {
            iv_activityFinsh.setVisibility(View.VISIBLE);
            tv_addShopping.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray_verification_code));
            tv_addShopping.setEnabled(false);
        }

        mainGoodsList.addAll(zhPromotionGoodsDetailUpdateBean.getZhPromotionGoodsList());
        giftGoodsList.addAll(zhPromotionGoodsDetailUpdateBean.getGiftGoodsList());
        // The heading counts all conditions, while the highest-tier label is taken from the first
        // entry. The popup listener is only attached when the list is non-empty.
        if (zhPromotionGoodsDetailUpdateBean.getPromotionConditionList().size() > 0) {
            condition_size.setText("优惠区间(共" + zhPromotionGoodsDetailUpdateBean.getPromotionConditionList().size() + "个)");
            condition_name.setText("最高享受区间" + ((PromotionConditionBean) zhPromotionGoodsDetailUpdateBean.getPromotionConditionList().get(0)).getPromotion_type_name() + ((PromotionConditionBean) zhPromotionGoodsDetailUpdateBean.getPromotionConditionList().get(0)).getPromotiona_detail());
            more_youhuiqujian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    YouHuiQuJianPopupWindow youHuiQuJianPopupWindow = new YouHuiQuJianPopupWindow(context, zhPromotionGoodsDetailUpdateBean.getPromotionConditionList());
                    youHuiQuJianPopupWindow.showAtLocation((View) context.findViewById(R.id.scroll_view), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
            });
        }
        // addAll copied references, so the CHECK marks set here on the response's beans are also
        // seen through giftGoodsList by the adapter and getCheckGifGoods. They must be set before
        // setAdapter draws the rows.
        setGifCheck(zhPromotionGoodsDetailUpdateBean.getGiftGoodsList());
        // Seeds quantities only when goodsVOList is empty, so the user's quantities survive later
        // reloads.
        setGoodsNumber();
        setAdapter();
    }

    /**
     * New adapters are created on every load. The goods delegate gets a Myhandler bound to this
     * fragment and the shared goodsVOList, and the gift adapter registers both a fixed and a
     * choosable gift delegate.
     */
    private void setAdapter() {
        MultiItemTypeAdapter adapter = new MultiItemTypeAdapter(context, mainGoodsList);
        adapter.addItemViewDelegate(new FreePromotionGoodsAdapter(context, new Myhandler(FreeGroupGiftUnFixedFragment.this), goodsVOList));
        rc_goods.setAdapter(adapter);

        MultiItemTypeAdapter gifadapter = new MultiItemTypeAdapter(context, giftGoodsList);
        gifadapter.addItemViewDelegate(new PromotionFixGiftAdapter(context));
        gifadapter.addItemViewDelegate(new PromotionChooseGiftAdapter(context));
        rc_giftgoods.setAdapter(gifadapter);
    }


    /**
     * Marks the first getGiftGoodsNum gifts of each group as CHECK. Example: a group with 4 gifts
     * and a count of 2 gets its first two gifts checked. A null list does nothing.
     */
    private void setGifCheck(List<GiftGoodsListBean> list) {
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            GiftGoodsListBean giftGoodsListBean = list.get(i);
            for (int j = 0; j < giftGoodsListBean.getGiftGoodsNum(); j++) {
                giftGoodsListBean.getDpGiftGoodsList().get(j).setCheck_status("CHECK");
            }
        }
    }

    /**
     * Creates one entry per main goods at the same index, using min_qit as the quantity. It does
     * nothing when goodsVOList already has entries or when mainGoodsList is empty.
     */
    private void setGoodsNumber() {
        if (goodsVOList.size() <= 0) {
            for (int i = 0; i < mainGoodsList.size(); i++) {
                PromotionGoodsVO promotionGoodsVO = new PromotionGoodsVO();
                promotionGoodsVO.setPromotionGoodsId(mainGoodsList.get(i).getGoods_id());
                promotionGoodsVO.setPromotionGoodsQit(mainGoodsList.get(i).getMin_qit());
                promotionGoodsVO.setPromotionGoodsSpecificationId(mainGoodsList.get(i).getGoods_sales_info_id());
                goodsVOList.add(i, promotionGoodsVO);
            }
        }
    }

    /**
     * Holds the fragment weakly, so pending messages do not keep it alive. The message contents
     * are ignored: every message replaces the quantities with Constants.list and requests the
     * detail again.
     */
    static class Myhandler extends Handler {
        WeakReference<FreeGroupGiftUnFixedFragment> mFragment;

        public Myhandler(FreeGroupGiftUnFixedFragment mFreeGroupGiftUnFixedFragment) {
            mFragment = new WeakReference(mFreeGroupGiftUnFixedFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            FreeGroupGiftUnFixedFragment mFreeGroupGiftUnFixedFragment = mFragment.get();
            if (mFreeGroupGiftUnFixedFragment != null) {
                // Clears and refills the list rather than reassigning it, because the goods
                // delegate holds this same list instance.
                mFreeGroupGiftUnFixedFragment.goodsVOList.clear();
                mFreeGroupGiftUnFixedFragment.goodsVOList.addAll(Constants.list);
                mFreeGroupGiftUnFixedFragment.reqData();
            }
        }
    }
}
