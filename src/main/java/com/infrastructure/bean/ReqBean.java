/*
 * Bundles the context, address, payload object and request id given to the constructor. Nothing
 * changes them afterwards, so a stored request reads back exactly as built.
 */
package com.infrastructure.bean;

import android.content.Context;

/**
 * A request kept for sending again after it failed.
 */
public class ReqBean {

    private Context context;
    private String url;
    private Object object;
    private int requestId;

    public ReqBean(Context context, String url, Object object, int requestId) {
        this.context = context;
        this.url = url;
        this.object = object;
        this.requestId = requestId;
    }

    public Context getContext() {
        return context;
    }

    public String getUrl() {
        return url;
    }

    public Object getObject() {
        return object;
    }

    public int getRequestId() {
        return requestId;
    }
}
