package com.miraren.kxdh.launch;

import com.facebook.soloader.SoLoader;
import com.miraren.kxdh.Backend;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Robolectric host set-up, before the application is created: this host has no native library
 * folder, so SoLoader (behind Fresco) is put in its own test mode; and the backend stand-in runs,
 * from its seed data again, with the app pointed at it.
 */
public class HostSetup implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        SoLoader.setInTestMode();
        Backend.server().store.reset();
    }
}
