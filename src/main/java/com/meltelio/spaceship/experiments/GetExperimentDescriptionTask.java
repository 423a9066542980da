/*
 * Runnable that resolves a promise with the description the module's details manager holds for one
 * experiment name.
 */
package com.meltelio.spaceship.experiments;

import com.facebook.react.bridge.Promise;

final class GetExperimentDescriptionTask implements Runnable {
    final SpaceshipExperimentSettingsModule mModule;
    final Promise mCallback;
    final String mExperimentName;

    GetExperimentDescriptionTask(SpaceshipExperimentSettingsModule spaceshipExperimentSettingsModule, Promise callback, String exp) {
        this.mModule = spaceshipExperimentSettingsModule;
        this.mCallback = callback;
        this.mExperimentName = exp;
    }

    public final void run() {
        // The description goes to the promise as a plain object, without the writable-array
        // conversion used for the name and group lists.
        this.mCallback.resolve((Object) this.mModule.detailsManager.getExperimentDescription(this.mExperimentName));
    }
}
