package com.meltelio.scheduling;

/**
 * The calls are meant to be idempotent: scheduling twice, or cancelling when nothing is scheduled,
 * should change nothing.
 */
public interface PeriodicServicesScheduler {

  /**
   * Schedules the periodic services if they weren't already scheduled.
   */
  void schedulePeriodicServicesIfNotScheduled(long delayMillis);

  /**
   * Cancels the periodic services if they were scheduled.
   */
  void cancelPeriodicServicesIfScheduled();

  /**
   * Reschedule the periodic services, overriding the previous schedules.
   */
  void reschedulePeriodicServices(long delayMillis);
}
