// Stand-in for the base-rvadapter library's HeaderAndFooterWrapper (not served by any registry): shows header
// views at positions 0..h-1, then the inner adapter's rows, then footer views.
package com.zhy.adapter.recyclerview.wrapper;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class HeaderAndFooterWrapper<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int BASE_HEADER = 100000;
    private static final int BASE_FOOTER = 200000;

    private final List<View> mHeaders = new ArrayList<>();
    private final List<View> mFooters = new ArrayList<>();
    private final RecyclerView.Adapter mInner;

    public HeaderAndFooterWrapper(RecyclerView.Adapter adapter) {
        mInner = adapter;
        mInner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(int from, int to, int count) {
                notifyDataSetChanged();
            }
        });
    }

    public void addHeaderView(View view) {
        mHeaders.add(view);
    }

    public void addFootView(View view) {
        mFooters.add(view);
    }

    private int getRealItemCount() {
        return mInner.getItemCount();
    }

    @Override
    public int getItemCount() {
        return mHeaders.size() + getRealItemCount() + mFooters.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < mHeaders.size()) {
            return BASE_HEADER + position;
        }
        int inner = position - mHeaders.size();
        if (inner >= getRealItemCount()) {
            return BASE_FOOTER + inner - getRealItemCount();
        }
        return mInner.getItemViewType(inner);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View fixed = null;
        if (viewType >= BASE_FOOTER && viewType - BASE_FOOTER < mFooters.size()) {
            fixed = mFooters.get(viewType - BASE_FOOTER);
        } else if (viewType >= BASE_HEADER && viewType - BASE_HEADER < mHeaders.size()) {
            fixed = mHeaders.get(viewType - BASE_HEADER);
        }
        if (fixed == null) {
            return mInner.onCreateViewHolder(parent, viewType);
        }
        // In a GridLayoutManager or StaggeredGridLayoutManager, headers and footers take one cell
        // here, while the library's wrapper stretches them across the full span.
        if (fixed.getLayoutParams() == null) {
            fixed.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return new RecyclerView.ViewHolder(fixed) {
        };
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int inner = position - mHeaders.size();
        if (inner >= 0 && inner < getRealItemCount()) {
            mInner.onBindViewHolder(holder, inner);
        }
    }
}
