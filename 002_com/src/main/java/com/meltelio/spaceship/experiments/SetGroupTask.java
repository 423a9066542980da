/*
 * Runnable that moves one experiment into a chosen group. It clears the store's entry for that
 * experiment, then sets the in-experiment flag, the group and that group's params, and finally
 * calls handle().
 */
package com.meltelio.spaceship.experiments;

import com.meltelio.experiments.MeltelioExperimentBase;

final class SetGroupTask implements Runnable {
    private final String experimentName;
    private final String group;
    private final ExperimentSettingsModule owner;

    SetGroupTask(ExperimentSettingsModule experimentSettingsModule, String str, String str2) {
        owner = experimentSettingsModule;
        experimentName = str;
        group = str2;
    }

    @Override
    public final void run() {
        // Runs first so the store's entry for this experiment is reset before the new group is
        // written.
        this.owner.experimentOverrides.resetExperiment(this.experimentName);
        MeltelioExperimentBase selectedExp = (MeltelioExperimentBase) this.owner.experimentSettings.getExperiment(this.experimentName).get();
        selectedExp.setInExperiment(true);
        selectedExp.setGroup(this.group);
        // Params are looked up for the same experiment and group just set. handle() runs only
        // after the flag, group and params are all in place.
        selectedExp.setParams(this.owner.experimentManager.getGroupParams(this.experimentName, this.group));
        selectedExp.handle();
    }
}
