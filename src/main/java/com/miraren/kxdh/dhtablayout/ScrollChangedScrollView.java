/*
 * Every scroll change is forwarded to the listener, and a delayed Runnable debounces that stream
 * into one start and one stop event per scroll. The scrolling flag is shared between
 * onScrollChanged and stopCheck; both run on the view's thread, because postDelayed queues
 * stopCheck there.
 */
package com.miraren.kxdh.dhtablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports every scroll change, and when scrolling starts and stops.
 */
public class ScrollChangedScrollView extends ScrollView {

    public interface ScrollViewListener {
        void onScrollChanged(ScrollChangedScrollView scrollView, int x, int y, int oldx, int oldy);

        /**
         * @param isStop false when scrolling starts, true once no change came for STOP_DELAY ms
         */
        void onScrollStop(boolean isStop);
    }

    private static final int STOP_DELAY = 100;

    private ScrollViewListener scrollViewListener;
    /**
     * True between the start report and the stop report, which keeps onScrollStop(false) to one
     * call per scroll.
     */
    private boolean scrolling;

    private final Runnable stopCheck = new Runnable() {
        @Override
        public void run() {
            // Cleared before the callback, so the next change after a stop reports a fresh start.
            scrolling = false;
            if (scrollViewListener != null) {
                scrollViewListener.onScrollStop(true);
            }
        }
    };

    public ScrollChangedScrollView(Context context) {
        super(context);
    }

    public ScrollChangedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        // With no listener, no stop check is posted and scrolling is left as it was; a listener
        // set while scrolling is false sees a start on the next change.
        if (scrollViewListener == null) {
            return;
        }
        scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        if (!scrolling) {
            scrolling = true;
            scrollViewListener.onScrollStop(false);
        }
        // Removing and then reposting pushes the stop back: changes at 0, 50 and 120 ms give a
        // single stop at about 220 ms.
        removeCallbacks(stopCheck);
        postDelayed(stopCheck, STOP_DELAY);
    }
}
