package com.miraren.kxdh;

import com.infrastructure.bean.ResponseBean;
import com.infrastructure.interfaces.HttpRequestListener;
import com.miraren.kxdh.dhnet.OkHttpLoader;
import com.miraren.kxdh.server.BackendServer;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The backend stand-in for tests and the start command: one server on 127.0.0.1 for the JVM,
 * with the kxdh.baseurl setting pointing the app at it.
 */
public final class Backend {
    private static BackendServer server;

    private Backend() {
    }

    public static synchronized BackendServer server() {
        if (server == null) {
            try {
                server = new BackendServer().start(0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        // each Robolectric sandbox has its own server: point the app at this one
        System.setProperty("kxdh.baseurl", server.url());
        return server;
    }

    /** A request body of the keys and values, in turns. */
    public static Map<String, Object> body(Object... pairs) {
        Map<String, Object> body = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            body.put((String) pairs[i], pairs[i + 1]);
        }
        return body;
    }

    /** Posts through the app's request plumbing (as the logged-in role, if any) and waits for the reply. */
    public static ResponseBean post(String path, Object body) {
        ResponseBean[] reply = new ResponseBean[1];
        OkHttpLoader.postJson(RuntimeEnvironment.getApplication(), path, body, 1, new HttpRequestListener() {
            @Override
            public void onSuccess(ResponseBean response) {
                reply[0] = response;
            }

            @Override
            public void onFailure(String err) {
                throw new AssertionError(err);
            }
        });
        Screens.until(path, () -> reply[0] != null);
        return reply[0];
    }
}
