package com.miraren.kxdh.dhview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.infrastructure.utils.MLog;

/**
 * LinearLayoutManager that survives the IndexOutOfBoundsException RecyclerView throws from
 * onLayoutChildren when the adapter's list changed without a matching notify call. That layout
 * pass is dropped; the next notify lays the list out again.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }

    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            MLog.e("WrapContentLinearLayoutManager", e.getMessage());
        }
    }
}
