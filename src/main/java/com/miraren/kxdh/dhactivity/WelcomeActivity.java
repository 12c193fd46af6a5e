/*
 * Splash screen that shows the app version, waits a short delay while it is visible, then forwards
 * to either login or the guide screens and closes itself. The delayed task is posted in onResume
 * and removed in onPause, so leaving the screen early cancels routing and coming back starts the
 * wait over.
 */
package com.miraren.kxdh.dhactivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.infrastructure.utils.SharePrefUtil;
import com.infrastructure.utils.Tool;
import com.miraren.kxdh.R;

/**
 *
 * welcome界面
 */
public class WelcomeActivity extends MyBaseActivity {

    private final Handler mHandler = new Handler();

    private final Runnable mRouteTask = new Runnable() {
        @Override
        public void run() {
            doOperation();
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Routing starts after a fixed 1500 ms delay, counted again on each return to the splash.
        mHandler.postDelayed(mRouteTask, 1500);
    }

    @Override
    public void onPause() {
        // Removing the pending task stops a splash screen sent to the background from opening the
        // next screen.
        mHandler.removeCallbacks(mRouteTask);
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_welcom);
        initView();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void initView() {
        TextView tv_version = (TextView) findViewById(R.id.tv_version);
        tv_version.setText("v" + Tool.getVersion(context));

        ImageView iv_beta = (ImageView) findViewById(R.id.iv_beta);
        iv_beta.setVisibility(View.GONE);

    }

    /**
     * 跳转页面(已看过引导页则去登录界面,否则去引导页)
     */
    private void doOperation() {
        // The flag defaults to false, so a first launch goes to the guide; finish then drops the
        // splash from the back stack.
        boolean is_open_guideui = SharePrefUtil.getBoolean(this, "IS_OPEN_GUIDEUI", false);
        if (is_open_guideui) {
            startActivity(new Intent(this, DHLoginActivity_.class));
        } else {
            startActivity(new Intent(this, GuideUIActivity.class));
        }
        finish();
    }
}
