package com.meltelio.spaceship.experiments;

import com.facebook.react.bridge.bu;
import com.meltelio.experiments.MeltelioExperimentBase;

final class GetCurrentGroupTask implements Runnable {
    final SpaceshipExperimentSettingsModule mModule;
    final bu mCallback;
    final String mExperimentName;

    GetCurrentGroupTask(SpaceshipExperimentSettingsModule spaceshipExperimentSettingsModule, bu callback, String exp) {
        this.mModule = spaceshipExperimentSettingsModule;
        this.mCallback = callback;
        this.mExperimentName = exp;
    }

    public final void run() {
        this.mCallback.a((Object) ((MeltelioExperimentBase) this.mModule.mExperimentStorage.getExperiment(this.mExperimentName).get()).getGroup());
    }
}
