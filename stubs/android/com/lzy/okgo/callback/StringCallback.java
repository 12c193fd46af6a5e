// Stand-in for OkGo 2.0.x's StringCallback (com.lzy.okgo), which no registry serves.
package com.lzy.okgo.callback;

import okhttp3.Response;

public abstract class StringCallback extends AbsCallback<String> {

    @Override
    public String convertSuccess(Response response) throws Exception {
        return response.body().string();
    }
}
