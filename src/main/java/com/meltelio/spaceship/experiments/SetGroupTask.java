/*
 * Forces one experiment into a chosen group. It records a debug override, updates the stored
 * experiment's membership, group and parameters, and then lets the experiment act on the change.
 */
package com.meltelio.spaceship.experiments;

import com.meltelio.experiments.QEExperiment;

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
        this.mModule.experimentResultManager.setExperimentDebugOverride(this.mExperimentName);
        QEExperiment ex = this.mModule.experimentStorage.getExperiment(this.mExperimentName).get();
        ex.setInExperiment(true);
        ex.setGroup(this.mGroupName);
        // Parameters are rebuilt from the details manager for the chosen group, so they match the
        // new group and not the previous one.
        ex.setParams(this.mModule.detailsManager.createParamsForGroup(this.mExperimentName, this.mGroupName));
        // Called last, after membership, group and parameters are all set, so it sees the complete
        // new state.
        ex.handle();
    }
}
