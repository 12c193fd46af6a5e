package com.miraren.kxdh.dhview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The print preview's scrolling page; DisplayUtil.getBitmapByView draws its whole content.
 */
public class HomeScrollView extends ScrollView {

    public HomeScrollView(Context context) {
        super(context);
    }

    public HomeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
