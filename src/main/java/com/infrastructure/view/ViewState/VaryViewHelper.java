/*
 * Built through its Builder, the helper records the data view as current and swaps views in place
 * when a show method is called. Each swap reuses the current view's parent, index and layout
 * params, so the data view must already sit in a parent. For example, with the data view at index
 * 2 of a LinearLayout, showLoadingView puts the loading view at index 2 with the same params, and
 * showDataView later puts the data view back there.
 */
package com.infrastructure.view.ViewState;

import android.view.View;
import android.view.ViewGroup;

/**
 * Switches one place of the screen between its data view and the loading, empty and error views:
 * the view shown takes the data view's slot in its parent.
 */
public class VaryViewHelper {

    private View dataView;
    private View loadingView;
    private View emptyView;
    private View errorView;
    /**
     * The view that fills the slot now; every swap reads its parent and position.
     */
    private View currentView;

    private VaryViewHelper(Builder builder) {
        dataView = builder.dataView;
        loadingView = builder.loadingView;
        emptyView = builder.emptyView;
        errorView = builder.errorView;
        currentView = dataView;
        // Without a refresh listener nothing is attached, and the data view never gets the
        // listener.
        if (builder.refreshListener != null) {
            for (View view : new View[]{loadingView, emptyView, errorView}) {
                setListener(view, builder.refreshListener);
            }
        }
    }

    private static void setListener(View view, View.OnClickListener listener) {
        if (view == null) {
            return;
        }
        // Only views with an id get the listener, so a container without an id stays unclickable
        // while the recursion still reaches its children that have ids.
        if (view.getId() != View.NO_ID) {
            view.setOnClickListener(listener);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setListener(group.getChildAt(i), listener);
            }
        }
    }

    private void show(View view) {
        // A missing view, or a repeat call for the view already shown, does nothing.
        if (view == null || view == currentView) {
            return;
        }
        ViewGroup parent = (ViewGroup) currentView.getParent();
        // If the current view is detached there is no slot to fill, and currentView stays
        // unchanged.
        if (parent == null) {
            return;
        }
        int index = parent.indexOfChild(currentView);
        ViewGroup.LayoutParams params = currentView.getLayoutParams();
        parent.removeViewAt(index);
        // addView fails on a child that already has a parent, so the new view is detached from its
        // parent first.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        parent.addView(view, index, params);
        currentView = view;
    }

    public void showDataView() {
        show(dataView);
    }

    public void showLoadingView() {
        show(loadingView);
    }

    public void showEmptyView() {
        show(emptyView);
    }

    public void showErrorView() {
        show(errorView);
    }

    public static class Builder {
        private View dataView;
        private View loadingView;
        private View emptyView;
        private View errorView;
        private View.OnClickListener refreshListener;

        public Builder setDataView(View dataView) {
            this.dataView = dataView;
            return this;
        }

        public Builder setLoadingView(View loadingView) {
            this.loadingView = loadingView;
            return this;
        }

        public Builder setEmptyView(View emptyView) {
            this.emptyView = emptyView;
            return this;
        }

        public Builder setErrorView(View errorView) {
            this.errorView = errorView;
            return this;
        }

        public Builder setRefreshListener(View.OnClickListener refreshListener) {
            this.refreshListener = refreshListener;
            return this;
        }

        public VaryViewHelper build() {
            return new VaryViewHelper(this);
        }
    }
}
