package com.meltelio.scheduling;

/**
 * The scheduling library's own answer when no experiment decides: wake up through the AlarmManager and keep
 * the wake-up interval as it is, like SpaceshipExperimentResultManager answers while its experiment params
 * are unset.
 */
class DefaultJobSchedulerExperimentValues implements JobSchedulerExperimentValuesInterface {

    @Override
    public boolean shouldUseJobScheduler() {
        return false;
    }

    @Override
    public boolean shouldUpdateFrequencyByBattery() {
        return false;
    }
}
