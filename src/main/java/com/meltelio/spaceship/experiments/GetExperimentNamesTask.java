/*
 * Runnable that resolves a promise with the experiment names returned by the module's details
 * manager.
 */
package com.meltelio.spaceship.experiments;

import com.facebook.react.bridge.Promise;
import com.meltelio.reactutils.ReactBridgeConverters;

final class GetExperimentNamesTask implements Runnable {
    final SpaceshipExperimentSettingsModule mModule;
    final Promise mCallback;

    GetExperimentNamesTask(SpaceshipExperimentSettingsModule spaceshipExperimentSettingsModule, Promise callback) {
        this.mModule = spaceshipExperimentSettingsModule;
        this.mCallback = callback;
    }

    public final void run() {
        // The names are converted to a React Native writable array first, because the bridge
        // carries only its own collection types.
        this.mCallback.resolve(ReactBridgeConverters.toWritableArray(this.mModule.detailsManager.getExperimentNames()));
    }
}
