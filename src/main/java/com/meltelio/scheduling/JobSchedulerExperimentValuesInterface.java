/*
 * Declares two experiment flags: one for using the job scheduler and one for adjusting frequency
 * by battery.
 */
package com.meltelio.scheduling;

public interface JobSchedulerExperimentValuesInterface {

    boolean shouldUseJobScheduler();

    boolean shouldUpdateFrequencyByBattery();

}
