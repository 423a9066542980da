package com.meltelio.spaceship.experiments;

import com.meltelio.experiments.MeltelioExperimentBase;

final class SetGroupTask implements Runnable {
    final SpaceshipExperimentSettingsModule mModule;
    final String mExperimentName;
    final String mGroupName;

    SetGroupTask(SpaceshipExperimentSettingsModule spaceshipExperimentSettingsModule, String experiment, String groupName) {
        this.mModule = spaceshipExperimentSettingsModule;
        this.mExperimentName = experiment;
        this.mGroupName = groupName;
    }

    public final void run() {
        this.mModule.mExperimentResultManager.addDebugOverride(this.mExperimentName);
        MeltelioExperimentBase ex = (MeltelioExperimentBase) this.mModule.mExperimentStorage.getExperiment(this.mExperimentName).get();
        ex.setInExperiment(true);
        ex.setGroup(this.mGroupName);
        ex.setParams(this.mModule.mExperimentDetailsManager.getGroupParams(this.mExperimentName, this.mGroupName));
        ex.handle();
    }
}
