package com.meltelio.spaceship.experiments;

final class ExperimentLoadTask implements Runnable {
    private final ExperimentManager manager;

    ExperimentLoadTask(ExperimentManager experimentManager) {
        manager = experimentManager;
    }

    @Override
    public final void run() {
        manager.experimentData = manager.loadAllExperiments();
    }
}
