// Stand-in for the flowlayout-lib TagAdapter (not served by any registry): supplies one view per item and the
// positions to show as selected; notifyDataChanged rebuilds the attached TagFlowLayout.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {
    private final List<T> mDatas;
    private final Set<Integer> mCheckedPositions = new HashSet<>();
    private TagFlowLayout mLayout;

    public TagAdapter(List<T> datas) {
        mDatas = datas;
    }

    void attach(TagFlowLayout layout) {
        mLayout = layout;
    }

    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public T getItem(int position) {
        return mDatas.get(position);
    }

    Set<Integer> getPreCheckedList() {
        return mCheckedPositions;
    }

    /** Replaces the positions shown as selected and rebuilds the tags. */
    public void setSelectedList(int... positions) {
        mCheckedPositions.clear();
        for (int pos : positions) {
            mCheckedPositions.add(pos);
        }
        notifyDataChanged();
    }

    public void notifyDataChanged() {
        if (mLayout != null) {
            mLayout.changeAdapter();
        }
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
