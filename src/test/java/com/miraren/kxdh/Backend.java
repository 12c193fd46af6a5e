package com.miraren.kxdh;

import com.miraren.kxdh.server.BackendServer;

import java.io.IOException;
import java.io.UncheckedIOException;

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
            System.setProperty("kxdh.baseurl", server.url());
        }
        return server;
    }
}
