// Stand-in for Facebook's AppStartup, the start-up runner that Facebook's code generator (metagen) writes from
// the app's @GenerateInitializer / Needs*Init registrations. Nothing in this app carries those annotations, so
// the generated runner has no task to run; it runs once per process.
package com.facebook;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

public final class AppStartup {
    private static final AtomicBoolean started = new AtomicBoolean();

    private AppStartup() {
    }

    public static void initialize(Context context) {
        started.compareAndSet(false, true);
    }
}
