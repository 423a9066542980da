package com.meltelio.spaceship.experiments;

import com.facebook.analytics2.logger.EventBuilder;

/**
 * Logs that the device received its experiments (onv_experiments_received); run once, by the OneTimeExecutor.
 */
final class ExperimentsReceivedTask implements Runnable {
    private final SpaceshipExperimentIntentService service;

    ExperimentsReceivedTask(SpaceshipExperimentIntentService spaceshipExperimentIntentService) {
        service = spaceshipExperimentIntentService;
    }

    @Override
    public final void run() {
        EventBuilder event = service.analyticsLogger.createEvent(SpaceshipExperimentIntentService.analyticsEvent);
        if (event.isSampled()) {
            event.log();
        }
    }
}
