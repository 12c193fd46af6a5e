// Stand-in for the SwipeToLoadLayout library's OnLoadMoreListener (not served by any registry).
package com.aspsine.swipetoloadlayout;

public interface OnLoadMoreListener {
    void onLoadMore();
}
