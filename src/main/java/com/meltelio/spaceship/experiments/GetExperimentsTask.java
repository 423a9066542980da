package com.meltelio.spaceship.experiments;

/**
 * Asks for the experiments right away; run once, the first time the background service starts.
 */
final class GetExperimentsTask implements Runnable {
    private final GetExperimentsScheduledService service;

    GetExperimentsTask(GetExperimentsScheduledService getExperimentsScheduledService) {
        service = getExperimentsScheduledService;
    }

    @Override
    public final void run() {
        service.run();
    }
}
