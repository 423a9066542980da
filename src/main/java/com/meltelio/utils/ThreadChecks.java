package com.meltelio.utils;

import android.os.Looper;

/**
 * Checks of the thread that work runs on: work that blocks (waiting on the network or the VPN tunnel)
 * must not run on the main thread.
 */
public final class ThreadChecks {
    private ThreadChecks() {
    }

    public static void verifyThread() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Blocking work called on the main thread");
        }
    }
}
