package com.miraren.kxdh.dhactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.infrastructure.utils.SharePrefUtil;
import com.miraren.kxdh.R;

/**
 * The guide shown on the first launch. Leaving it marks the guide as seen, so later launches go
 * from the splash straight to login.
 */
public class GuideUIActivity extends MyBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_guideui);
        findViewById(R.id.tv_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharePrefUtil.saveBoolean(context, "IS_OPEN_GUIDEUI", true);
                startActivity(new Intent(context, DHLoginActivity_.class));
                finish();
            }
        });
    }
}
