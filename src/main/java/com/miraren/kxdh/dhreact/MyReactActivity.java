package com.miraren.kxdh.dhreact;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The settings screen's React Native test page. React Native cannot run on this host, so the page
 * is a plain screen that says so.
 */
public class MyReactActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setGravity(Gravity.CENTER);
        textView.setText("React Native");
        setContentView(textView);
    }
}
