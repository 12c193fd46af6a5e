/*
 * A GestureDetector whose onSingleTapUp returns true detects taps. onInterceptTouchEvent feeds it
 * every event and, on a tap, looks up the row under the touch point.
 */
package com.miraren.kxdh.dhadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Reports a single tap on a RecyclerView row with the row's view and adapter position. Touches
 * are only watched, never consumed, so the list still scrolls.
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnItemClickListener listener;
    private GestureDetector gestureDetector;

    public RecyclerItemClickListener(Context context, OnItemClickListener listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes onTouchEvent return true on the up event that ends a single
                // tap, which is what triggers the callback below.
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        if (gestureDetector.onTouchEvent(e) && child != null) {
            int position = rv.getChildAdapterPosition(child);
            // NO_POSITION appears when the row is being removed or the adapter changed since
            // layout, and such taps are skipped.
            if (position != RecyclerView.NO_POSITION) {
                listener.onItemClick(child, position);
            }
        }
        // Returning false leaves scrolling to RecyclerView, so onTouchEvent below is never called.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
