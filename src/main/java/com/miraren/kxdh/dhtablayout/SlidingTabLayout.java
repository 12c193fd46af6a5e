/*
 * Tabs are plain TextViews built by setViewPager, one per title. currentTab is the only selection
 * state, and click handling, text colours and the underline all read it. setCurrentTab recolours
 * the children and invalidates. dispatchDraw then paints the underline under the child at
 * currentTab, after the children are drawn. Until setViewPager adds tabs, there is no child, so no
 * underline appears.
 */
package com.miraren.kxdh.dhtablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miraren.kxdh.R;

/**
 * A row of equally wide tab titles. The current tab is drawn in blue with a line under it.
 * A tap on another tab reports onTabSelect, a tap on the current one onTabReselect; setCurrentTab
 * only changes the look and reports nothing.
 */
public class SlidingTabLayout extends LinearLayout {

    private int currentTab;
    private OnTabSelectListener listener;
    private final Paint indicatorPaint = new Paint();
    private final int indicatorHeight;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        indicatorPaint.setColor(getResources().getColor(R.color.bg_blue));
        // 2 dp converted to pixels for the screen density and truncated to an int, for example 6
        // px at density 3.
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                getResources().getDisplayMetrics());
    }

    /**
     * Takes only the titles. It rebuilds every tab and keeps currentTab, clamped to the new range.
     */
    public void setViewPager(String[] titles) {
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            // Copied into a final local so each click listener keeps its own index.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a listener, a tap only selects. With a listener, a tap on the
                    // current tab reports a reselect and changes nothing on screen.
                    if (listener == null) {
                        setCurrentTab(position);
                    } else if (position == currentTab) {
                        listener.onTabReselect(position);
                    } else {
                        // The selection is applied before the callback, so the listener already
                        // sees the new tab coloured.
                        setCurrentTab(position);
                        listener.onTabSelect(position);
                    }
                }
            });
            // Width 0 with weight 1 gives each tab an equal share of the row.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Keeps the old index where it still fits: currentTab 4 with 3 titles becomes 2. With no
        // titles, max(-1, 0) gives 0 and there is no child to colour.
        setCurrentTab(Math.min(currentTab, Math.max(titles.length - 1, 0)));
    }

    /**
     * There is no range check: an index outside the children colours no tab blue, and dispatchDraw
     * gets a null child, so no underline is drawn.
     */
    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(getResources().getColor(
                    i == currentTab ? R.color.bg_blue : R.color.font_black_commonl));
        }
        // Requests a redraw of this layout so dispatchDraw moves the underline to the new tab.
        invalidate();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The children are drawn first so the underline sits on top of them.
        super.dispatchDraw(canvas);
        View tab = getChildAt(currentTab);
        if (tab != null) {
            // Spans the tab's left to right edge over the bottom indicatorHeight pixels of the
            // layout. For example, tab 1 of 3 in a 300 by 48 px row at density 3 gives x 100 to
            // 200 and y 42 to 48.
            canvas.drawRect(tab.getLeft(), getHeight() - indicatorHeight, tab.getRight(), getHeight(), indicatorPaint);
        }
    }
}
