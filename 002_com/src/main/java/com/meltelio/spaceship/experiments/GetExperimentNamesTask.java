/*
 * Runnable that resolves a promise with every experiment name known to the settings module's
 * experiment manager.
 */
package com.meltelio.spaceship.experiments;

import com.facebook.react.bridge.Promise;
import com.meltelio.buddy.BridgeUtils;

final class GetExperimentNamesTask implements Runnable {
    private final Promise callback;
    private final ExperimentSettingsModule owner;

    GetExperimentNamesTask(ExperimentSettingsModule experimentSettingsModule, Promise promise) {
        owner = experimentSettingsModule;
        callback = promise;
    }

    @Override
    public final void run() {
        // The names pass through BridgeUtils.toArray so the promise is resolved with that
        // converted array.
        this.callback.resolve(BridgeUtils.toArray(this.owner.experimentManager.getExperimentNames()));
    }
}
