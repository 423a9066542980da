/*
 * Runnable that fills the manager's details field with the result of fetchAllDetails, replacing
 * any earlier value.
 */
package com.meltelio.spaceship.experiments;

final class ExperimentLoadTask implements Runnable {
    private final SpaceshipExperimentDetailsManager manager;

    ExperimentLoadTask(SpaceshipExperimentDetailsManager experimentManager) {
        manager = experimentManager;
    }

    @Override
    public final void run() {
        manager.details = manager.fetchAllDetails();
    }
}
