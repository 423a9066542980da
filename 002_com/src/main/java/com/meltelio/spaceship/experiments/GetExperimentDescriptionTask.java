/*
 * Runnable, queued on the settings module's executor, that resolves a promise with the description
 * the experiment manager holds for one experiment name.
 */
package com.meltelio.spaceship.experiments;

import com.facebook.react.bridge.Promise;

final class GetExperimentDescriptionTask implements Runnable {
    private final Promise callback;
    private final String experimentName;
    private final ExperimentSettingsModule owner;

    GetExperimentDescriptionTask(ExperimentSettingsModule experimentSettingsModule, Promise promise, String str) {
        owner = experimentSettingsModule;
        callback = promise;
        experimentName = str;
    }

    @Override
    public final void run() {
        // The manager is read from the owner only when the task runs, not at construction.
        this.callback.resolve(this.owner.experimentManager.getDescription(this.experimentName));
    }
}
