/*
 * Answers one yes-or-no question: whether to optimize the scheduler.
 */
package com.meltelio.scheduling;

public interface SchedulerOptimizationExperimentInterface {
    boolean shouldOptimizeScheduler();
}
