package com.miraren.kxdh.advtextswitcher;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Moves an AdvTextSwitcher to its next text every duration milliseconds on the main thread.
 * Callbacks are posted with the view as token, so starting a new Switcher on the same view, or
 * pausing any of them, also stops the ones made before.
 */
public class Switcher {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private final AdvTextSwitcher view;
    private final int duration;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            view.next();
            schedule();
        }
    };

    public Switcher(AdvTextSwitcher view, int duration) {
        this.view = view;
        this.duration = duration;
    }

    private void schedule() {
        HANDLER.postAtTime(tick, view, SystemClock.uptimeMillis() + duration);
    }

    public void start() {
        pause();
        schedule();
    }

    public void pause() {
        HANDLER.removeCallbacksAndMessages(view);
    }
}
