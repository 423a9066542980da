package com.meltelio.scheduling;

/**
 * Scheduler entry points implemented by {@link TaskScheduler}.
 */
public interface SchedulerCallbacks {

    boolean runTask(@SchedulingConsts.TimedServiceId int serviceId);

    /**
     * Called by SchedulerRunnable each time that runnable runs.
     */
    void runPending();
}
