// Stand-in for the JsBridge library's DefaultHandler (not served by any registry): answers page calls that no
// registered handler takes by echoing their data back.
package com.github.lzyzsd.jsbridge;

public class DefaultHandler implements BridgeHandler {

    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            function.onCallBack(data);
        }
    }
}
