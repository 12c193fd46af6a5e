/*
 * Lets the user fill in or edit a RejectedLogistics record. Fields are pre-filled from the intent
 * extra "rejectedLogistics" when it is present. On save, time, number and name are checked in that
 * order, and then a new record is posted on the default EventBus as a MessageEvent with tag
 * "AddWuLiuInfoActivity" and code 1 before the screen closes. The time field is filled only
 * through a MaterialDialog holding a DatePicker, whose OK button writes the picked date back into
 * tv_wuliu_time.
 */
package com.miraren.kxdh.dhactivity.glactivity;

import android.support.annotation.NonNull;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.infrastructure.utils.ToastManager;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhactivity.MyBaseActivity;
import com.miraren.kxdh.dhbean.MessageEvent;
import com.miraren.kxdh.dhbean.responsebean.RejectedLogistics;
import com.miraren.kxdh.dhutils.StatusBarUtils;

import de.greenrobot.event.EventBus;

import java.util.Calendar;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.act_add_wuliu)
public class AddWuLiuInfoActivity extends MyBaseActivity {
    @ViewById(R.id.tv_wuliu_name)
    EditText tv_wuliu_name;
    @ViewById(R.id.tv_wuliu_info)
    EditText tv_wuliu_info;
    @ViewById(R.id.tv_wuliu_no)
    EditText tv_wuliu_no;
    @ViewById(R.id.tv_wuliu_time)
    TextView tv_wuliu_time;

    @AfterViews
    void initView(){
        StatusBarUtils.setWindowStatusBarColor(AddWuLiuInfoActivity.this, R.color.bg_end);
        initTitle("物流信息");
        // When the extra is missing, the four fields are left as the layout provides them.
        rejectedLogistics = (RejectedLogistics) getIntent().getSerializableExtra("rejectedLogistics");
        if (rejectedLogistics!=null){
            tv_wuliu_time.setText(rejectedLogistics.getRejectedLogisticsTime());
            tv_wuliu_name.setText(rejectedLogistics.getRejectedLogisticsName());
            tv_wuliu_no.setText(rejectedLogistics.getRejectedLogisticsNo());
            tv_wuliu_info.setText(rejectedLogistics.getRejectedLogisticsDesc());
        }
    }
    RejectedLogistics rejectedLogistics;
    @Click(R.id.tv_save)
    void Click_tv_save(){
        // Only the first empty field of time, number and name gets a toast. The description field
        // is never checked, so an empty description is saved as is.
        if (tv_wuliu_time.getText().toString()!=null&&!"".equals(tv_wuliu_time.getText().toString())){
            if (tv_wuliu_no.getText().toString()!=null&&!"".equals(tv_wuliu_no.getText().toString())){
                if (tv_wuliu_name.getText().toString()!=null&&!"".equals(tv_wuliu_name.getText().toString())){
                    // A fresh instance is built from the current text, so the object passed in
                    // through the intent is not the one sent back.
                    rejectedLogistics = new RejectedLogistics();
                    rejectedLogistics.setRejectedLogisticsDesc(tv_wuliu_info.getText().toString());
                    rejectedLogistics.setRejectedLogisticsName(tv_wuliu_name.getText().toString());
                    rejectedLogistics.setRejectedLogisticsNo(tv_wuliu_no.getText().toString());
                    rejectedLogistics.setRejectedLogisticsTime(tv_wuliu_time.getText().toString());
                    // Subscribers pick the result out by the tag and code 1. finish() follows
                    // right away, so the screen closes only after a successful post.
                    EventBus.getDefault().post(new MessageEvent("AddWuLiuInfoActivity", rejectedLogistics, 1));
                    finish();
                }else {
                    ToastManager.showShortText(context, "物流公司不能为空");
                }
            }else {
                ToastManager.showShortText(context, "物流单号不能为空");
            }
        }else {
            ToastManager.showShortText(context, "发货时间不能为空");
        }
    }
    /**
     * Kept in a field because the positive-button callback is created before the picker view is
     * looked up, and it reads the picker when OK is pressed.
     */
    DatePicker datePicker =  null;
    @Click(R.id.tv_wuliu_time)
    void Click_tv_wuliu_time(){
        MaterialDialog dialog =  new MaterialDialog.Builder(this)
                .title("选择日期")
                .customView(R.layout.dialog_datepicker, false)
                .positiveText(android.R.string.ok)
                .negativeText(android.R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (datePicker !=  null) {
                            // DatePicker months are zero-based, hence the +1. No zero padding is
                            // added, so month index 2 and day 5 give "<year>-3-5".
                            String date = datePicker.getYear() + "-" + (datePicker.getMonth() + 1) + "-" + datePicker.getDayOfMonth();
                            tv_wuliu_time.setText(date);
                        }
                    }
                })
                .build();

        // The custom view exists only after build(), and it must be assigned before show() so the
        // OK callback never sees a stale picker.
        datePicker =  (DatePicker) dialog.getCustomView().findViewById(R.id.datePicker);
        Calendar c = Calendar.getInstance();
        // The latest selectable date is ten years from now. No earliest date is set.
        c.add( Calendar.YEAR, 10);
        datePicker.setMaxDate(c.getTimeInMillis());
        dialog.show();
    }

    private int type = 0;

}
