/*
 * Callback for tab selection by position, split into selecting a tab and selecting the current tab
 * again.
 */
package com.miraren.kxdh.dhtablayout;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
