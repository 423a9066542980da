package com.meltelio.spaceship.experiments;

import com.facebook.react.bridge.bu;
import com.meltelio.reactutils.ReactBridgeConverters;

final class GetGroupsForExperimentTask implements Runnable {
    final SpaceshipExperimentSettingsModule mModule;
    final String mExperimentName;
    final bu mCallback;

    GetGroupsForExperimentTask(SpaceshipExperimentSettingsModule spaceshipExperimentSettingsModule, String exp, bu callback) {
        this.mModule = spaceshipExperimentSettingsModule;
        this.mExperimentName = exp;
        this.mCallback = callback;
    }

    public final void run() {
        this.mCallback.a(ReactBridgeConverters.toWritableArray(this.mModule.mExperimentDetailsManager.getGroupNames(this.mExperimentName)));
    }
}
