package com.miraren.kxdh.dhview.wheelview.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel adapter
 */
public interface WheelViewAdapter {
    /**
     * 适配器Item的值
     *
     * @param index       Item 在适配器中的位置。值在0 ~getItemsCount() - 1之间
     * @param convertView 获取重复使用的view ,如果传递的不为空，
     *                    当前设置的view类型应该是 {@link #getEmptyItem(View, ViewGroup)}的返回类型.
     * @param parent      全部转轮
     * @return 一个指定位置的Item view.
     */
    View getItem(int index, View convertView, ViewGroup parent);

    /**
     * 获取Item的数目
     *
     * @return Item 的数目
     */
    int getItemsCount();

    /**
     *返回一个空的Item 的view. 
     * {@link #getItem(int, View, ViewGroup)} 方法为空时使用
     * 
     * @param convertView 获取重复使用的view
     * @param parent      全部转轮
     * @return 一个空的View
     */
    View getEmptyItem(View convertView, ViewGroup parent);

    /**
     * 注册一个所有事件观察者
     * 
     * @param observer 在适配器中接受事件通知的DataSetOBserver
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * 注销一个注册过的事件观察者 
     * {@link #registerDataSetObserver(DataSetObserver)} .
     * 
     * @param observer 注册DataSetOBserver
     */
    void unregisterDataSetObserver(DataSetObserver observer);
}
