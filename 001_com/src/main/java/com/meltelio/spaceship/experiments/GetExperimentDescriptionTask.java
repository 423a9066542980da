package com.meltelio.spaceship.experiments;

import com.facebook.react.bridge.bu;

final class GetExperimentDescriptionTask implements Runnable {
    final SpaceshipExperimentSettingsModule mModule;
    final bu mCallback;
    final String mExperimentName;

    GetExperimentDescriptionTask(SpaceshipExperimentSettingsModule spaceshipExperimentSettingsModule, bu callback, String exp) {
        this.mModule = spaceshipExperimentSettingsModule;
        this.mCallback = callback;
        this.mExperimentName = exp;
    }

    public final void run() {
        this.mCallback.a((Object) this.mModule.mExperimentDetailsManager.getExperimentDescription(this.mExperimentName));
    }
}
