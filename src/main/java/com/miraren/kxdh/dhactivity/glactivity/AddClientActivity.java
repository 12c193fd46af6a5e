/*
 * Collects a new customer's details, fills the picker defaults from four server lookups, and posts
 * the checked form to the add-customer endpoint. getData starts the lookups. onHttpRequestResult
 * stores each list and preselects a first entry, and the picker popups send later choices back
 * through EventBus MessageEvents tagged "AddClientActivity". The province/city/county address
 * comes either from the city picker through mHandler or from a one-shot AMap fix in
 * locationSingleListener. Both write the shared mapAddress and isLocation, so whichever ran last
 * is what completeVerify sends. The EventBus registration in initView is paired with the
 * unregister in onDestroy.
 */
package com.miraren.kxdh.dhactivity.glactivity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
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
import com.miraren.kxdh.dhbean.responsebean.ManagerAccountInfo;
import com.miraren.kxdh.dhbean.responsebean.SalePepoleBean;
import com.miraren.kxdh.dhbean.responsebean.VipBean;
import com.miraren.kxdh.dhutils.DHUtils;
import com.miraren.kxdh.dhutils.StatusBarUtils;
import com.miraren.kxdh.dhview.popwindow.AddClientPopWindow;
import com.miraren.kxdh.dhview.popwindow.CitySelectPopwindow;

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

/**
 * <p> 类描述：  新增客户
 */
@EActivity(R.layout.act_addclient)
public class AddClientActivity extends MyBaseActivity {

    /**
     * Right-hand title bar button; initView makes it visible and relabels it, and clicking it
     * submits through completeVerify.
     */
    @ViewById(R.id.txt_right)
    TextView txtRight;
    @ViewById(R.id.ed_firmname)
    EditText ed_firmname;
    @ViewById(R.id.ed_tel)
    EditText ed_tel;
    @ViewById(R.id.ed_phone)
    EditText edPhone;
    @ViewById(R.id.tv_area)
    TextView tv_area;
    @ViewById(R.id.tv_salepeople)
    TextView tv_salepeople;
    @ViewById(R.id.principal)
    EditText ed_principal;
    @ViewById(R.id.tv_vip)
    TextView tv_vip;
    @ViewById(R.id.tv_address)
    TextView tv_address;
    @ViewById(R.id.ed_detailed_address)
    EditText edDetailedAddress;


    /**
     * Each picker keeps its current selection beside the full list it hands to its popup; a
     * selection still null at submit time sends a null id for that field.
     */
    VipBean vipBean;
    List<VipBean> vipBeanList;

    AreaBean areaBean;
    List<AreaBean> areaBeanList;

    SalePepoleBean salePepoleBean;
    List<SalePepoleBean> salePepoleBeanList;

    /**
     * Set from the user-info response (request 116) when isDepartment is "Y". It picks
     * buyer_status_enum "ON" over "REVIEWING"; a submit before that response arrives sends
     * "REVIEWING".
     */
    boolean isDepartMent = false;
    private String address;

    @AfterViews
    void initView() {
        txtRight.setText("保存");
        txtRight.setVisibility(View.VISIBLE);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.bg_end);
        initTitle("新增客户");
        setListener();
        getData();
        // Registered after the views are set up, so MessageEvents from the popups can update them;
        // onDestroy unregisters, or EventBus would keep a reference to the finished activity.
        EventBus.getDefault().register(this);
        locationClientSingle = new AMapLocationClient(getApplicationContext());
    }

    /**
     * Requests a single fix that includes address fields and skips cached results. The result
     * arrives asynchronously in locationSingleListener, which stops the client after a successful
     * fix. Each tap installs a new option object on the same client, and the client is recreated
     * if it is null.
     */
    void startSingleLocation() {
        if (null == locationClientSingle) {
            locationClientSingle = new AMapLocationClient(getApplicationContext());
        }
        AMapLocationClientOption locationClientOption = new AMapLocationClientOption();

        //该方法默认为false，true表示只定位一次
        locationClientOption.setOnceLocation(true);
        //设置是否返回地址信息（默认返回地址信息）
        locationClientOption.setNeedAddress(true);
        //不使用缓存的定位结果
        locationClientOption.setLocationCacheEnable(false);
        locationClientSingle.setLocationOption(locationClientOption);
        locationClientSingle.setLocationListener(locationSingleListener);
        locationClientSingle.startLocation();
    }

    void stopSingleLocation() {
        if (null != locationClientSingle) {
            locationClientSingle.stopLocation();
        }
    }

    /**
     * Shared by start, stop and onDestroy; onDestroy sets it to null after releasing it, so
     * stopSingleLocation then does nothing.
     */
    private AMapLocationClient locationClientSingle = null;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (null != locationClientSingle) {
            locationClientSingle.onDestroy();
            locationClientSingle = null;
        }
    }

    /**
     * All four requests go out together behind a non-cancelable dialog. Their responses come back
     * through onHttpRequestResult, keyed by request ID, in any order. Only the user-info request
     * sends a null body; the others send an empty Object.
     */
    private void getData() {
        showProgressDialogIsCancelable("", false);
        httpRequest(this, "/v1/user/getUserInfo.do", null, 116);
        httpRequest(this, "/v1/region/getList.do", new Object(), 173);
        httpRequest(this, "/v1/customer/getGYSVIPType.do", new Object(), 174);
        httpRequest(this, "/v1/user/getSalespeopleList.do", new Object(), 175);
    }

    /**
     * The shared onKey listener goes on four edit fields but not on ed_tel. Each picker tap builds
     * a new popup from the list as it is at that moment, passing 1, 2 or 3, the same numbers
     * onEventMainThread uses to tell the VIP, region and salesperson choices apart.
     */
    private void setListener() {
        edPhone.setOnKeyListener(onKey);
        ed_firmname.setOnKeyListener(onKey);
        ed_principal.setOnKeyListener(onKey);
        edDetailedAddress.setOnKeyListener(onKey);
        tv_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddClientPopWindow popWindow = new AddClientPopWindow(AddClientActivity.this, vipBeanList, 1);
                popWindow.showAtLocation((View) findViewById(R.id.ll_addclient), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
        tv_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddClientPopWindow popWindow = new AddClientPopWindow(AddClientActivity.this, areaBeanList, 2);
                popWindow.showAtLocation((View) findViewById(R.id.ll_addclient), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
        tv_salepeople.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddClientPopWindow popWindow = new AddClientPopWindow(AddClientActivity.this, salePepoleBeanList, 3);
                popWindow.showAtLocation((View) findViewById(R.id.ll_addclient), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
    }

    /**
     * The keyboard enter path runs the same validation and submit as the save button.
     */
    @Override
    protected void complete_enter() {
        super.complete_enter();
        completeVerify();
    }

    /**
     * Only events tagged "AddClientActivity" are handled. The code alone decides the cast, so a
     * sender must pair code 1 with a VipBean, 2 with an AreaBean and 3 with a SalePepoleBean; any
     * other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(MessageEvent messageEvent) {
        if ("AddClientActivity".equals(messageEvent.getTag())) {
            Object object = messageEvent.getMessage();
            if (messageEvent.getCode() == 1) {
                vipBean = (VipBean) object;
                tv_vip.setText(vipBean.getVipName());
            } else if (messageEvent.getCode() == 2) {
                areaBean = (AreaBean) object;
                tv_area.setText(areaBean.getName());
            } else if (messageEvent.getCode() == 3) {
                salePepoleBean = (SalePepoleBean) object;
                tv_salepeople.setText(salePepoleBean.getUserName());
            }
        }
    }

    @Click(R.id.txt_right)
    void Click_txt_right() {
        completeVerify();
    }

    /**
     * isLocation becomes "Y" after a location fix and "N" after a picker choice, and stays null if
     * neither happened. mapAddress holds province, city and county under keys "1", "2" and "3",
     * plus latitude and longitude when it comes from a fix.
     */
    String isLocation;
    private Map<String, Object> mapAddress;

    @Click(R.id.tv_getlocation)
    void Click_tv_getlocation() {
        startSingleLocation();
    }

    /**
     * Checks run in a fixed order and the first failure shows a toast and stops: mobile format,
     * customer name, contact, the province/city/county text, then detailed address. ed_tel is sent
     * without any check. The address text is read from tv_address, which the picker and the
     * location fix both fill.
     */
    private void completeVerify() {
        String strPhone = edPhone.getText().toString().trim();
        String strFirmName = ed_firmname.getText().toString().trim();
        String strPrincipal = ed_principal.getText().toString().trim();
        address = tv_address.getText().toString().trim();
        String strDetailedAddress = edDetailedAddress.getText().toString().trim();
        String strTel = ed_tel.getText().toString().trim();
        if (!DHUtils.matchingTel(strPhone)) {
            ToastManager.showShortCenterText(AddClientActivity.this, "您输入的手机号码有误！");
        } else if (DHUtils.is_empty(strFirmName)) {
            ToastManager.showShortCenterText(AddClientActivity.this, "请输入客户名称！");
        } else if (DHUtils.is_empty(strPrincipal)) {
            ToastManager.showShortCenterText(AddClientActivity.this, "请输入联系人！");
        } else if (DHUtils.is_empty(address)) {
            ToastManager.showShortCenterText(AddClientActivity.this, "选择省市区地址！");
        } else if (DHUtils.is_empty(strDetailedAddress)) {
            ToastManager.showShortCenterText(AddClientActivity.this, "请输入详细地址！");
        }else{
            Map<String, Object> stringObjectMap = new HashMap<>();
            stringObjectMap.put("buyerName", strFirmName);
            stringObjectMap.put("legal_person", strPrincipal);
            stringObjectMap.put("contactPhone", strTel);
            stringObjectMap.put("address", strDetailedAddress);
            stringObjectMap.put("mobile", strPhone);
            stringObjectMap.put("isLocation", isLocation);
            stringObjectMap.put("salespeopleId", null == salePepoleBean ? null : salePepoleBean.getId());
            stringObjectMap.put("regionId", null == areaBean ? null : areaBean.getId());
            stringObjectMap.put("vip_id", null == vipBean ? null : vipBean.getId());
            // Example: a department user (isDepartment "Y") sends "ON"; anyone else, or a submit
            // before request 116 returns, sends "REVIEWING".
            stringObjectMap.put("buyer_status_enum", isDepartMent ? "ON" : "REVIEWING");
            // Without mapAddress the province, city, county and coordinate keys are left out of
            // the request rather than sent as null.
            if (null != mapAddress) {
                stringObjectMap.put("province", mapAddress.get("1"));
                stringObjectMap.put("city", mapAddress.get("2"));
                stringObjectMap.put("county", mapAddress.get("3"));
                stringObjectMap.put("longitude", mapAddress.get("longitude"));
                stringObjectMap.put("latitude", mapAddress.get("latitude"));
            }
            showProgressDialogIsCancelable("", false);
            httpRequest(this, "/v1/customer/addNewCustomer.do", stringObjectMap, 172);
        }

    }

    @Click(R.id.iv_select_address)
    void Click_iv_select_address() {
        // The keyboard is closed first so it does not cover the popup anchored to the bottom of
        // the layout.
        DHUtils.closeKeyboard(this);
        CitySelectPopwindow citySelectPopwindow = new CitySelectPopwindow(this, mHandler);
        citySelectPopwindow.showAtLocation((View) findViewById(R.id.ll_addclient), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    protected void onHttpRequestResult(ResponseBean responseBean, int requestID) {
        super.onHttpRequestResult(responseBean, requestID);
        // Responses that are not "SUCCESS" get only the base-class handling. Each successful list
        // response also preselects an entry, so a submit carries ids even if the user never opens
        // a picker.
        if ("SUCCESS".equals(responseBean.getCallStatus())) {
            if (requestID == 172) {
                ToastManager.showShortCenterSuccessText(this, "添加成功！");
                // Tells the subscriber listening under "ManageHomeFragment" that a customer was
                // added, then closes this screen.
                EventBus.getDefault().post(new MessageEvent("ManageHomeFragment",null));
                finish();
            } else if (requestID == 173) {
                // The generic data object is turned back into JSON and parsed with a TypeToken,
                // which yields a typed list.
                areaBeanList = gson.fromJson(gson.toJson(responseBean.getData()), new TypeToken<List<AreaBean>>() {
                }.getType());
                // Example: if the filtered list is [system-created region, top-level region A],
                // the system-created one becomes the default shown in tv_area.
                List<AreaBean> firstAreas = firistAreaBean();
                if (!firstAreas.isEmpty()) {
                    areaBean = firstAreas.get(0);
                    tv_area.setText(areaBean.getName());
                }
            } else if (requestID == 174) {
                vipBeanList = gson.fromJson(gson.toJson(responseBean.getData()), new TypeToken<List<VipBean>>() {
                }.getType());
                if (null != vipBeanList && !vipBeanList.isEmpty()) {
                    vipBean = vipBeanList.get(0);
                    tv_vip.setText(vipBeanList.get(0).getVipName());
                }
            } else if (requestID == 175) {
                salePepoleBeanList = gson.fromJson(gson.toJson(responseBean.getData()), new TypeToken<List<SalePepoleBean>>() {
                }.getType());
                if (null != salePepoleBeanList && !salePepoleBeanList.isEmpty()) {
                    salePepoleBean = salePepoleBeanList.get(0);
                    tv_salepeople.setText(salePepoleBeanList.get(0).getUserName());
                }
            } else if (requestID == 116) {
                ManagerAccountInfo managerAccountInfo = gson.fromJson(gson.toJson(responseBean.getData()), new TypeToken<ManagerAccountInfo>() {
                }.getType());
                isDepartMent = "Y".equals(managerAccountInfo.getIsDepartment());
            }
        }
    }

    /**
     * Receives the city picker's result on message 1. The bundle carries the display text under
     * "address" and a SerializableMap under "map". The map replaces mapAddress, and that map has
     * no coordinates here, unlike a location fix.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Bundle bundle = msg.getData();
                    address = bundle.getString("address");
                    tv_address.setText(address);
                    SerializableMap serializableMap = (SerializableMap) bundle.get("map");
                    mapAddress = serializableMap.getMap();
                    isLocation = "N";
                    break;
            }
        }
    };
    AMapLocationListener locationSingleListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // Error code 0 means the fix succeeded; any other code only shows a toast and keeps
            // the previous address. On success the client is stopped first, and the
            // detailed-address field is overwritten with the POI name.
            if (amapLocation.getErrorCode() == 0) {
                stopSingleLocation();
                tv_address.setText(amapLocation.getProvince() + "/" + amapLocation.getCity() + "/" + amapLocation.getDistrict());
                edDetailedAddress.setText(amapLocation.getPoiName());
                if (null != mapAddress) {
                    mapAddress = null;
                }
                // A fresh map replaces any picker result, adding latitude and longitude as the
                // doubles AMap returns.
                mapAddress = new HashMap<>();
                mapAddress.put("1", amapLocation.getProvince());
                mapAddress.put("2", amapLocation.getCity());
                mapAddress.put("3", amapLocation.getDistrict());
                mapAddress.put("latitude",amapLocation.getLatitude());
                mapAddress.put("longitude",amapLocation.getLongitude());
                isLocation = "Y";
            } else {
                ToastManager.showShortCenterText(context, "定位失败!");
            }
        }
    };

    /**
     * Builds the default-region candidates. First comes the first entry whose isSystemCreate is
     * "Y" (at most one), then every top-level entry (pId 0) that is not system-created and is not
     * named as the root node. Example: [A(pId 0), B(Y), C(pId 0, root-node name)] gives [B, A]. A
     * null list gives an empty result, which the caller checks before taking index 0.
     */
    private List<AreaBean> firistAreaBean() {
        List<AreaBean> listArea = new ArrayList<>();
        if (null != areaBeanList) {
            for (AreaBean areaBean : areaBeanList) {
                if ("Y".equals(areaBean.getIsSystemCreate())) {
                    listArea.add(areaBean);
                    break;
                }
            }
            for (AreaBean areaBean : areaBeanList) {
                if (areaBean.getPId() == 0 && !"Y".equals(areaBean.getIsSystemCreate()) && !"根节点".equals(areaBean.getName())) {
                    listArea.add(areaBean);
                }
            }
        }
        return listArea;
    }

}
