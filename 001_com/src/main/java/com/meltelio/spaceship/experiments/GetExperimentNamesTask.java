package com.meltelio.spaceship.experiments;

import com.facebook.react.bridge.bu;
import com.meltelio.reactutils.ReactBridgeConverters;

final class GetExperimentNamesTask implements Runnable {
    final SpaceshipExperimentSettingsModule mModule;
    final bu mCallback;

    GetExperimentNamesTask(SpaceshipExperimentSettingsModule spaceshipExperimentSettingsModule, bu callback) {
        this.mModule = spaceshipExperimentSettingsModule;
        this.mCallback = callback;
    }

    public final void run() {
        this.mCallback.a(ReactBridgeConverters.toWritableArray(this.mModule.mExperimentDetailsManager.getExperimentNames()));
    }
}
