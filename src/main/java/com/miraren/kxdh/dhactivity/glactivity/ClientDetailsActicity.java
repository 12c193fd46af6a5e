/*
 * Shows one customer's details from the server and lets the user switch into an edit mode, change
 * them and save them. The page starts read-only. The title-bar button flips is_compileState,
 * enabledState swaps which views can be edited or are shown, and saveVerify builds map2 and posts
 * it, reloading the detail once the save succeeds. Region, VIP-type and salesperson choices arrive
 * from a popup through EventBus, and the address arrives through mHandler from a city picker or
 * from a single AMap location fix; saving prefers each of these over the loaded value. Every
 * server reply lands in onHttpRequestResult, routed by request code, and the current-user reply
 * decides whether the salesperson section is shown and its three lists are fetched.
 */
package com.miraren.kxdh.dhactivity.glactivity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.utils.ToastManager;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhactivity.MyBaseActivity;
import com.miraren.kxdh.dhbean.MessageEvent;
import com.miraren.kxdh.dhbean.SerializableMap;
import com.miraren.kxdh.dhbean.responsebean.AreaBean;
import com.miraren.kxdh.dhbean.responsebean.ClientDetails;
import com.miraren.kxdh.dhbean.responsebean.ManagerAccountInfo;
import com.miraren.kxdh.dhbean.responsebean.MemberLevel;
import com.miraren.kxdh.dhbean.responsebean.SalePepoleBean;
import com.miraren.kxdh.dhbean.responsebean.VipBean;
import com.miraren.kxdh.dhutils.DHUtils;
import com.miraren.kxdh.dhutils.StatusBarUtils;
import com.miraren.kxdh.dhview.popwindow.AddClientPopWindow;
import com.miraren.kxdh.dhview.popwindow.CitySelectPopwindow;
import com.suke.widget.SwitchButton;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.act_clientdetails)
public class ClientDetailsActicity extends MyBaseActivity {

    @ViewById(R.id.ed_firmname)
    EditText ed_firmname;
    @ViewById(R.id.ll_area_arrow)
    View ll_area_arrow;
    @ViewById(R.id.ll_salepeople_arrow)
    View ll_salepeople_arrow;
    @ViewById(R.id.ll_vip_arrow)
    View ll_vip_arrow;
    @ViewById(R.id.ed_tel)
    EditText ed_tel;
    @ViewById(R.id.ed_phone)
    TextView edPhone;
    @ViewById(R.id.ed_detailed_address)
    EditText ed_detailed_address;
    @ViewById(R.id.tv_address)
    TextView tvAddress;
    @ViewById(R.id.tv_checkOrder)
    TextView tvCheckOrder;
    @ViewById(R.id.switchbuton)
    SwitchButton switchbuton;
    @ViewById(R.id.tv_vip)
    TextView tv_vip;
    @ViewById(R.id.tv_vip_arrow)
    ImageView tv_vip_arrow;
    @ViewById(R.id.tv_salepeople)
    TextView tv_salepeople;
    @ViewById(R.id.tv_salepeople_arrow)
    ImageView tv_salepeople_arrow;
    @ViewById(R.id.tv_area)
    TextView tv_area;
    @ViewById(R.id.tv_area_arrow)
    ImageView tv_area_arrow;
    @ViewById(R.id.txt_right)
    TextView txt_right;
    @ViewById(R.id.principal)
    EditText principal;
    @ViewById(R.id.tv_account_status)
    TextView tv_account_status;
    @ViewById(R.id.ll_yewuyuan_info)
    View ll_yewuyuan_info;

    @ViewById(R.id.iv_tel_icon)
    ImageView iv_tel_icon;
    @ViewById(R.id.select_address_arrow)
    ImageView select_address_arrow;
    @ViewById(R.id.line)
    View line;
    @ViewById(R.id.tv_getlocation)
    TextView tv_getlocation;

    /**
     * True while the page is in edit mode; the picker row listeners, onBack and the title button
     * all read it.
     */
    private boolean is_compileState;
    private List<MemberLevel> list;
    /**
     * Last customer detail parsed from request 109; saving falls back to it for any choice the
     * user did not change, and backing out of edit mode redraws from it.
     */
    private ClientDetails clientDetails;
    /**
     * Request body for the save call, filled by saveVerify. It is a field, so keys from an earlier
     * save stay in it until overwritten.
     */
    Map<String,Object> map2=new HashMap<>();

    /**
     * Province, city and district under keys "1", "2" and "3", plus coordinates when they came
     * from a location fix. Null means the user picked no new address, so saving sends the loaded
     * one.
     */
    private Map<String, Object> mapAddress;
    /**
     * "Y" when mapAddress came from a location fix and "N" when it came from the city picker; it
     * is sent only while mapAddress is non-null.
     */
    String isLocation;
    /**
     * Shared by all three picker rows, so a tap on any row within MIN_CLICK_DELAY_TIME of an
     * accepted tap on another row is ignored as well.
     */
    private long lastClickTime = 0;
    /**
     * Minimum gap in milliseconds between accepted picker taps.
     */
    public static final int MIN_CLICK_DELAY_TIME = 1000;

    List<AreaBean> areaBeanList;
    /**
     * The VIP type, region and salesperson the user picked in this edit, set from EventBus events;
     * null means keep the value in clientDetails.
     */
    VipBean vipBean;
    AreaBean areaBean;
    SalePepoleBean salePepoleBean;
    /**
     * Option lists for the pickers, filled by requests 173 to 175. Those requests are only made
     * for department accounts.
     */
    List<VipBean> vipBeanList;
    List<SalePepoleBean> salePepoleBeanList;

    @AfterViews
    void initPage() {
        // Runs first so enabledState(false) puts the page into read mode before any data arrives.
        initView();
        // 109 is the request code that onHttpRequestResult parses as the customer detail.
        initData(109);
        // Registering here lets onEventMainThread receive the picker choices posted with the
        // "AddClientActivity" tag.
        EventBus.getDefault().register(this);
        // Request 116 fetches the signed-in user; its reply decides whether the salesperson
        // section and its lists are loaded.
        httpRequest(this, "/v1/user/getUserInfo.do", null, 116);
        locationClientSingle = new AMapLocationClient(getApplicationContext());
    }

    private void initView() {
        StatusBarUtils.setWindowStatusBarColor(ClientDetailsActicity.this,R.color.bg_end);
        initTitle("客户详情");
        txt_right.setText("编辑");
        txt_right.setVisibility(View.VISIBLE);
        enabledState(false);
        // Opens the same city picker as Click_tv_select_address; the picker reports back through
        // mHandler.
        select_address_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DHUtils.closeKeyboard(ClientDetailsActicity.this);
                CitySelectPopwindow citySelectPopwindow = new CitySelectPopwindow(ClientDetailsActicity.this, mHandler);
                citySelectPopwindow.showAtLocation((View) findViewById(R.id.layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
        ll_vip_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Double-tap guard: taps at 5000 ms and then 5600 ms give a gap of 600, which is
                // not above 1000, so the second tap opens nothing. Taps in read mode are also
                // ignored because is_compileState is false.
                long currentTime = Calendar.getInstance().getTimeInMillis();
                long differTime = currentTime - lastClickTime;
                if (differTime > MIN_CLICK_DELAY_TIME&&is_compileState) {
                    lastClickTime = currentTime;
                    // The last argument, 1 here, 2 for region and 3 for salesperson, is the code
                    // that onEventMainThread later matches to cast the chosen object.
                    AddClientPopWindow addClientPopWindow = new AddClientPopWindow(ClientDetailsActicity.this, vipBeanList, 1);
                    addClientPopWindow.showAtLocation((View) findViewById(R.id.layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }

            }
        });
        ll_area_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long currentTime = Calendar.getInstance().getTimeInMillis();
                long differTime = currentTime - lastClickTime;
                if (differTime > MIN_CLICK_DELAY_TIME&&is_compileState) {
                    lastClickTime = currentTime;
                    AddClientPopWindow addClientPopWindow = new AddClientPopWindow(ClientDetailsActicity.this, areaBeanList, 2);
                    addClientPopWindow.showAtLocation((View) findViewById(R.id.layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
            }
        });
        ll_salepeople_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long currentTime = Calendar.getInstance().getTimeInMillis();
                long differTime = currentTime - lastClickTime;
                if (differTime > MIN_CLICK_DELAY_TIME&&is_compileState) {
                    lastClickTime = currentTime;
                    AddClientPopWindow addClientPopWindow = new AddClientPopWindow(ClientDetailsActicity.this, salePepoleBeanList, 3);
                    addClientPopWindow.showAtLocation((View) findViewById(R.id.layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
            }
        });




    }

    /**
     * Receives the city picker result on the main thread. Message 1 carries the display text under
     * "address" and a SerializableMap under "map", whose map then becomes the pending address.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if(msg.what==1){
                Bundle bundle = msg.getData();
                tvAddress.setText(bundle.getString("address"));
                SerializableMap serializableMap = (SerializableMap) bundle.get("map");
                mapAddress = serializableMap.getMap();
                // The address was chosen by hand, not by a location fix.
                isLocation = "N";
            }
        }
    };


    private AMapLocationClient locationClientSingle = null;


    //  单次定位监听
    AMapLocationListener locationSingleListener = new AMapLocationListener() {

        @Override
        public void onLocationChanged(AMapLocation location) {
            if (location.getErrorCode() == 0) {
                // Stops the client, since one fix is all this page needs.
                stopSingleLocation();
                tvAddress.setText(location.getProvince() + "/" + location.getCity() + "/" + location.getDistrict());
                ed_detailed_address.setText(location.getPoiName());
                // Uses the same keys as the city picker map, so saveVerify can read either source,
                // and adds latitude and longitude, which only a fix supplies.
                mapAddress = null;
                mapAddress = new HashMap<>();
                mapAddress.put("1", location.getProvince());
                mapAddress.put("2", location.getCity());
                mapAddress.put("3", location.getDistrict());
                mapAddress.put("latitude", location.getLatitude());
                mapAddress.put("longitude", location.getLongitude());
                isLocation="Y";
            } else {
                // On failure the toast shows AMap's error text and detail, and the previous
                // address stays untouched.
                ToastManager.showShortCenterText(context, "定位失败" + location.getErrorInfo() + location.getLocationDetail());
            }
        }
    };


    //  单次定位，开启单次定位
    void startSingleLocation() {
        // Recreates the client if it was released, as onDestroy does by setting the field to null.
        if (locationClientSingle == null) {
            locationClientSingle = new AMapLocationClient(getApplicationContext());
        }
        //初始化定位参数
        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        //  设置为单次定位
        locationOption.setOnceLocation(true);
        // 设置定位参数
        locationOption.setNeedAddress(true);
        //  设置是否开启缓存
        locationOption.setLocationCacheEnable(false);
        // The option and the listener are set again on each call, so every tap on the location
        // button starts a new one-off fix with address lookup and no cached result.
        locationClientSingle.setLocationOption(locationOption);
        // 设置定位监听
        locationClientSingle.setLocationListener(locationSingleListener);
        // 启动定位
        locationClientSingle.startLocation();
    }


    // 单次定位，停止单次定位
    void stopSingleLocation() {
        if (locationClientSingle != null) {
            locationClientSingle.stopLocation();
        }
    }


    /**
     * Called on the main thread, so the views can be updated directly. Codes 1, 2 and 3 match the
     * list type passed to AddClientPopWindow in initView.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(MessageEvent messageEvent) {

        if ("AddClientActivity".equals(messageEvent.getTag())) {
            Object object = messageEvent.getMessage();
            if (messageEvent.getCode() == 1) {
                // Keeping the bean lets saveVerify send its id in place of the one loaded from the
                // server.
                vipBean=(VipBean) object;
                tv_vip.setText(vipBean.getVipName());

            } else if (messageEvent.getCode() == 2) {
                areaBean=( AreaBean) object;
                tv_area.setText(areaBean.getName());

            } else if (messageEvent.getCode() == 3) {
                salePepoleBean=( SalePepoleBean) object;
                tv_salepeople.setText(salePepoleBean.getUserName());
            }

        }

    }

    @Override
    protected void onDestroy() {
        // Stops and frees the AMap client so a late fix cannot reach views that are gone.
        super.onDestroy();
        EventBus.getDefault().unregister(context);
        if (null != locationClientSingle) {
            locationClientSingle.onDestroy();
            locationClientSingle = null;
        }
    }


    /**
     * true gives edit mode, with fields enabled and left-aligned and picker arrows, the status
     * switch and the location button shown. false gives read mode, with right-aligned, disabled
     * fields and the call icon, the status text and the order link shown in their place.
     */
    private void enabledState(boolean isfocus) {
        ed_tel.setEnabled(isfocus);
        ed_firmname.setEnabled(isfocus);
        ed_firmname.setGravity(isfocus?Gravity.LEFT:Gravity.RIGHT);
        ed_tel.setGravity(isfocus?Gravity.LEFT:Gravity.RIGHT);
        principal.setGravity(isfocus?Gravity.LEFT:Gravity.RIGHT);
        ed_detailed_address.setVisibility(isfocus?View.VISIBLE:View.GONE);
        tv_vip.setGravity(isfocus?Gravity.LEFT:Gravity.RIGHT);
        tv_area.setGravity(isfocus?Gravity.LEFT:Gravity.RIGHT);
        tv_salepeople.setGravity(isfocus?Gravity.LEFT:Gravity.RIGHT);
        edPhone.setGravity(isfocus?Gravity.LEFT:Gravity.RIGHT);
        tvAddress.setGravity(isfocus?Gravity.LEFT:Gravity.RIGHT);
        principal.setEnabled(isfocus);
        ed_detailed_address.setEnabled(isfocus);
        iv_tel_icon.setVisibility(isfocus?View.GONE:View.VISIBLE);
        tv_account_status.setVisibility(isfocus ? View.GONE : View.VISIBLE);
        switchbuton.setVisibility(isfocus ? View.VISIBLE : View.GONE);
        select_address_arrow.setVisibility(isfocus ? View.VISIBLE : View.GONE);
        line.setVisibility(isfocus ? View.VISIBLE : View.GONE);
        tv_getlocation.setVisibility(isfocus ? View.VISIBLE : View.GONE);
        tv_area_arrow.setVisibility(isfocus ? View.VISIBLE : View.GONE);
        tv_vip_arrow.setVisibility(isfocus ? View.VISIBLE : View.GONE);
        tv_salepeople_arrow.setVisibility(isfocus ? View.VISIBLE : View.GONE);
        tvCheckOrder.setVisibility(isfocus ? View.GONE : View.VISIBLE);
        // Turning clickability off for the picker rows sits alongside the is_compileState check in
        // their listeners.
        ll_vip_arrow.setClickable(isfocus);
        ll_area_arrow.setClickable(isfocus);
        ll_salepeople_arrow.setClickable(isfocus);
    }

    private void initData(int num) {
        // A non-cancelable progress dialog covers the screen while the request is in flight.
        showProgressDialogIsCancelable("", false);
        Map<String, Object> map = new HashMap<>();
        // The customer id comes from the launching intent; it defaults to 0 if the extra is
        // absent.
        map.put("id", getIntent().getLongExtra("id", 0));
        httpRequest(this, "/v1/customer/getCustomerDetail.do", map, num);
    }

    /**
     * Posts the map2 that saveVerify just built, under request code 110.
     */
    private void editCustoner() {
        showProgressDialogIsCancelable("", false);
        httpRequest(this, "/v1/customer/editCustomer.do", map2, 110);
    }

    @Override
    public void onBack() {
        // In edit mode, back asks first. Confirm leaves edit mode, restores the loaded detail and
        // sends nothing to the server.
        if (is_compileState) {
            final View view = View.inflate(this, R.layout.dialog_clentdetail, null);
            final Dialog dialog = DHUtils.popupDialog_Custom(this, view,255);
            view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    is_compileState = false;
                    vipBean = null;
                    areaBean = null;
                    salePepoleBean = null;
                    mapAddress = null;
                    if (clientDetails != null) {
                        refreshView(clientDetails);
                    }
                    changeState();
                    dialog.dismiss();
                }
            });
        } else {
            super.onBack();
        }
    }

    @Click(R.id.txt_right)
    void Click_txt_right() {
        // The flag flips before saving, so when the save succeeds, changeState in the result
        // handler already sees false and shows read mode with the edit label.
        is_compileState =!is_compileState;
        if (is_compileState) {               //编辑状态
            changeState();
        } else {                  //保存状态
            saveVerify();
        }
    }

    @Click(R.id.iv_tel_icon)
    void Click_iv_tel_icon(){
        // Prefixing with "" turns the mobile value into the string the dialer helper takes.
        DHUtils.callPhone(this,""+clientDetails.getMobile());
    }

    @Click(R.id.tv_getlocation)
    void  Click_tv_getlocation(){
        startSingleLocation();
    }

    /**
     * Keeps the view state and the title-bar label in step with is_compileState; call it after any
     * change to the flag.
     */
    private void changeState() {
        enabledState(is_compileState);
        txt_right.setText(is_compileState ? "保存" : "编辑");
    }

    @Click(R.id.select_address_arrow)
    void Click_tv_select_address() {
        DHUtils.closeKeyboard(this);
        CitySelectPopwindow citySelectPopwindow = new CitySelectPopwindow(this, mHandler);
        citySelectPopwindow.showAtLocation((View) findViewById(R.id.layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Click(R.id.tv_checkOrder)
    void Click_tv_checkOrder() {
        // Orders open only for a customer whose status enum is "ON", and the customer id is passed
        // as "buyer_id".
        if ("ON".equals(clientDetails.getBuyer_status_enum())) {
            Intent intent = new Intent(this, ClientOrderActivity_.class);
            intent.putExtra("buyer_id", clientDetails.getId());
            startActivity(intent);
        }
    }

    @Override
    protected void onHttpRequestResult(ResponseBean responseJson, int requestCode) {
        super.onHttpRequestResult(responseJson, requestCode);
        // Request codes: 109 customer detail, 110 save, 116 current user, and 173/174/175 the
        // region, vip-type and salesperson lists. Other non-SUCCESS responses are ignored here; a
        // failed save keeps the page in edit mode.
        if ("SUCCESS".equals(responseJson.getCallStatus())) {
            if (requestCode == 109) {
                // The data is serialized back to JSON and parsed again with Gson, so the untyped
                // response body becomes a typed ClientDetails.
                clientDetails = gson.fromJson((gson.toJson(responseJson.getData())), new TypeToken<ClientDetails>() {
                }.getType());
                refreshView(clientDetails);
            } else if (requestCode == 110) {   //    保存
                ToastManager.showLongCenterSuccessText(this, "客户信息修改成功");
                // Reloads the detail so the page shows the values as the server now holds them.
                initData(109);
                changeState();
            }else if (requestCode==173){
                // Each list reply is stored only for later popups and changes no view until a
                // picker row is tapped.
                areaBeanList = gson.fromJson((gson.toJson(responseJson.getData())), new TypeToken<List<AreaBean>>() {
                }.getType());
            }else if (requestCode==174){
                vipBeanList = gson.fromJson((gson.toJson(responseJson.getData())), new TypeToken<List<VipBean>>() {
                }.getType());
            }else if (requestCode==175){
                salePepoleBeanList = gson.fromJson((gson.toJson(responseJson.getData())), new TypeToken<List<SalePepoleBean>>() {
                }.getType());
            }else if (requestCode==116){
                    ManagerAccountInfo managerAccountInfo = gson.fromJson(gson.toJson(responseJson.getData()), new TypeToken<ManagerAccountInfo>() {}.getType());
                    // Only department accounts see the salesperson section; the three list
                    // requests use codes 173, 174 and 175 to route their replies.
                    if("Y".equals(managerAccountInfo.getIsDepartment())){
                        ll_yewuyuan_info.setVisibility(View.VISIBLE);
                        showProgressDialogIsCancelable("", false);
                        httpRequest(this, "/v1/region/getList.do", new Object(), 173);
                        httpRequest(this, "/v1/customer/getGYSVIPType.do", new Object(), 174);
                        httpRequest(this, "/v1/user/getSalespeopleList.do",  new Object(), 175);
                    }else {
                        ll_yewuyuan_info.setVisibility(View.GONE);
                    }

            }
        } else if (requestCode == 110) {
            // the save did not succeed, the page stays in edit mode
            is_compileState = true;
        }
    }

    private void refreshView(ClientDetails clientDetails) {
        // Prefixing with "" gives setText a string whatever type the mobile value has.
        edPhone.setText("" + clientDetails.getMobile());
        tv_account_status.setText(clientDetails.getBuyer_status());
        // The switch is on exactly when the status enum is "ON", and saving sends back "ON" or
        // "OFF" from it.
        switchbuton.setChecked("ON".equals(clientDetails.getBuyer_status_enum()));
        ed_firmname.setText(clientDetails.getBuyerName());
        principal.setText(clientDetails.getLegal_person());
        ed_tel.setText(clientDetails.getContactPhone());
        tvAddress.setText(clientDetails.getFull_address());
        ed_detailed_address.setText(clientDetails.getAddress());
        // A null name shows as "暂无". These three texts are display only, since saving sends ids
        // taken from the beans or from clientDetails.
        tv_area.setText(clientDetails.getRegionName() == null? "暂无" :clientDetails.getRegionName());
        tv_vip.setText(clientDetails.getVip_name() == null ? "暂无" : clientDetails.getVip_name());
        tv_salepeople.setText(clientDetails.getSalespeopleName() == null ? "暂无" : clientDetails.getSalespeopleName().toString());
    }


    private void saveVerify() {
        String firmname = ed_firmname.getText().toString().trim();
        String contactName = principal.getText().toString().trim();
        String contactPhone = ed_tel.getText().toString().trim();
        String address = tvAddress.getText().toString().trim();
        String detailedAddress = ed_detailed_address.getText().toString().trim();
        // The contact phone is not among the checked values, so it may be blank and still be
        // saved.
        if (DHUtils.is_empty(firmname, contactName, address, detailedAddress)) {
            ToastManager.showShortCenterText(this,"请完善信息");
            // validation failed, the page stays in edit mode
            is_compileState = true;
            return;
        } else {

            map2.put("buyerName", firmname);
            map2.put("legal_person", contactName);
            map2.put("contactPhone", contactPhone);
            map2.put("address", detailedAddress);
            map2.put("buyer_id", clientDetails.getId());
            map2.put("mobile", clientDetails.getMobile());

            map2.put("buyer_status_enum", switchbuton.isChecked() ? "ON" : "OFF");

            // Each id comes from the user's new choice if there is one, else from the loaded
            // detail. For example, picking only a VIP type sends the new vip_id but the loaded
            // salespeopleId and regionId.
            map2.put("vip_id", vipBean != null ? vipBean.getId() : clientDetails.getVip_id());
            map2.put("salespeopleId", salePepoleBean != null ? salePepoleBean.getId() : clientDetails.getSalespeopleId());
            map2.put("regionId", areaBean != null ? areaBean.getId() : clientDetails.getRegionId());

            map2.put("contactPhone", contactPhone);
            map2.put("address", detailedAddress);
            map2.put("buyer_id", clientDetails.getId());
            // A picker or location result takes precedence. Coordinates are sent only on this
            // branch, because only a location fix stores them.
            if (mapAddress!=null) {
                map2.put("isLocation",isLocation);
                map2.put("province", mapAddress.get("1"));
                map2.put("city", mapAddress.get("2"));
                map2.put("county", mapAddress.get("3"));
                map2.put("longitude", mapAddress.get("longitude"));
                map2.put("latitude", mapAddress.get("latitude"));
            } else {
                // Without a new address the loaded province, city and county are sent again,
                // marked "N".
                map2.put("isLocation","N");
                map2.put("province", clientDetails.getProvince());
                map2.put("city", clientDetails.getCity());
                map2.put("county", clientDetails.getCounty());
            }

            editCustoner();
        }
    }
}
