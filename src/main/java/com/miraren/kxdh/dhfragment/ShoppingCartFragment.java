/*
 * Drives the purchase-order cart screen. It loads the cart from the server, shows each of its six
 * item lists and the single-item gifts in separate RecyclerViews, and sends check, quantity and
 * delete changes back. Every load or cart-update reply replaces soppingCart and calls
 * refreshAdapter, which rebuilds all adapters and the totals bar from that cart. The list adapters
 * are handed mHandler, whose messages become one of two update requests or a refresh of the
 * all-check boxes. The is_compile flag switches between settling and an edit mode, where
 * selections stay in memory and the bottom button deletes the marked items.
 */
package com.miraren.kxdh.dhfragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.utils.ToastManager;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhactivity.HomeNews_PopWindow;
import com.miraren.kxdh.dhactivity.SubmitOrderActivity_;
import com.miraren.kxdh.dhadapter.ShopcartInvaildSingleSaleAdapter;
import com.miraren.kxdh.dhadapter.ShopcartInvaildZHGroupAdapter;
import com.miraren.kxdh.dhadapter.ShopcartSingleSaleAdapter;
import com.miraren.kxdh.dhadapter.ShopcartZHGroupAdapter;
import com.miraren.kxdh.dhadapter.ShoppingCartGift;
import com.miraren.kxdh.dhadapter.ShoppingCartGoods;
import com.miraren.kxdh.dhadapter.ShoppingCartInvaildGoods;
import com.miraren.kxdh.dhapplication.Constants;
import com.miraren.kxdh.dhbean.MessageEvent;
import com.miraren.kxdh.dhbean.SerializableMap;
import com.miraren.kxdh.dhbean.requestbean.ReqShoppingCartBean;
import com.miraren.kxdh.dhbean.responsebean.DPPromotionDetailUpdateBean;
import com.miraren.kxdh.dhbean.responsebean.PromotionBean;
import com.miraren.kxdh.dhbean.responsebean.ShoppingCartGoodsAndGift;
import com.miraren.kxdh.dhbean.responsebean.SoppingCart;
import com.miraren.kxdh.dhbean.responsebean.ZHPromotionGoodsDetailUpdateBean;
import com.miraren.kxdh.dhutils.CustomProgressDialog;
import com.miraren.kxdh.dhview.WrapContentLinearLayoutManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_shoppingcart)
public class ShoppingCartFragment extends BaseFragment {
    /**
     * Holds the last cart parsed from a load reply (request 188) or an update reply (request 182),
     * and stays null until the first such reply. Most methods read its lists without a null check,
     * so they must only run once a cart has loaded.
     */
    private SoppingCart soppingCart;
    @ViewById(R.id.rc_shopping_cart)
    RecyclerView rcShoppingCart;
    /**
     * cbTop and cbAllChecked mirror each other. Each click listener copies its box's state to the
     * other, and every place in this class that sets one also sets the other.
     */
    @ViewById(R.id.cb_top)
    CheckBox cbTop;
    @ViewById(R.id.cb_allChecked)
    CheckBox cbAllChecked;
    @ViewById(R.id.tv_pieces)
    TextView tvPieces;
    @ViewById(R.id.tv_total_amount)
    TextView tv_total_amount;
    @ViewById(R.id.tv_money_desc)
    TextView tv_money_desc;
    @ViewById(R.id.tv_alert)
    TextView tv_alert;

    /**
     * The promotion banner list and its container are filled only from the request 186 reply, and
     * the container is hidden when that list is empty.
     */
    @ViewById(R.id.rc_ordernews)
    RecyclerView rc_ordernews;
    @ViewById(R.id.ll_ordernews)
    View ll_ordernews;
    /**
     * Shows soppingCart's gift list. Entering edit mode empties that list, so no gifts show while
     * editing.
     */
    @ViewById(R.id.rc_order_gift)
    RecyclerView rc_order_gift;

    @ViewById(R.id.more_news)
    ImageView more_news;


    /**
     * Valid and invalid items have separate lists. Only the three valid ones decide the
     * all-checked state and whether the cart counts as empty, while a delete in edit mode gathers
     * checked items from all six.
     */
    @ViewById(R.id.rc_shopping_cart_group)
    RecyclerView rc_shopping_cart_group;
    @ViewById(R.id.rc_shopping_cart_dp)
    RecyclerView rc_shopping_cart_dp;
    @ViewById(R.id.rc_invaild_shopping_cart)
    RecyclerView rc_invaild_shopping_cart;
    @ViewById(R.id.rc_invaild_shopping_cart_group)
    RecyclerView rc_invaild_shopping_cart_group;
    @ViewById(R.id.rc_invaild_shopping_cart_dp)
    RecyclerView rc_invaild_shopping_cart_dp;

    /**
     * The empty page and ll_content are always given opposite visibility at the end of
     * refreshAdapter.
     */
    @ViewById(R.id.ll_emptypage)
    LinearLayout ll_emptypage;
    @ViewById(R.id.ll_content)
    LinearLayout ll_content;

    /**
     * Holds the last map taken from handler messages 321, 456 or 963, which is sent on through
     * updatePromotionShopCart1.
     */
    private Map<String, Object> update_shopcartMap;

    @ViewById(R.id.ib_back)
    ImageButton ib_back;
    @ViewById(R.id.tv_title)
    TextView tv_title;
    @ViewById(R.id.txt_right)
    TextView txt_right;
    @ViewById(R.id.tv_order_promiton_type_name)
    TextView tv_order_promiton_type_name;
    @ViewById(R.id.tv_order_promiton_desc)
    TextView tv_order_promiton_desc;
    @ViewById(R.id.tv_settlement)
    TextView tv_settlement;
    /**
     * Holds the last map taken from handler messages 101, 369 or 852, which is sent on through
     * updatePromotionShopCart.
     */
    private Map<String, Object> map_addShop;
    /**
     * Edit-mode flag. When false, check changes go to the server and the bottom button settles.
     * When true, checks change only in memory and the bottom button deletes what is checked.
     * restoreState and every load reply reset it to false.
     */
    private boolean is_compile = false;

    /**
     * Checks both boxes unless some valid ordinary good, combination or single-item promotion is
     * "UNCHECK". Each loop stops at its first such entry, and any other status, null included,
     * counts as checked. Invalid lists are ignored, and empty lists leave the result true. For
     * example, three goods all "CHECK" with no promotions gives checked. It runs when the handler
     * gets message 1.
     */
    private void checkIsALlcheck() {
        boolean isAllCheck = true;
        for (int i = 0; i < soppingCart.getShopcart_goods_list().size(); i++) {
            if ("UNCHECK".equals(soppingCart.getShopcart_goods_list().get(i).getCheckStatus())) {
                isAllCheck = false;
                break;
            }
        }
        for (int i = 0; i < soppingCart.getZh_shopcart_list().size(); i++) {
            if ("UNCHECK".equals(soppingCart.getZh_shopcart_list().get(i).getCheck_status())) {
                isAllCheck = false;
                break;
            }
        }
        for (int i = 0; i < soppingCart.getDp_shopcart_list().size(); i++) {
            if ("UNCHECK".equals(soppingCart.getDp_shopcart_list().get(i).getCheck_status())) {
                isAllCheck = false;
                break;
            }
        }
        cbAllChecked.setChecked(isAllCheck);
        cbTop.setChecked(isAllCheck);
    }

    /**
     * On every resume this leaves edit mode and reloads both the cart and the promotion banner.
     * restoreState runs first, so any later redraw sees is_compile false.
     */
    @Override
    public void onResume() {
        super.onResume();
        restoreState();
        queryShopCart();
        reqPromotionList();
    }

    /**
     * Becoming visible again through hide/show gets the same reload and edit-mode reset as
     * onResume.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            queryShopCart();
            reqPromotionList();
            restoreState();
        }
    }

    /**
     * Runs once the views are bound. It creates customProgressDialog, which queryShopCart shows,
     * so no load may start before this.
     */
    @AfterViews
    void initView() {
        ib_back.setVisibility(View.GONE);
        tv_title.setText("进货单");
        txt_right.setText("编辑");
        setCheckedListen();
        customProgressDialog = new CustomProgressDialog(getActivity(), "", false);
    }

    /**
     * Both boxes share one action. A click copies the tapped box's new state to its twin, and then
     * allCheck reads cbAllChecked, which by then is correct whichever box was tapped.
     */
    private void setCheckedListen() {
        cbAllChecked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbTop.setChecked(cbAllChecked.isChecked());
                allCheck();
            }
        });
        cbTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbAllChecked.setChecked(cbTop.isChecked());
                allCheck();
            }
        });

    }

    /**
     * Outside edit mode this sends ALLCHECK or ALLUNCHECK to the server, and the reply (request
     * 182) becomes the new cart. In edit mode only the three valid lists and is_all_check change
     * in memory before the lists redraw. Click_tv_settlement later reads these marks to build a
     * delete, while the invalid lists keep their own marks.
     */
    private void allCheck() {
        Map<String, Object> map = new HashMap<>();
        if(!is_compile) {
            map.put("update_shopcart_type", cbAllChecked.isChecked()?"ALLCHECK":"ALLUNCHECK");
            updatePromotionShopCart1(map);
        }else{
            for (int i = 0; i < soppingCart.getShopcart_goods_list().size(); i++) {
                soppingCart.getShopcart_goods_list().get(i).setCheckStatus(cbAllChecked.isChecked() ? "CHECK" : "UNCHECK"); // 是否选中
            }
            for (int i = 0; i < soppingCart.getZh_shopcart_list().size(); i++) {
                soppingCart.getZh_shopcart_list().get(i).setCheck_status(cbAllChecked.isChecked() ? "CHECK" : "UNCHECK"); // 是否选中
            }
            for (int i = 0; i < soppingCart.getDp_shopcart_list().size(); i++) {
                soppingCart.getDp_shopcart_list().get(i).setCheck_status(cbAllChecked.isChecked() ? "CHECK" : "UNCHECK"); // 是否选中
            }
            // is_all_check is kept in step because refreshAdapter sets both boxes from it and
            // would otherwise undo the click.
            soppingCart.setIs_all_check(cbAllChecked.isChecked()?"Y":"N");
            refreshAdapter();
        }
    }

    // 更新购物车
    private void updatePromotionShopCart1(Map<String, Object> obj) {
        // Sends a cart update behind a non-cancelable dialog. The reply under request id 182
        // carries the whole new cart and is applied directly. isCarSales is added to the caller's
        // own map, so that map is changed in place.
        showProgressDialogIsCancelable("", false);
        obj.put("isCarSales", Constants.isCarSales);
        httpRequest(context, "/v2/shopcart/updateShopCart.do", obj, 182);
    }

    // 更新 推荐商品数量
    void updatePromotionShopCart(Map<String, Object> obj) {
        // Updates promoted-goods quantities under request id 105. That reply is not parsed;
        // onHttpRequestResult follows it with a full queryShopCart instead.
        obj.put("isCarSales", Constants.isCarSales);
        httpRequest(context, "/v1/promotionShopcart/updatePromotionShopCart.do", obj, 105);
    }

    /**
     * The dialog is shown by each load and dismissed by the load reply or by any reply that is not
     * "SUCCESS".
     */
    CustomProgressDialog customProgressDialog;

    // 查询购物车
    void queryShopCart() {
        // Loads the cart under request id 188. The reply replaces soppingCart, ends edit mode and
        // redraws everything.
        customProgressDialog.show();
        Map<String, Object> map = new HashMap<>();
        map.put("isCarSales", Constants.isCarSales);
        httpRequest(context, "/v1/shopcart/queryShopCartList.do", map, 188);
    }

    // 查询促销信息列表
    private void reqPromotionList() {
        // Loads the promotion banner under request id 186 with no parameters. It runs alongside
        // the cart load and shows no dialog.
        httpRequest(context, "/v1/promotion/getPromotionList.do", null, 186);
    }

    private void restoreState() {
        // Only the header and bottom-button labels go back to their non-edit text here. The
        // button's style and the lists are left for refreshAdapter.
        txt_right.setText("编辑");
        tv_settlement.setText("结算");
        is_compile = false;
    }

    @Click(R.id.ll_go_for_stroll)
    void Click_go_for_stroll() {
        // Shown on the empty page. It posts a "Check" event carrying 0 to EventBus subscribers. It
        // then replaces whatever fills fl_frame with the car-sales goods fragment when isCarSales
        // is "Y", and with the home fragment otherwise.
        EventBus.getDefault().post(new MessageEvent("Check", Integer.valueOf(0)));
        // 如果是 是车销跳到指定 事业部
        if ("Y".equals(Constants.isCarSales)) {
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fl_frame, new GoodsFragmentCarsale_()).commit();
        } else
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fl_frame, new HomeFragment_()).commit();
    }

    // 编辑
    @Click(R.id.txt_right)
    void Click_txt_right() {
        // Toggles edit mode and does nothing before a cart has loaded. The labels are picked from
        // the old is_compile, so entering edit shows "完成" and "删除". Entering edit unchecks every
        // valid item, empties all gift lists and redraws from memory. Leaving edit clears the flag
        // and reloads, which brings back the server's check state and gifts.
        if (null != soppingCart) {
            txt_right.setText(is_compile ? "编辑" : "完成");
            tv_settlement.setText(is_compile ? "结算" : "删除");
            // When leaving edit, the button returns to settling and is enabled only if the cart
            // allows settlement. When entering edit, it is always enabled for deleting.
            if (is_compile) {
                if ("Y".equals(soppingCart.getIs_allowed_settlement())) {
                    tv_settlement.setBackgroundResource(R.color.bg_blue);
                    tv_settlement.setClickable(true);
                } else {
                    tv_settlement.setBackgroundResource(R.color.line);
                    tv_settlement.setClickable(false);
                }
            } else {
                tv_settlement.setBackgroundResource(R.color.bg_blue);
                tv_settlement.setClickable(true);
            }
            if (!is_compile) {
                cbAllChecked.setChecked(false);
                cbTop.setChecked(false);
                soppingCart.setIs_all_check("N");
                for (int i = 0; i < soppingCart.getShopcart_goods_list().size(); i++) {
                    soppingCart.getShopcart_goods_list().get(i).setCheckStatus("UNCHECK");
                }
                for (int i = 0; i < soppingCart.getZh_shopcart_list().size(); i++) {
                    soppingCart.getZh_shopcart_list().get(i).setCheck_status("UNCHECK");
                }
                for (int i = 0; i < soppingCart.getDp_shopcart_list().size(); i++) {
                    soppingCart.getDp_shopcart_list().get(i).setCheck_status("UNCHECK");
                }
                // The flag flips only after the labels above have used its old value, and before
                // the gift lists are emptied and the lists redraw.
                is_compile = true;
                // Gifts are emptied in memory only. The reload on leaving edit restores them.
                soppingCart.setGift_list(new ArrayList<>());
                for (ZHPromotionGoodsDetailUpdateBean zhPromotionGoodsDetailUpdateBean : soppingCart.getZh_shopcart_list()) {
                    zhPromotionGoodsDetailUpdateBean.setGiftGoodsList(new ArrayList<>());
                }
                for (DPPromotionDetailUpdateBean dpPromotionDetailUpdateBean : soppingCart.getDp_shopcart_list()) {
                    dpPromotionDetailUpdateBean.setGiftGoodsList(new ArrayList<>());
                }
                soppingCart.setGift_list(new ArrayList<>());
                for (ZHPromotionGoodsDetailUpdateBean zhPromotionGoodsDetailUpdateBean : soppingCart.getZh_shopcart_list()) {
                    zhPromotionGoodsDetailUpdateBean.setGiftGoodsList(new ArrayList<>());
                }
                for (DPPromotionDetailUpdateBean dpPromotionDetailUpdateBean : soppingCart.getDp_shopcart_list()) {
                    dpPromotionDetailUpdateBean.setGiftGoodsList(new ArrayList<>());
                }
                refreshAdapter();
            } else {
                is_compile = false;
                queryShopCart();
            }
        }
    }

    // 结算
    @Click(R.id.tv_settlement)
    void Click_tv_settlement() {
        // In edit mode this deletes every checked item across all six lists. Otherwise it opens
        // order submission.
        if (is_compile) {
            // Ordinary goods, valid or invalid, are sent as id plus quantity. Combination and
            // single-item promotions, valid or invalid, are sent only as ids in the second list.
            // For example, two checked goods and one checked combination give a shopcart_item_list
            // of size 2 and a zh_shopcart_id_list of size 1.
            List<ReqShoppingCartBean> list = new ArrayList<ReqShoppingCartBean>();
            List<Integer> list_groupsales = new ArrayList<>();
            for (int i = 0; i < soppingCart.getShopcart_goods_list().size(); i++) {
                ShoppingCartGoodsAndGift soppingCartGoods = soppingCart.getShopcart_goods_list().get(i);
                if ("CHECK".equals(soppingCartGoods.getCheckStatus())) {
                    list.add(new ReqShoppingCartBean(soppingCartGoods.getId(), soppingCartGoods.getGoods_qit()));
                }
            }
            for (int i = 0; i < soppingCart.getZh_shopcart_list().size(); i++) {
                if ("CHECK".equals(soppingCart.getZh_shopcart_list().get(i).getCheck_status())) {
                    list_groupsales.add(soppingCart.getZh_shopcart_list().get(i).getId());
                }
            }
            for (int i = 0; i < soppingCart.getDp_shopcart_list().size(); i++) {
                if ("CHECK".equals(soppingCart.getDp_shopcart_list().get(i).getCheck_status())) {
                    list_groupsales.add(soppingCart.getDp_shopcart_list().get(i).getId());
                }
            }
            for (int i = 0; i < soppingCart.getInvalid_zh_shopcart_list().size(); i++) {
                if ("CHECK".equals(soppingCart.getInvalid_zh_shopcart_list().get(i).getCheck_status())) {
                    list_groupsales.add(soppingCart.getInvalid_zh_shopcart_list().get(i).getId());
                }
            }

            for (int i = 0; i < soppingCart.getInvalid_dp_shopcart_list().size(); i++) {
                if ("CHECK".equals(soppingCart.getInvalid_dp_shopcart_list().get(i).getCheck_status())) {
                    list_groupsales.add(soppingCart.getInvalid_dp_shopcart_list().get(i).getId());
                }
            }

            for (int i = 0; i < soppingCart.getInvalid_shopcart_goods_list().size(); i++) {
                ShoppingCartGoodsAndGift soppingCartGoods = soppingCart.getInvalid_shopcart_goods_list().get(i);
                if ("CHECK".equals(soppingCartGoods.getCheckStatus())) {
                    list.add(new ReqShoppingCartBean(soppingCartGoods.getId(), soppingCartGoods.getGoods_qit()));
                }
            }

            // When nothing is checked in any list, only a toast is shown and no request is sent.
            if (0 == list.size() && list_groupsales.size() == 0) {
                ToastManager.showShortCenterText(context, "请选择要删除的商品！");
            } else {
                Map<String, Object> map = new HashMap<>();
                // The type is ALLDELETE when the all-checked box is set and DELETE otherwise, and
                // both lists are sent either way. The reply comes back as request 182 while
                // is_compile is still true, so every remaining valid item arrives unchecked.
                map.put("update_shopcart_type", cbAllChecked.isChecked() ? "ALLDELETE" : "DELETE");
                map.put("shopcart_item_list", list);
                map.put("zh_shopcart_id_list", list_groupsales);
                map.put("isCarSales", Constants.isCarSales);
                updatePromotionShopCart1(map);
            }

        } else {
            // Settlement starts only when the loaded cart reports is_allowed_settlement "Y".
            // Before any load, or when it is not "Y", a toast is shown instead.
            if (null != soppingCart && "Y".equals(soppingCart.getIs_allowed_settlement()))
                context.startActivity(new Intent(context, SubmitOrderActivity_.class));
            else
                ToastManager.showShortCenterText(context, "不满足平台起送金额");
        }
    }

    /**
     * This Handler is passed to the list adapters in refreshAdapter and runs on the looper of the
     * thread that creates the fragment. Codes 321, 456 and 963 carry a SerializableMap under "map"
     * for updatePromotionShopCart1. Codes 101, 369 and 852 carry one for updatePromotionShopCart.
     * Code 0 clears both all-check boxes and code 1 recomputes them. Any other code is ignored.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {// 互斥
            if (msg.what == 321) {
                SerializableMap map = (SerializableMap) msg.getData().get("map");
                update_shopcartMap = map.getMap(); // 进货单
                updatePromotionShopCart1(update_shopcartMap);
            } else if (msg.what == 456) {
                SerializableMap map = (SerializableMap) msg.getData().get("map");
                update_shopcartMap = map.getMap();// 进货单
                updatePromotionShopCart1(update_shopcartMap);
            } else if (msg.what == 101) {
                SerializableMap map = (SerializableMap) msg.getData().get("map");
                map_addShop = map.getMap();
                updatePromotionShopCart(map_addShop);
            } else if (msg.what == 963) {
                SerializableMap map = (SerializableMap) msg.getData().get("map");
                update_shopcartMap = map.getMap(); // 进货单
                updatePromotionShopCart1(update_shopcartMap);
            } else if (msg.what == 369) {
                SerializableMap map = (SerializableMap) msg.getData().get("map");
                map_addShop = map.getMap();// 进货单
                updatePromotionShopCart(map_addShop);
            } else if (msg.what == 852) {
                SerializableMap map = (SerializableMap) msg.getData().get("map");
                map_addShop = map.getMap();// 进货单
                updatePromotionShopCart(map_addShop);
            } else if (msg.what == 0) {  // 复选框
                // Only the boxes change here. soppingCart's is_all_check keeps its old value until
                // the next redraw.
                cbAllChecked.setChecked(false);
                cbTop.setChecked(false);
            }else if(msg.what == 1){ // 复选框 是否选中
                checkIsALlcheck();
            }
        }

    };


    /**
     * Dispatches each reply by request id, and only replies whose callStatus is "SUCCESS" are
     * applied. Any other reply only dismisses customProgressDialog, leaving soppingCart and the
     * screen as they were.
     */
    @Override
    protected void onHttpRequestResult(ResponseBean response, int requestId) {
        super.onHttpRequestResult(response, requestId);
        if ("SUCCESS".equals(response.getCallStatus())) {
            if (requestId == 188) {
                customProgressDialog.dismiss();
                // The untyped reply data is written back to JSON and parsed as SoppingCart, which
                // yields the typed cart.
                soppingCart = gson.fromJson(gson.toJson(response.getData()), new TypeToken<SoppingCart>() {
                }.getType());
                // Every fresh query ends edit mode. Leaving edit through "完成" relies on this to
                // rebuild the lists outside edit mode.
                restoreState();
                refreshAdapter();
            } else if (requestId == 182) {
                // An update reply replaces the whole cart just as a load does, but it keeps the
                // current edit mode.
                soppingCart = gson.fromJson(gson.toJson(response.getData()), new TypeToken<SoppingCart>() {
                }.getType());
                // In edit mode, the returned ordinary goods, combinations and single-item
                // promotions come back unselected, so nothing stays marked after a delete.
                if (is_compile) {
                    for (int i = 0; i < soppingCart.getShopcart_goods_list().size(); i++) {
                        soppingCart.getShopcart_goods_list().get(i).setCheckStatus("UNCHECK");
                    }
                    for (int i = 0; i < soppingCart.getZh_shopcart_list().size(); i++) {
                        soppingCart.getZh_shopcart_list().get(i).setCheck_status("UNCHECK");
                    }
                    for (int i = 0; i < soppingCart.getDp_shopcart_list().size(); i++) {
                        soppingCart.getDp_shopcart_list().get(i).setCheck_status("UNCHECK");
                    }
                }
                // is_all_check is forced to "N" as well, because refreshAdapter sets both boxes
                // from it and would otherwise re-check them.
                if (is_compile){
                    soppingCart.setIs_all_check("N");
                    cbTop.setChecked(false);
                    cbAllChecked.setChecked(false);
                }
                refreshAdapter();
            } else if (requestId == 105) {
                // The request 105 reply itself is not read; the cart is reloaded instead.
                queryShopCart();
            } else if (requestId == 186) {    // 促销信息
                // An empty list hides the banner. Otherwise a fresh adapter is set on every reply,
                // and each row's type-name and description views are filled from the bean.
                final List<PromotionBean> promotionBeanlist = gson.fromJson(gson.toJson(response.getData()), new TypeToken<List<PromotionBean>>() {
                }.getType());
                if (promotionBeanlist.size() == 0) {
                    ll_ordernews.setVisibility(View.GONE);
                } else {
                    ll_ordernews.setVisibility(View.VISIBLE);
                    rc_ordernews.setLayoutManager(new WrapContentLinearLayoutManager(context));
                    rc_ordernews.setAdapter(new CommonAdapter<PromotionBean>(context, R.layout.ll_common_shop_header, promotionBeanlist) {
                        @Override
                        protected void convert(ViewHolder holder, PromotionBean promotionBean, int position) {
                            holder.setText(R.id.tv_order_promiton_type_name, promotionBean.getPromotion_type_desc());
                            holder.setText(R.id.tv_order_promiton_desc, promotionBean.getPromotion_type_name());
                        }
                    });

                    // The listener is replaced only when the list is non-empty. It opens a pop-up
                    // with the full list, anchored at the bottom centre relative to the banner
                    // list.
                    more_news.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HomeNews_PopWindow homeNews_popWindow = new HomeNews_PopWindow(context, promotionBeanlist);
                            homeNews_popWindow.showAtLocation(rc_ordernews, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        }
                    });
                }
            }
        } else {
            // The null check covers a failed reply arriving before initView has created the
            // dialog.
            if (null != customProgressDialog)
                customProgressDialog.dismiss();
        }
    }


    /**
     * Every list gets a new adapter whenever non-null, even when empty, so an emptied list shows
     * empty. Each adapter gets the current is_compile, so it must be set before this call.
     */
    private void refreshAdapter() {
        // 普通商品
        if (null != soppingCart.getShopcart_goods_list()) {
            // Ordinary and invalid goods use a MultiItemTypeAdapter with a single delegate, which
            // receives the same list, mHandler and the edit flag. A new layout manager is set
            // along with each adapter.
            MultiItemTypeAdapter adapter = new MultiItemTypeAdapter(context, soppingCart.getShopcart_goods_list());
            adapter.addItemViewDelegate(new ShoppingCartGoods(context, soppingCart.getShopcart_goods_list(), mHandler, is_compile));
            rcShoppingCart.setLayoutManager(new WrapContentLinearLayoutManager(context));
            rcShoppingCart.setAdapter(adapter);
        }
        // 单品赠品
        if (null != soppingCart.getGift_list()) {
            // Gift rows get neither mHandler nor the edit flag here.
            MultiItemTypeAdapter adapter2 = new MultiItemTypeAdapter(context, soppingCart.getGift_list());
            adapter2.addItemViewDelegate(new ShoppingCartGift(context, R.id.ll_shoppingcart));
            rc_order_gift.setLayoutManager(new WrapContentLinearLayoutManager(context));
            rc_order_gift.setAdapter(adapter2);
        }
        // 单品促销
        if (null != soppingCart.getDp_shopcart_list()) {
            rc_shopping_cart_dp.setLayoutManager(new WrapContentLinearLayoutManager(context));
            ShopcartSingleSaleAdapter shopcartSingleSaleAdapter = new ShopcartSingleSaleAdapter(context, R.layout.item_shopcart_singlesale, mHandler, soppingCart.getDp_shopcart_list(), is_compile);
            rc_shopping_cart_dp.setAdapter(shopcartSingleSaleAdapter);
        }
        // 组合促销
        if (null != soppingCart.getZh_shopcart_list()) {
            rc_shopping_cart_group.setLayoutManager(new WrapContentLinearLayoutManager(context));
            ShopcartZHGroupAdapter shopcartZHGroupAdapter = new ShopcartZHGroupAdapter(context, R.layout.iten_groupsale_shopcart, soppingCart.getZh_shopcart_list(), mHandler, is_compile);
            rc_shopping_cart_group.setAdapter(shopcartZHGroupAdapter);
        }
        // 失效普通商品
        if (null != soppingCart.getInvalid_shopcart_goods_list()) {
            MultiItemTypeAdapter invalidadapter = new MultiItemTypeAdapter(context, soppingCart.getInvalid_shopcart_goods_list());
            invalidadapter.addItemViewDelegate(new ShoppingCartInvaildGoods(context, soppingCart.getInvalid_shopcart_goods_list(), mHandler, is_compile));
            rc_invaild_shopping_cart.setLayoutManager(new WrapContentLinearLayoutManager(context));
            rc_invaild_shopping_cart.setAdapter(invalidadapter);
        }

        // 失效单品促销
        if (null != soppingCart.getInvalid_dp_shopcart_list()) {
            rc_invaild_shopping_cart_dp.setLayoutManager(new WrapContentLinearLayoutManager(context));
            // Invalid promotions get the same handler and edit flag as the valid ones.
            rc_invaild_shopping_cart_dp.setAdapter(new ShopcartInvaildSingleSaleAdapter(context, R.layout.item_invaild_shopcart_singlesale, mHandler, soppingCart.getInvalid_dp_shopcart_list(), is_compile));
        }

        // 失效组合促销
        if (null != soppingCart.getInvalid_zh_shopcart_list()) {
            rc_invaild_shopping_cart_group.setLayoutManager(new WrapContentLinearLayoutManager(context));
            rc_invaild_shopping_cart_group.setAdapter(new ShopcartInvaildZHGroupAdapter(context, R.layout.iten_groupsale_shopcart, soppingCart.getInvalid_zh_shopcart_list(), mHandler, is_compile));
        }

        // Outside edit mode the bottom button follows is_allowed_settlement. In edit mode it
        // always stays enabled for deleting.
        if(!is_compile) {
            if ("Y".equals(soppingCart.getIs_allowed_settlement())) {
                tv_settlement.setBackgroundResource(R.color.bg_blue);
                tv_settlement.setClickable(true);
            } else {
                tv_settlement.setBackgroundResource(R.color.line);
                tv_settlement.setClickable(false);
            }
        }else{
            tv_settlement.setBackgroundResource(R.color.bg_blue);
            tv_settlement.setClickable(true);
        }
        // The server's totals are shown as given, and "" + turns each number into text, so a null
        // value shows as "null".
        tvPieces.setText("" + soppingCart.getSum_goods_amount());
        cbTop.setText(soppingCart.getGys_name());
        tv_total_amount.setText("" + soppingCart.getPay_amount());
        tv_money_desc.setText("" + soppingCart.getDiscount_amount());
        // Both boxes follow is_all_check, so any caller that wants them unchecked sets it to "N"
        // first.
        cbAllChecked.setChecked("Y".equals(soppingCart.getIs_all_check()) ? true : false);
        cbTop.setChecked("Y".equals(soppingCart.getIs_all_check()) ? true : false);
        tv_alert.setText(soppingCart.getAlert_message()); // 警告信息
        tv_alert.setVisibility(TextUtils.isEmpty(soppingCart.getAlert_message()) ? View.GONE : View.VISIBLE);
        // 更新 底部 消息
        EventBus.getDefault().post(new MessageEvent("UpdateMoney", soppingCart.getShopcart_amount(),1));

        // The cart counts as empty only when all three valid lists are empty. Invalid items alone
        // still show the empty page and hide the content and the edit button. Unlike the guarded
        // adapter blocks above, these size calls need the three valid lists to be non-null.
        ll_emptypage.setVisibility((soppingCart.getShopcart_goods_list().size() == 0 && soppingCart.getZh_shopcart_list().size() == 0 && soppingCart.getDp_shopcart_list().size() == 0) ? View.VISIBLE : View.GONE);
        ll_content.setVisibility((soppingCart.getShopcart_goods_list().size() == 0 && soppingCart.getZh_shopcart_list().size() == 0 && soppingCart.getDp_shopcart_list().size() == 0) ? View.GONE : View.VISIBLE);

        txt_right.setVisibility((soppingCart.getShopcart_goods_list().size() == 0 && soppingCart.getZh_shopcart_list().size() == 0 && soppingCart.getDp_shopcart_list().size() == 0) ? View.GONE : View.VISIBLE);
    }
}
