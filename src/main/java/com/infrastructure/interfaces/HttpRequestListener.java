/*
 * Outcome of one request: the reply envelope on success, an error text otherwise.
 */
package com.infrastructure.interfaces;

import com.infrastructure.bean.ResponseBean;

public interface HttpRequestListener {

    void onSuccess(ResponseBean response);

    void onFailure(String err);
}
