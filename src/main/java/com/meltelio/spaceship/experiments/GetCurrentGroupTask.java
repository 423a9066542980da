/*
 * Runnable that resolves a promise with the group currently assigned to one experiment, as read
 * from the module's experiment storage.
 */
package com.meltelio.spaceship.experiments;

import com.facebook.react.bridge.Promise;
import com.meltelio.experiments.QEExperiment;

final class GetCurrentGroupTask implements Runnable {
    final SpaceshipExperimentSettingsModule mModule;
    final Promise mCallback;
    final String mExperimentName;

    GetCurrentGroupTask(SpaceshipExperimentSettingsModule spaceshipExperimentSettingsModule, Promise callback, String exp) {
        this.mModule = spaceshipExperimentSettingsModule;
        this.mCallback = callback;
        this.mExperimentName = exp;
    }

    public final void run() {
        // Storage is read when the task runs on the executor, not when it is created, so the group
        // reported is the one stored at run time.
        this.mCallback.resolve((Object) this.mModule.experimentStorage.getExperiment(this.mExperimentName).get().getGroup());
    }
}
