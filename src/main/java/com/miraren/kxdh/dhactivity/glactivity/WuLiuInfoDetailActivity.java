/*
 * Displays one logistics entry built entirely from intent extras (time, no, name, desc), without
 * any network request. The exit text finishes the activity.
 */
package com.miraren.kxdh.dhactivity.glactivity;

import android.view.View;
import android.widget.TextView;

import com.miraren.kxdh.R;
import com.miraren.kxdh.dhactivity.MyBaseActivity;
import com.miraren.kxdh.dhutils.StatusBarUtils;

import java.text.SimpleDateFormat;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.act_wuliu_detail)
public class WuLiuInfoDetailActivity extends MyBaseActivity {
    @ViewById(R.id.tv_time)
    TextView tv_time;
    @ViewById(R.id.tv_no)
    TextView tv_no;
    @ViewById(R.id.tv_name)
    TextView tv_name;
    @ViewById(R.id.tv_desc)
    TextView tv_desc;
    @ViewById(R.id.tv_exit)
    TextView tv_exit;
    /**
     * Only the date part of the timestamp is shown.
     */
    SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
    @AfterViews
    void initView(){
        StatusBarUtils.setWindowStatusBarColor(this, R.color.bg_end);
        initTitle("物流信息");
        // A missing time extra defaults to 0, which formats as the epoch day: 1970-01-01, or
        // 1969-12-31 in time zones west of UTC.
        long time=getIntent().getLongExtra("time",0);
        // A missing string extra is null, and setText then leaves the field empty.
        String no=getIntent().getStringExtra("no");
        String name=getIntent().getStringExtra("name");
        String desc=getIntent().getStringExtra("desc");

        tv_time.setText(sdf.format(time));
        tv_no.setText(no);
        tv_name.setText(name);
        tv_desc.setText(desc);

        tv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
