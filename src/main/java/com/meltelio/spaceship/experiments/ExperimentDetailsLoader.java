/*
 * Runnable that calls the manager's loadAllExperiments and stores the result in that manager's
 * mExperiments field, replacing the previous value.
 */
package com.meltelio.spaceship.experiments;

final class ExperimentDetailsLoader implements Runnable {
    final ExperimentDetailsManager mManager;

    ExperimentDetailsLoader(ExperimentDetailsManager manager) {
        this.mManager = manager;
    }

    public final void run() {
        ExperimentDetailsManager mManager = this.mManager;
        // The field is assigned only after loading returns.
        mManager.mExperiments = mManager.loadAllExperiments();
    }
}
