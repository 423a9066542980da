package com.meltelio.spaceship.experiments;

import com.meltelio.experiments.ExperimentFactory$ExperimentDescriptor;
import com.meltelio.experiments.QEExperiment;

public enum SpaceshipExperimentFactory$SpaceshipExperimentDescriptor implements ExperimentFactory$ExperimentDescriptor {
    sessionless__spaceship_notification_holdout(SpaceshipNotificationsHoldoutExperiment.class),
    sessionless__spaceship_trial_balloons(SpaceshipTrialBalloonsExperiment.class),
    sessionless__spaceship_preemptive_data_blocking(SpaceshipPreemptiveDataBlockingExperiment.class),
    sessionless__spaceship_pu_job_scheduler(SpaceshipJobSchedulerExperiment.class),
    sessionless__spaceship_interstitial(SpaceshipInterstitialExperiment.class),
    sessionless__spaceship_marshmallow_ust_popup(SpaceshipMarshmallowPopupDialogExperiment.class);

    private final Class<? extends QEExperiment> experimentClass;

    @Override
    public final String getExperimentName() {
        return name();
    }

    private SpaceshipExperimentFactory$SpaceshipExperimentDescriptor() {
        this(QEExperiment.class);
    }

    private SpaceshipExperimentFactory$SpaceshipExperimentDescriptor(Class<? extends QEExperiment> experimentClass2) {
        this.experimentClass = experimentClass2;
    }

    @Override
    public final Class<? extends QEExperiment> getExperimentClass() {
        return this.experimentClass;
    }
}
