package com.meltelio.spaceship.app.protection;

import com.facebook.react.bridge.Promise;
import com.meltelio.reactutils.ReactUtils;

/**
 * ProtectedSessionsModule.getLastProtectedSessionsPerAppWithDescendingTimeOrder: today's last session of
 * each app, newest first, each with its app name, times and whether it was protected.
 */
final class LastSessionsPerAppTask implements Runnable {
    final ProtectedSessionsModule module;
    final Promise promise;

    LastSessionsPerAppTask(ProtectedSessionsModule module, Promise promise) {
        this.module = module;
        this.promise = promise;
    }

    @Override
    public final void run() {
        promise.resolve(ReactUtils.toReadableArray(
                module.sessionsProvider.get().getFilteredDistinctDailySessionsWithDescendingTimeOrder()));
    }
}
