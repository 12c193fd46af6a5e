/*
 * Car-sale mode hub that loads the user's warehouse data as request 170 and shows a switch seeded
 * from the "carSaleStatus" extra, which sends a status change as request 190 when toggled. Six
 * image buttons open sub-screens, all through one onClick that refuses to navigate until the
 * warehouse data has arrived with a nonzero warehouse id.
 */
package com.miraren.kxdh.dhactivity.glactivity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.utils.ToastManager;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhactivity.MyBaseActivity;
import com.miraren.kxdh.dhbean.responsebean.MoveWareHouseBean;
import com.miraren.kxdh.dhutils.StatusBarUtils;
import com.suke.widget.SwitchButton;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 车销模式
 */
@EActivity(R.layout.act_chexiao)
public class CheXiaoActivity extends MyBaseActivity implements View.OnClickListener {

    @ViewById(R.id.iv_jiehuo)
    ImageView iv_jiehuo;
    @ViewById(R.id.iv_cangwei)
    ImageView iv_cangwei;
    @ViewById(R.id.iv_ruku)
    ImageView iv_ruku;
    @ViewById(R.id.iv_chuku)
    ImageView iv_chuku;
    @ViewById(R.id.iv_tongji)
    ImageView iv_tongji;
    @ViewById(R.id.iv_quehuo)
    ImageView iv_quehuo;//缺货统计
    @ViewById(R.id.iv_switch)
    SwitchButton iv_switch;
    /**
     * Null until a successful request 170 response; onClick uses it to decide whether navigation
     * is allowed.
     */
    MoveWareHouseBean moveWareHouseBean;

    @AfterViews
    void initView() {
        StatusBarUtils.setWindowStatusBarColor(this, R.color.bg_end);
        initTitle("车销模式");
        getHouseData();
        String status = getIntent().getStringExtra("carSaleStatus");
        // The checked state is set before the listener is attached, so the initial value sends no
        // modify request. Any value other than "ON", including a missing extra, leaves the switch
        // off.
        iv_switch.setChecked("ON".equals(status));
        iv_switch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                Map<String, Object> map = new HashMap<>();
                // Request 190 carries an empty map, and its result is not parsed here since
                // onHttpRequestResult only reads request 170.
                httpRequest(CheXiaoActivity.this, "/movewarehouseShopcart/modifyCarSaleStatus.do",
                        map, 190);
            }
        });
        iv_jiehuo.setOnClickListener(this);
        iv_cangwei.setOnClickListener(this);
        iv_ruku.setOnClickListener(this);
        iv_chuku.setOnClickListener(this);
        iv_tongji.setOnClickListener(this);
        iv_quehuo.setOnClickListener(this);
    }

    private void getHouseData() {
        showProgressDialogIsCancelable("", false);
        httpRequest(this, "/movewarehouseShopcart/queryGysUserMoveWareHouseByUser.do", new Object(), 170);
    }

    @Override
    protected void onHttpRequestResult(ResponseBean response, int requestId) {
        super.onHttpRequestResult(response, requestId);
        if ("SUCCESS".equals(response.getCallStatus())) {
            // Only request 170 carries warehouse data; other ids, such as the switch's 190, get no
            // handling here beyond the base class call.
            if (requestId == 170) {
                moveWareHouseBean = gson.<MoveWareHouseBean>fromJson(
                        gson.toJson(response.getData()),
                        new TypeToken<MoveWareHouseBean>() {
                        }.getType());
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Covers both data not yet loaded or failed to load (null) and a user with no personal
        // warehouse (id 0). Either case shows a toast and opens nothing.
        if (moveWareHouseBean == null || moveWareHouseBean.getMoveWarehouseId() == 0) {
            ToastManager.showShortCenterText(context, "您还没有个人仓位,请先到后台设置仓位!");
            return;
        }
        // Each button id maps to its own screen; for example iv_tongji opens
        // CangWeiTongJiActivity_, the warehouse statistics screen.
        switch (v.getId()) {
            case R.id.iv_jiehuo:
                startActivity(new Intent(this, JieHuoActivity_.class));
                break;
            case R.id.iv_cangwei:
                startActivity(new Intent(this, CangWeiActivity_.class));
                break;
            case R.id.iv_ruku:
                startActivity(new Intent(this, RukuActivity_.class));
                break;
            case R.id.iv_chuku:
                startActivity(new Intent(this, ChukuActivity_.class));
                break;
            case R.id.iv_tongji:
                startActivity(new Intent(this, CangWeiTongJiActivity_.class));
                break;
            case R.id.iv_quehuo:
                startActivity(new Intent(this, QueHuoActivity_.class));
                break;
            default:break;
        }
    }
}
