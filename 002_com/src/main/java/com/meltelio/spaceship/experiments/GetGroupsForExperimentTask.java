/*
 * Runnable that resolves a promise with the group names the experiment manager lists for one
 * experiment.
 */
package com.meltelio.spaceship.experiments;

import com.facebook.react.bridge.Promise;
import com.meltelio.buddy.BridgeUtils;

final class GetGroupsForExperimentTask implements Runnable {
    private final Promise callback;
    private final String experimentName;
    private final ExperimentSettingsModule owner;

    /**
     * Takes the name before the promise, the reverse of the order used by the current-group and
     * description tasks.
     */
    GetGroupsForExperimentTask(ExperimentSettingsModule experimentSettingsModule, String str, Promise promise) {
        owner = experimentSettingsModule;
        experimentName = str;
        callback = promise;
    }

    @Override
    public final void run() {
        this.callback.resolve(BridgeUtils.toArray(this.owner.experimentManager.getGroupNames(this.experimentName)));
    }
}
