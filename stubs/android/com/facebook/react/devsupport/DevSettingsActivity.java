// Stand-in for React Native's DevSettingsActivity (com.facebook.react): the served build needs its own resources and native
// libraries, which cannot run here. This plain screen only shows a title.
package com.facebook.react.devsupport;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class DevSettingsActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Dev settings");
        TextView title = new TextView(this);
        title.setText("Dev settings");
        setContentView(title);
    }
}
