package com.infrastructure.activity;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

/**
 * Base of every screen: a support FragmentActivity that keeps itself as {@link #context}.
 */
public class BaseActivity extends FragmentActivity {

    protected Context context = this;
}
