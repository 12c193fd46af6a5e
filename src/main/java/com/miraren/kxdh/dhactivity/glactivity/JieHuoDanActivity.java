/*
 * Shows a server-held cart of goods for a warehouse move and lets the user edit it and submit it
 * as one of two documents. The mode comes from the intent extra "type": "BACK", or "BORROW" for
 * any other value. Start-up requests the user's warehouse data (request code 170). That reply sets
 * inStockId, the warehouse id every cart request sends as "mwId", and only then loads the cart
 * (161). Each cart edit goes to one update endpoint under code 160. Each 160, 161 or 200 success
 * replaces jieHuoDanBean and rebuilds the list. A sub-warehouse picked in the pop-up returns as an
 * EventBus MessageEvent and reloads the cart.
 */
package com.miraren.kxdh.dhactivity.glactivity;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.utils.InputMethodUtil;
import com.infrastructure.utils.ToastManager;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhactivity.MyBaseActivity;
import com.miraren.kxdh.dhactivity.SelectCangWeiPopWindow;
import com.miraren.kxdh.dhbean.MessageEvent;
import com.miraren.kxdh.dhbean.responsebean.JieHuoDanBean;
import com.miraren.kxdh.dhbean.responsebean.MoveWareHouseBean;
import com.miraren.kxdh.dhutils.DHUtils;
import com.miraren.kxdh.dhutils.FrescoUtil;
import com.miraren.kxdh.dhutils.StatusBarUtils;
import com.miraren.kxdh.dhview.WrapContentLinearLayoutManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.jie_fan_dan)
public class JieHuoDanActivity extends MyBaseActivity {
    /**
     * Either "BACK" or "BORROW", fixed in initView; it chooses the title, labels, submit endpoint
     * and whether added quantities are capped by stock.
     */
    private String type;

    @ViewById(R.id.rc_shopping_cart)
    RecyclerView rcShoppingCart;
    @ViewById(R.id.cb_allChecked)
    CheckBox cbAllChecked;
    @ViewById(R.id.cb_top)
    CheckBox cbTop;
    @ViewById(R.id.delete)
    TextView delete;
    @ViewById(R.id.qit)
    TextView qit;
    @ViewById(R.id.num)
    TextView num;
    @ViewById(R.id.ll_emptypage)
    LinearLayout ll_emptypage;
    @ViewById(R.id.ll_content)
    LinearLayout ll_content;
    @ViewById(R.id.tv_submit)
    TextView tv_submit;
    @ViewById(R.id.tv_cangwei_name)
    TextView tv_cangwei_name;
    @ViewById(R.id.beizhu)
    TextView beizhu;
    @ViewById(R.id.cangwei_type)
    TextView cangwei_type;
    /**
     * Latest cart snapshot from the server; stays null until the first cart reply is parsed.
     */
    private JieHuoDanBean jieHuoDanBean;
    /**
     * Warehouse data from the code 170 reply: the parent warehouse id and name, the department
     * flag and the child warehouse list used by the selector.
     */
    private MoveWareHouseBean moveWareHouseBean;
    /**
     * Id of the chosen warehouse, sent as "mwId" in cart calls and as inStockId or outStockId on
     * submit; it holds 0 until the code 170 reply or a selection event sets it.
     */
    private long inStockId;
    /**
     * Index into the child warehouse list chosen in the pop-up, where -1 stands for the parent
     * warehouse; it is handed back to the pop-up when it is reopened.
     */
    private int selectCangWeiIndex = -1;
    @ViewById(R.id.ll_cangwei)
    LinearLayout ll_cangwei;
    /**
     * Local copy of the server's all-checked flag; a click flips it before the request, and each
     * cart reply resets it.
     */
    private boolean isALlCheck = false;
    /**
     * Warehouse id passed in the intent; -1 means none was passed, so the code 170 reply falls
     * back to the user's own warehouse.
     */
    private long mwId = -1;
    private String mwName;

    @AfterViews
    void initView() {
        StatusBarUtils.setWindowStatusBarColor(this, R.color.bg_end);
        // A missing extra or any text other than "BACK" gives "BORROW".
        type = "BACK".equals(getIntent().getStringExtra("type")) ? "BACK" : "BORROW";
        // Needed so pop-up selections reach onEventMainThread; paired with unregister in
        // onDestroy.
        EventBus.getDefault().register(this);

        initTitle("BACK".equals(type) ? "返仓单" : "借货单");
        cangwei_type.setText("BACK".equals(type) ? "代返仓仓位: " : "代借货仓位: ");
        // The -1 default is what the code 170 handler tests to tell whether a warehouse was
        // supplied.
        mwId = getIntent().getLongExtra("mwId", -1);
        mwName = getIntent().getStringExtra("mwName");

        // Header and footer checkboxes share one listener, so both toggle the same state.
        cbAllChecked.setOnClickListener(onClickListener);
        cbTop.setOnClickListener(onClickListener);
        // Seeds the toggle from the layout's initial state until the first cart reply overrides
        // it.
        isALlCheck = cbAllChecked.isChecked();
        // Only the warehouse query starts here; the cart load is chained from its reply because
        // the cart query needs inStockId.
        loadData2();
    }

    /**
     * Flips the local flag, then asks the server to check or uncheck every item; for example false
     * becomes true and sends "ALLCHECK". The code 160 reply rebuilds the list and sets both
     * checkboxes from the server's flag, so the boxes end up following the server.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            isALlCheck = !isALlCheck;
            showProgressDialogIsCancelable("", false);
            Map<String, Object> map = new HashMap<>();
            map.put("shopcart_flag", type);
            map.put("update_shopcart_type", isALlCheck == true ? "ALLCHECK" : "ALLUNCHECK"); // ALLDELETE全部删除 DELETE 单个删除 ALLCHECK 全选 ALLUNCHECK 全不选
            // Bulk types act on the whole cart, so no item list is sent.
            map.put("shopcart_item_list", null);
            map.put("mwId", inStockId);
            httpRequest(JieHuoDanActivity.this, "/movewarehouseShopcart/doUpdateMoveWarehouseShopCart.do", map, 160);
        }
    };

    @Click(R.id.delete)
    void Click_delete() {
        // 删除
        List<JieHuoDanBean.ShopcartGoodsListBean> shopcart_item_list = new ArrayList<>();
        Map<String, Object> map = new HashMap<>();
        map.put("shopcart_flag", type);

        // When the server reports every item checked, one ALLDELETE clears the cart. Otherwise the
        // CHECK rows are sent as whole bean objects under DELETE, unlike the id and qit maps the
        // other updates send.
        if ("Y".equals(jieHuoDanBean.getIs_all_check())) {
            map.put("update_shopcart_type", "ALLDELETE"); // ALLDELETE全部删除 DELETE 单个删除 ALLCHECK 全选 ALLUNCHECK 全不选
            map.put("shopcart_item_list", null);
        } else {
            for (JieHuoDanBean.ShopcartGoodsListBean shopcartGoodsListBean : jieHuoDanBean.getShopcart_goods_list()) {
                if ("CHECK".equals(shopcartGoodsListBean.getCheckStatus())) {
                    shopcart_item_list.add(shopcartGoodsListBean);
                }
            }
            map.put("update_shopcart_type", "DELETE"); // ALLDELETE全部删除 DELETE 单个删除 ALLCHECK 全选 ALLUNCHECK 全不选
            map.put("shopcart_item_list", shopcart_item_list);
        }
        map.put("mwId", inStockId);
        showProgressDialogIsCancelable("", false);
        httpRequest(JieHuoDanActivity.this, "/movewarehouseShopcart/doUpdateMoveWarehouseShopCart.do", map, 160);
    }

    @Click(R.id.tv_submit)
    void Click_tv_submit() {
        // Collects the cart ids of checked rows only; with none checked, a toast is shown and no
        // request is made.
        List<Long> shopcart_item_list = new ArrayList<>();
        Map<String, Object> map = new HashMap<>();

        for (JieHuoDanBean.ShopcartGoodsListBean shopcartGoodsListBean : jieHuoDanBean.getShopcart_goods_list()) {
            if ("CHECK".equals(shopcartGoodsListBean.getCheckStatus())) {
                shopcart_item_list.add(shopcartGoodsListBean.getId()); // 购物车id
            }
        }
        if (shopcart_item_list.size() == 0) {
            ToastManager.showShortText(context, "请先选择商品!");
        } else {
            // Both modes send the same ids and the same warehouse id. Only the key names
            // (inStockId/inDesc or outStockId/outDesc) and the endpoint differ, and the remark
            // text is trimmed first.
            map.put("ids", shopcart_item_list);
            if ("BORROW".equals(type)) {
                map.put("inStockId", inStockId);
                map.put("inDesc", beizhu.getText().toString().trim());
                showProgressDialogIsCancelable("", false);
                // 借货单
                httpRequest(JieHuoDanActivity.this, "/movewarehouseShopcart/addGysMoveWarehouseInMain.do", map, 200);
            } else if ("BACK".equals(type)) {
                map.put("outStockId", inStockId);
                map.put("outDesc", beizhu.getText().toString().trim());
                showProgressDialogIsCancelable("", false);
                // 返仓单
                httpRequest(JieHuoDanActivity.this, "/movewarehouseShopcart/addGysMoveWarehouseOutMain.do", map, 200);
            }
        }
    }

    private void loadData() {
        // Fetches the cart for the current mode and warehouse under code 161, without opening a
        // progress dialog. It runs after the warehouse reply, after a pop-up selection and after a
        // failed code 160 update.
        Map<String, Object> map = new HashMap<>();
        map.put("shopcart_flag", type);
        map.put("mwId", inStockId);
        httpRequest(JieHuoDanActivity.this, "/movewarehouseShopcart/quaryMoveWarehouseShopCartList.do", map, 161);
    }

    /**
     * 加载仓位
     */
    private void loadData2() {
        showProgressDialogIsCancelable("", false);
        // The warehouse query needs no parameters, so an empty Object is passed as the body.
        httpRequest(JieHuoDanActivity.this, "/movewarehouseShopcart/queryGysUserMoveWareHouseByUser.do", new Object(), 170);
    }

    /**
     * 更新商品数量
     */
    private void loadData3(int position, long newNum) {
        List<Map<String, Object>> shopcart_item_list = new ArrayList<>();
        Map<String, Object> map = new HashMap<>();

        // Sends every cart row with its id and quantity, replacing only the row at position. For
        // example, quantities 2, 5, 1 with position 1 and newNum 6 go out as 2, 6, 1.
        for (int i = 0; i < jieHuoDanBean.getShopcart_goods_list().size(); i++) {
            Map<String, Object> qitmap = new HashMap<>();
            qitmap.put("id", jieHuoDanBean.getShopcart_goods_list().get(i).getId());

            if (position == i) {
                qitmap.put("qit", newNum);
            } else {
                qitmap.put("qit", jieHuoDanBean.getShopcart_goods_list().get(i).getGoods_qit());
            }
            shopcart_item_list.add(qitmap);
        }

        // Quantity edits go out under the "CHECK" update type with the full row list.
        map.put("update_shopcart_type", "CHECK"); // ALLDELETE全部删除 DELETE 单个删除 ALLCHECK 全选 ALLUNCHECK 全不选
        map.put("shopcart_item_list", shopcart_item_list);
        map.put("shopcart_flag", type);
        map.put("mwId", inStockId);
        showProgressDialogIsCancelable("", false);
        httpRequest(JieHuoDanActivity.this, "/movewarehouseShopcart/doUpdateMoveWarehouseShopCart.do", map, 160);
    }

    /**
     * 勾选或取消勾选单个商品
     */
    private void loadData4(int position, boolean isChecked) {
        showProgressDialogIsCancelable("", false);
        List<Map<String, Object>> shopcart_item_list = new ArrayList<>();
        Map<String, Object> map = new HashMap<>();

        // Only the toggled row is sent, with its current quantity, as CHECK or UNCHECK.
        Map<String, Object> qitmap = new HashMap<>();
        qitmap.put("id", jieHuoDanBean.getShopcart_goods_list().get(position).getId());
        qitmap.put("qit", jieHuoDanBean.getShopcart_goods_list().get(position).getGoods_qit());
        shopcart_item_list.add(qitmap);

        map.put("update_shopcart_type", isChecked ? "CHECK" : "UNCHECK"); // ALLDELETE全部删除 DELETE 单个删除 ALLCHECK 全选 ALLUNCHECK 全不选
        map.put("shopcart_item_list", shopcart_item_list);
        map.put("shopcart_flag", type);
        map.put("mwId", inStockId);
        httpRequest(JieHuoDanActivity.this, "/movewarehouseShopcart/doUpdateMoveWarehouseShopCart.do", map, 160);
    }

    @Override
    protected void onHttpRequestResult(ResponseBean responseBean, int whatHttp) {
        super.onHttpRequestResult(responseBean, whatHttp);
        // Only replies with call status "SUCCESS" change state here.
        if ("SUCCESS".equals(responseBean.getCallStatus())) {
            // Both codes return the full cart. After the rebuild, a MessageEvent tagged
            // "CangWeiActivity" with code 1 is posted for whatever screen listens for it.
            if (whatHttp == 160 || whatHttp == 161) {
                jieHuoDanBean = gson.fromJson(gson.toJson(responseBean.getData()), new TypeToken<JieHuoDanBean>() {
                }.getType());
                refreshGoodsAdapter();
                EventBus.getDefault().post(new MessageEvent("CangWeiActivity", "success", 1));
            } else if (whatHttp == 170) {
                moveWareHouseBean = gson.fromJson(gson.toJson(responseBean.getData()), new TypeToken<MoveWareHouseBean>() {
                }.getType());
                // The warehouse selector row is shown only when the data is present, the
                // department flag is "Y" and at least one child warehouse exists.
                if (moveWareHouseBean != null && "Y".equals(moveWareHouseBean.getIfDeartment()) && moveWareHouseBean.getChildMoveWarehouselist().size() > 0) {
                    ll_cangwei.setVisibility(View.VISIBLE);
                } else {
                    ll_cangwei.setVisibility(View.GONE);
                }
                // A warehouse passed in the intent takes priority over the user's own warehouse
                // from this reply.
                if (mwId == -1) {
                    tv_cangwei_name.setText(moveWareHouseBean.getMoveWarehouseName());
                    inStockId = moveWareHouseBean.getMoveWarehouseId();
                } else {
                    tv_cangwei_name.setText(mwName);
                    inStockId = mwId;
                }

                // The cart load waits until this point, when inStockId is known.
                loadData();
            } else if (whatHttp == 200) {
                // The submit reply carries the cart as it stands after submission, so the list is
                // rebuilt from it.
                ToastManager.showShortCenterSuccessText(context, "提交成功");
                jieHuoDanBean = gson.fromJson(gson.toJson(responseBean.getData()), new TypeToken<JieHuoDanBean>() {
                }.getType());
                refreshGoodsAdapter();
                EventBus.getDefault().post(new MessageEvent("CangWeiActivity", "success", 1));
            }
        } else if (whatHttp == 160) {
            // A failed update reloads the cart, which discards quantities a row already displayed
            // before its request went out. Failures under other codes are not handled here.
            loadData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)  //在ui线程执行
    public void onEventMainThread(MessageEvent event) {
        // Reacts only to pop-up results tagged "JieHuoDanActivity" with code 1. The message
        // carries a child index, or -1 for the parent warehouse.
        if ("JieHuoDanActivity".equals(event.getTag()) && event.getCode() == 1) {
            selectCangWeiIndex = (int) event.getMessage();
            if (selectCangWeiIndex == -1) {
                tv_cangwei_name.setText(moveWareHouseBean.getMoveWarehouseName());
                inStockId = moveWareHouseBean.getMoveWarehouseId();
            } else {
                tv_cangwei_name.setText(moveWareHouseBean.getChildMoveWarehouselist().get(selectCangWeiIndex).getWarehouseName());
                inStockId = moveWareHouseBean.getChildMoveWarehouselist().get(selectCangWeiIndex).getId();
            }
            // Changing the warehouse changes the cart being edited, so it is fetched again.
            loadData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void refreshGoodsAdapter() {
        // Both checkboxes and isALlCheck take the server's "Y"/"N" flag, which overwrites any
        // local toggle.
        cbAllChecked.setChecked(("Y".equals(jieHuoDanBean.getIs_all_check())) ? true : false); // Y全部勾选 N 没有全部勾选
        isALlCheck = "Y".equals(jieHuoDanBean.getIs_all_check());
        cbTop.setChecked("Y".equals(jieHuoDanBean.getIs_all_check()) ? true : false);
        qit.setText(jieHuoDanBean.getTotal_goods_count() + "");
        num.setText(jieHuoDanBean.getTotal_goods_qit() + "");

        // An empty cart shows the empty page and hides the content and the header checkbox;
        // otherwise the reverse.
        ll_emptypage.setVisibility(jieHuoDanBean.getShopcart_goods_list().size() == 0 ? View.VISIBLE : View.GONE);
        ll_content.setVisibility(jieHuoDanBean.getShopcart_goods_list().size() == 0 ? View.GONE : View.VISIBLE);
        cbTop.setVisibility(jieHuoDanBean.getShopcart_goods_list().size() == 0 ? View.GONE : View.VISIBLE);

        // A new layout manager and adapter are built on every refresh, binding rows to the freshly
        // parsed list.
        rcShoppingCart.setLayoutManager(new WrapContentLinearLayoutManager(context));
        rcShoppingCart.setAdapter(new CommonAdapter<JieHuoDanBean.ShopcartGoodsListBean>(this, R.layout.item_jiehuo_shoppingcart, jieHuoDanBean.getShopcart_goods_list()) {
            @Override
            protected void convert(ViewHolder holder, JieHuoDanBean.ShopcartGoodsListBean bean, final int position) {
                final JieHuoDanBean.ShopcartGoodsListBean soppingCartGoods = bean;

                String danwei = soppingCartGoods.getSpecific_name();
                holder.setText(R.id.goods_name, soppingCartGoods.getGoods_name());
                holder.setText(R.id.tv_goodsnum, soppingCartGoods.getGoods_qit() + "");
                holder.setText(R.id.sale_danwei, danwei);
                if ("BORROW".equals(type)) {
                    holder.setText(R.id.add_type, "入库数量");
                } else {
                    holder.setText(R.id.add_type, "出库数量");
                }
                final TextView tv_goodsnum = holder.getView(R.id.tv_goodsnum);
                CheckBox checkBox = holder.getView(R.id.cb_allChecked);
                // The old listener is removed before setChecked; otherwise setting the state while
                // rebinding a recycled row would fire loadData4 and send a request.
                checkBox.setOnCheckedChangeListener(null);
                holder.setChecked(R.id.cb_allChecked, "CHECK".equals(soppingCartGoods.getCheckStatus()));
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        loadData4(position, isChecked);
                    }
                });

                SimpleDraweeView simpleDraweeView = holder.getView(R.id.iv_goods_img);
                FrescoUtil.setImage(simpleDraweeView, soppingCartGoods.getPhoto_url());

                holder.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the quantity from the row's text, not the bean. At 0 nothing
                        // happens; otherwise, for example, 3 becomes 2 at once and the whole list
                        // is sent.
                        long input_num = Long.parseLong(tv_goodsnum.getText().toString().trim());
                        if (input_num > 0) {
                            input_num -= 1;
                            tv_goodsnum.setText(input_num + "");
                            loadData3(position, input_num);
                        }
                    }
                });
                holder.getView(R.id.iv_add).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        long input_num = Long.parseLong(tv_goodsnum.getText().toString());

                        // In BACK mode the quantity cannot pass GoodsStockQit. With stock 5 and 5
                        // shown, a toast appears and no request is sent. BORROW mode has no cap.
                        if ("BACK".equals(type)) {
                            if (input_num < soppingCartGoods.getGoodsStockQit()) {
                                input_num += 1;
                                tv_goodsnum.setText(input_num + "");
                                loadData3(position, input_num);
                            } else {
                                ToastManager.showShortCenterText(context, "你的库存只有" + soppingCartGoods.getGoodsStockQit() + danwei);
                            }
                        } else {
                            input_num += 1;
                            tv_goodsnum.setText(input_num + "");
                            loadData3(position, input_num);
                        }

                    }
                });
                holder.getView(R.id.tv_goodsnum).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the quantity editor dialog for this row, which writes back into
                        // tv_goodsnum on confirm.
                        Click_changeNum(jieHuoDanBean.getShopcart_goods_list(), tv_goodsnum, position);
                    }
                });
            }
        });
    }

    @Click(R.id.ll_cangwei)
    void Click_cangwei() {
        // The pop-up opens only once warehouse data exists and has child warehouses. The choice
        // comes back through onEventMainThread.
        if (moveWareHouseBean != null && moveWareHouseBean.getChildMoveWarehouselist().size() > 0) {
            SelectCangWeiPopWindow selectCangWeiPopWindow = new SelectCangWeiPopWindow(JieHuoDanActivity.this, selectCangWeiIndex, moveWareHouseBean, inStockId);
            selectCangWeiPopWindow.showAtLocation((View) findViewById(R.id.ll_content), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }


    /**
     * 修改商品数量
     */
    private EditText edText;

    /**
     * 点击修改商品数量
     */
    void Click_changeNum(final List<JieHuoDanBean.ShopcartGoodsListBean> list, final TextView textView, final int position) {

        final View view = View.inflate(context, R.layout.popwindow_modgoods2, null);
        // The dialog is prefilled with the row's quantity, with the cursor at the end and the
        // keyboard open; the watcher strips a leading zero while typing.
        final Dialog dialog = DHUtils.popupDialog_Custom_popKeyboard(JieHuoDanActivity.this, view, 270);
        edText = view.findViewById(R.id.ed_text);
        edText.setText(textView.getText().toString().trim());
        edText.addTextChangedListener(watcher);
        edText.setSelection(edText.getText().length());
        InputMethodUtil.openKeybord(edText, context);
        // The row's unit name, appended to the stock-limit toast.
        final String danwei = list.get(position).getSpecific_name();
        view.findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The minus and plus buttons only edit the dialog text and send nothing; empty
                // text is ignored and minus stops at 0.
                if (!TextUtils.isEmpty(edText.getText().toString().trim())) {
                    if (Integer.parseInt(edText.getText().toString()) > 0) {
                        edText.setText((Long.parseLong(edText.getText().toString()) - 1) + "");

                    }
                }
            }
        });
        view.findViewById(R.id.iv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(edText.getText().toString().trim())) {
                    if ("BACK".equals(type)) {
                        // In BACK mode plus stops at the row's stock; for example, at 4 of stock 4
                        // it shows the toast instead.
                        if (Long.parseLong(edText.getText().toString()) < list.get(position).getGoodsStockQit()) {
                            edText.setText((Long.parseLong(edText.getText().toString()) + 1) + "");
                        } else {
                            ToastManager.showShortCenterText(context, "你的库存只有" + list.get(position).getGoodsStockQit() + danwei);
                        }
                    } else {
                        edText.setText((Long.parseLong(edText.getText().toString()) + 1) + "");
                    }
                }
            }
        });
        view.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text does nothing. In BACK mode a value above stock shows a toast and
                // keeps the dialog open; for example, 7 with stock 4 is rejected. Otherwise the
                // row text is updated, the full list is sent and the dialog closes.
                if (!TextUtils.isEmpty(edText.getText().toString().trim())) {
                    if ("BACK".equals(type)) {
                        if (Long.parseLong(edText.getText().toString().trim()) > list.get(position).getGoodsStockQit()) {
                            ToastManager.showShortCenterText(context, "你的库存只有" + list.get(position).getGoodsStockQit() + danwei);
                        } else {
                            textView.setText(edText.getText().toString().trim());
                            loadData3(position, Long.parseLong(edText.getText().toString().trim()));
                            dialog.dismiss();
                        }
                    } else {
                        textView.setText(edText.getText().toString().trim());
                        loadData3(position, Long.parseLong(edText.getText().toString().trim()));
                        dialog.dismiss();
                    }
                }
            }
        });
    }

    /**
     * Shared by every quantity dialog; it reads the edText field, which holds the most recently
     * opened dialog's input.
     */
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String result = edText.getText().toString().trim();
            // 去掉数量开头的 0
            if (result.length() > 1) {

                // setText re-enters afterTextChanged, so one zero is removed per pass. For
                // example, "007" becomes "07" and then "7", while a lone "0" stays.
                if ("0".equals(result.subSequence(0, 1))) {
                    edText.setText(result.subSequence(1, result.length()));
                }

            }
            // Keeps the cursor at the end after each change, including after a zero is stripped,
            // so typing keeps appending.
            edText.setSelection(edText.getText().length());
        }
    };
}
