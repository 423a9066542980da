/*
 * Runnable that resolves a promise with the group names defined for one experiment, taken from the
 * module's details manager.
 */
package com.meltelio.spaceship.experiments;

import com.facebook.react.bridge.Promise;
import com.meltelio.reactutils.ReactBridgeConverters;

final class GetGroupsForExperimentTask implements Runnable {
    final SpaceshipExperimentSettingsModule mModule;
    final String mExperimentName;
    final Promise mCallback;

    GetGroupsForExperimentTask(SpaceshipExperimentSettingsModule spaceshipExperimentSettingsModule, String exp, Promise callback) {
        this.mModule = spaceshipExperimentSettingsModule;
        this.mExperimentName = exp;
        this.mCallback = callback;
    }

    public final void run() {
        // As in the names task, the group list is wrapped in a writable array before it crosses
        // the bridge; the experiment name is passed unchanged.
        this.mCallback.resolve(ReactBridgeConverters.toWritableArray(this.mModule.detailsManager.getExperimentGroups(this.mExperimentName)));
    }
}
