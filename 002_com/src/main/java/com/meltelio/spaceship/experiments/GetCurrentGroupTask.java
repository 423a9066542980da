/*
 * Runnable, queued by ExperimentSettingsModule, that resolves a promise with the current group of
 * one named experiment.
 */
package com.meltelio.spaceship.experiments;

import com.facebook.react.bridge.Promise;
import com.meltelio.experiments.MeltelioExperimentBase;

final class GetCurrentGroupTask implements Runnable {
    private final Promise callback;
    private final String experimentName;
    private final ExperimentSettingsModule owner;

    GetCurrentGroupTask(ExperimentSettingsModule experimentSettingsModule, Promise promise, String str) {
        owner = experimentSettingsModule;
        callback = promise;
        experimentName = str;
    }

    @Override
    public final void run() {
        // Looks the experiment up through the owner's provider at run time, then casts the result
        // to MeltelioExperimentBase to reach getGroup().
        this.callback.resolve(((MeltelioExperimentBase) this.owner.experimentSettings.getExperiment(this.experimentName).get()).getGroup());
    }
}
