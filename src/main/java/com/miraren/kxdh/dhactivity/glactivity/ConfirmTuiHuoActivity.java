/*
 * Builds a confirmation screen for a TuiHuo order from the ConfirmTuiHuoDetailBean passed as the
 * "info" extra, loads the user's address book, and submits everything to the doAddGysRejectedMain
 * endpoint. initView fills the views and starts the address request, and both server replies come
 * back through onHttpRequestResult, told apart by request tag 143 for addresses and 205 for the
 * submit. Remarks and logistics data come back from other screens as EventBus messages, and the
 * address comes back through onResult. The cart payload lives in the static paramList, which must
 * be set through setParamList before the user confirms. Constants.BUYER_ID and Constants.is_dkxd
 * are set while the screen is alive and reset in onDestroy.
 */
package com.miraren.kxdh.dhactivity.glactivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.bean.ResponsePagerBean;
import com.infrastructure.utils.ToastManager;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhactivity.MyBaseActivity;
import com.miraren.kxdh.dhactivity.TuiHuoAddressActivity_;
import com.miraren.kxdh.dhadapter.TuiHuoOrderMultipleGoodsItem;
import com.miraren.kxdh.dhadapter.TuiHuoOrderSingleGoodsItem;
import com.miraren.kxdh.dhapplication.Constants;
import com.miraren.kxdh.dhbean.MessageEvent;
import com.miraren.kxdh.dhbean.responsebean.AddressInfo;
import com.miraren.kxdh.dhbean.responsebean.ConfirmTuiHuoDetailBean;
import com.miraren.kxdh.dhbean.responsebean.GysRejectedRemarksBean;
import com.miraren.kxdh.dhbean.responsebean.RejectedLogistics;
import com.miraren.kxdh.dhbean.responsebean.TuiHuoOrderDetail;
import com.miraren.kxdh.dhbean.responsebean.TuihuoSuccessBean;
import com.miraren.kxdh.dhutils.StatusBarUtils;
import com.miraren.kxdh.dhview.WrapContentLinearLayoutManager;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

/**
 * AndroidAnnotations generates the ConfirmTuiHuoActivity_ subclass that injects these views and
 * wires the click and result handlers, so other screens must start that underscore class rather
 * than this one.
 */
@EActivity(R.layout.act_tuihuo_confirm)
public class ConfirmTuiHuoActivity extends MyBaseActivity {
    @ViewById(R.id.rc_goods)
    RecyclerView rc_goods;
    @ViewById(R.id.tv_beizhu_info)
    TextView tv_beizhu_info;
    @ViewById(R.id.tv_buyer_name)
    TextView tv_buyer_name;
    @ViewById(R.id.tv_tuikuang_money_info)
    TextView tv_tuikuang_money_info;
    @ViewById(R.id.tv_confirm_tuihuo)
    TextView tv_confirm_tuihuo;

    @ViewById(R.id.not_setAddress)
    View not_setAddress;
    @ViewById(R.id.ll_setaddress)
    View ll_setaddress;
    @ViewById(R.id.tv_default)
    TextView tv_default;
    @ViewById(R.id.tv_address_name)
    TextView tv_address_name;
    @ViewById(R.id.tv_address_phone)
    TextView tv_address_phone;
    @ViewById(R.id.tv_address)
    TextView tv_address;

    /**
     * Set only in initView; if the extra is missing it stays null, and neither setData nor
     * getAddress runs.
     */
    ConfirmTuiHuoDetailBean confirmTuiHuoDetailBean;
    /**
     * Static, so it is shared by every instance and keeps its value between launches; it is sent
     * as "cartFroms" on submit.
     */
    private static ArrayList paramList;
    /**
     * Replaced as a whole when the remarks screen posts its list; its size is the count shown on
     * screen.
     */
    ArrayList<GysRejectedRemarksBean> markListt = new ArrayList<>();

    List<AddressInfo> addressInfoList = new ArrayList<>();
    /**
     * Index into addressInfoList for the address that is shown and submitted; it stays 0 until a
     * default entry is found or the picker returns an index.
     */
    int addressSelect = 0;
    /**
     * Stays null until AddWuLiuInfoActivity posts an event, and the logistics fields are sent only
     * when it is set.
     */
    private RejectedLogistics rejectedLogistics;

    @AfterViews
    void initView() {
        StatusBarUtils.setWindowStatusBarColor(this, R.color.bg_end);
        initTitle("确认退货单");

        // Registered here and unregistered in onDestroy, so events posted by other screens reach
        // this one while it waits in the back stack.
        EventBus.getDefault().register(this);
        confirmTuiHuoDetailBean = (ConfirmTuiHuoDetailBean) getIntent().getSerializableExtra("info");
        if (confirmTuiHuoDetailBean != null) {
            // Concatenating with "" turns the buyer id into a String for the shared constant,
            // which onDestroy clears again.
            Constants.BUYER_ID = confirmTuiHuoDetailBean.getBuyerId() + "";
            Constants.is_dkxd = "Y";
            setData();
            getAddress();
        } else {
            ToastManager.showShortCenterText(context, "出现异常!");
        }
    }

    private void getAddress() {
        Map<String, Object> param = new HashMap<>();
        param.put("pager", new ResponsePagerBean("20", "", "1", ""));
        // The reply is handled in onHttpRequestResult under tag 143, which fills addressInfoList
        // and then calls SetAddressInfo.
        httpRequest(this, "/v1/addressbook/queryMyAddressbook.do", param, 143);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(MessageEvent event) {
        // Events are dispatched on their tag string; a tag that matches none of the three branches
        // is ignored.
        if ("ConfirmTuiHuoActivity".equals(event.getTag())) {
            markListt = (ArrayList<GysRejectedRemarksBean>) event.getMessage();
            // The count replaces the previous text, so three returned remarks show as "3".
            tv_beizhu_info.setText("" + markListt.size());
        } else if ("TuiHuoOrderMultipleGoodsItem".equals(event.getTag())) {
            Intent intent = new Intent(context, TuiHuoGoodsListActivity_.class);
            TuiHuoOrderDetail tuiHuoOrderDetail = new TuiHuoOrderDetail();
            // Repackages this bean's orders and total as a TuiHuoOrderDetail so the goods list
            // screen, started with type 1, can show them.
            tuiHuoOrderDetail.setOrderVOs(confirmTuiHuoDetailBean.getOrderVOs());
            tuiHuoOrderDetail.setRejectedAmount(confirmTuiHuoDetailBean.getAmountTotal());
            intent.putExtra("info", tuiHuoOrderDetail);
            intent.putExtra("type", 1);
            startActivity(intent);
        }else if("AddWuLiuInfoActivity".equals(event.getTag())){
            rejectedLogistics = (RejectedLogistics) event.getMessage();
        }
    }

    /**
     * Must be called before the confirm click, because the submit reads paramList as it is at that
     * moment.
     */
    public static void setParamList(ArrayList setParamList) {
        paramList = setParamList;
    }

    private void setData() {
        // ROUND_DOWN truncates to two decimals instead of rounding, so a total of 12.349 shows as
        // ¥12.34.
        tv_tuikuang_money_info.setText("¥" + confirmTuiHuoDetailBean.getAmountTotal().setScale(2, BigDecimal.ROUND_DOWN));
        tv_beizhu_info.setText("" + markListt.size());
        tv_buyer_name.setText(confirmTuiHuoDetailBean.getBuyerName());
        setAdapter();
        tv_confirm_tuihuo.setBackgroundResource(R.color.bg_blue);
    }

    private void SetAddressInfo() {
        if (addressInfoList.size() > 0) {
            // Picks the first entry whose isdefault is "Y"; with entries N, Y, Y it stops at index
            // 1, and with no default addressSelect keeps its current value.
            for (int i = 0; i < addressInfoList.size(); i++) {
                if ("Y".equals(addressInfoList.get(i).getIsdefault())) {
                    addressSelect = i;
                    break;
                }
            }
            tv_default.setVisibility("Y".equals(addressInfoList.get(addressSelect).getIsdefault()) ? View.VISIBLE : View.GONE);
            tv_address.setText(addressInfoList.get(addressSelect).getSsx() + addressInfoList.get(addressSelect).getAddress());
            tv_address_name.setText(addressInfoList.get(addressSelect).getContactPerson());
            tv_address_phone.setText(addressInfoList.get(addressSelect).getContactPhone());
        } else {
            // An empty list switches to the "add address" prompt, and the submit will refuse until
            // an address is picked.
            not_setAddress.setVisibility(View.VISIBLE);
            ll_setaddress.setVisibility(View.GONE);
        }
    }

    private void setAdapter() {
        rc_goods.setLayoutManager(new WrapContentLinearLayoutManager(this));
        List mData = new ArrayList<>();
        // The whole order list is added as one item, so the adapter has a single row, and the
        // adapter chooses between the two delegates registered below.
        mData.add(confirmTuiHuoDetailBean.getOrderVOs());
        MultiItemTypeAdapter adapter = new MultiItemTypeAdapter(this, mData);
        adapter.addItemViewDelegate(new TuiHuoOrderSingleGoodsItem(this));
        adapter.addItemViewDelegate(new TuiHuoOrderMultipleGoodsItem(this));
        rc_goods.setAdapter(adapter);
    }

    /**
     * 确认退货
     */
    @Click(R.id.tv_confirm_tuihuo)
    void Click_tv_confirm_tuihuo() {
        Map<String, Object> param = new HashMap<>();
        param.put("cartFroms", paramList);
        param.put("rejectedBuyerId", confirmTuiHuoDetailBean.getBuyerId());
        // Remarks go into the request only when at least one exists.
        if (markListt.size() > 0) {
            param.put("gysRejectedRemarks", markListt);
        }

        // An address is required: without one the user sees a toast and the method returns before
        // any request or progress dialog.
        if (addressInfoList != null && addressInfoList.size() > 0) {
            param.put("rejectedBy5", addressInfoList.get(addressSelect).getContactPerson());
            param.put("rejectedBy6", addressInfoList.get(addressSelect).getContactPhone());
            param.put("rejectedBy7", addressInfoList.get(addressSelect).getSsx() + addressInfoList.get(addressSelect).getAddress());
            if(rejectedLogistics!=null){
                param.put("rejectedLogisticsTime", rejectedLogistics.getRejectedLogisticsTime());
                param.put("rejectedLogisticsNo", rejectedLogistics.getRejectedLogisticsNo());
                param.put("rejectedLogisticsName", rejectedLogistics.getRejectedLogisticsName());
                param.put("rejectedLogisticsDesc", rejectedLogistics.getRejectedLogisticsDesc());
            }
        } else {
            ToastManager.showShortCenterText(context, "请先填写退货地址");
            return;
        }
        // The dialog cannot be cancelled, so the user cannot tap confirm again while the request
        // runs.
        showProgressDialogIsCancelable("", false);
        httpRequest(this, "/v1/rejected/doAddGysRejectedMain.do", param, 205);
    }

    @Override
    protected void onHttpRequestResult(ResponseBean response, int requestTag) {
        super.onHttpRequestResult(response, requestTag);
        // Replies with any other status get no handling here beyond the super call.
        if ("SUCCESS".equals(response.getCallStatus())) {
            if (requestTag == 205) {
                // The data arrives as a generic object, so it is turned back into JSON and parsed
                // again to get a typed TuihuoSuccessBean.
                TuihuoSuccessBean tuiHuoOrderSuccess = gson.fromJson(gson.toJson(response.getData()), new TypeToken<TuihuoSuccessBean>() {
                }.getType());
                Intent intent = new Intent(context, TuiHuoOrderSuccess_.class);
                intent.putExtra("tuiHuoOrderSuccess", tuiHuoOrderSuccess);
                startActivity(intent);
                // Finishing here means Back on the success screen does not return to this
                // already-submitted confirmation.
                finish();
            }else if(requestTag == 143){
                // Replaces the whole list; SetAddressInfo then picks the default entry or keeps
                // the current addressSelect.
                addressInfoList=gson.fromJson(gson.toJson(response.getData()), new TypeToken<List<AddressInfo>>() {
                }.getType());
                SetAddressInfo();
            }
        }
    }

    /**
     * 退货备注
     */
    @Click(R.id.ll_beizhu_info)
    void Click_ll_beizhu_info() {
        Intent intent = new Intent(context, TuiHuoBeiZhuActivity_.class);
        Bundle bundle = new Bundle();
        // Passes the current remarks so the remarks screen can show them; the edited list comes
        // back as an event tagged "ConfirmTuiHuoActivity".
        bundle.putSerializable("markListt", markListt);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 物流信息
     */
    @Click(R.id.ll_wuliu_info)
    void Click_ll_wuliu_info() {
        Intent intent = new Intent(context, AddWuLiuInfoActivity_.class);
        // Passes the current logistics data, which may be null; the result comes back as an event
        // tagged "AddWuLiuInfoActivity".
        intent.putExtra("rejectedLogistics",rejectedLogistics);
        startActivity(intent);
    }

    /**
     * 添加地址
     */
    @Click(R.id.not_setAddress)
    void Click_not_setAddress() {
        Intent intent = new Intent(this, TuiHuoAddressActivity_.class);
        intent.putExtra("addressIndex", addressSelect);
        // Uses request code 1, which onResult handles; the other address click below does the same
        // thing.
        startActivityForResult(intent, 1);
    }

    @Click(R.id.ll_setaddress)
    void Click_ll_setaddress() {
        Intent intent = new Intent(this, TuiHuoAddressActivity_.class);
        intent.putExtra("addressIndex", addressSelect);
        startActivityForResult(intent, 1);
    }

    @OnActivityResult(1)
    void onResult(int resultCode, Intent data) {
        // A null Intent, as when the picker is left without a result, leaves the address state
        // unchanged.
        if (data != null) {
            switch (resultCode) {
                // Result code 2 brings back a picked address with its index, and code 3 means
                // there is no address left.
                case 2:
                    not_setAddress.setVisibility(View.GONE);
                    ll_setaddress.setVisibility(View.VISIBLE);
                    // The returned index replaces addressSelect, and the picked address is put at
                    // that index of addressInfoList, which the submit reads.
                    addressSelect = data.getIntExtra("addressIndex", 0);
                    AddressInfo addressInfo = (AddressInfo) data.getSerializableExtra("address");
                    while (addressInfoList.size() <= addressSelect) addressInfoList.add(addressInfo);
                    addressInfoList.set(addressSelect, addressInfo);
                    tv_default.setVisibility("Y".equals(addressInfo.getIsdefault()) ? View.VISIBLE : View.GONE);
                    tv_address.setText(addressInfo.getSsx() + addressInfo.getAddress());
                    tv_address_name.setText(addressInfo.getContactPerson());
                    tv_address_phone.setText(addressInfo.getContactPhone());
                    break;
                case 3:
                    // Clearing the list makes the submit ask for an address again.
                    addressInfoList.clear();
                    not_setAddress.setVisibility(View.VISIBLE);
                    ll_setaddress.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Resets the shared constants set in initView so later screens do not see this buyer.
        Constants.BUYER_ID = null;
        Constants.is_dkxd = "N";
    }
}
