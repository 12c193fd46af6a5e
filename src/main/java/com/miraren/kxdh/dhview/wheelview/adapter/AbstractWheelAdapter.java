/*
 * Gives WheelViewAdapter implementations a null empty item, which makes WheelView skip rows that
 * have no view. It also keeps the DataSetObservers registered with the adapter.
 */
package com.miraren.kxdh.dhview.wheelview.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for wheel adapters: no empty item view, and observer bookkeeping.
 */
public abstract class AbstractWheelAdapter implements WheelViewAdapter {

    /**
     * An ArrayList, so registering the same observer twice stores it twice, and each unregister
     * removes one occurrence.
     */
    private List<DataSetObserver> observers = new ArrayList<>();

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observers.remove(observer);
    }
}
