package com.meltelio.scheduling;

import javax.annotation.Nullable;

/**
 * Scheduling interface which schedules execution based on a requested time period
 */
public interface TimedService {

  /**
   * Execute the service now.
   */
  void runNow();

  /**
   * Determine the next time the service should be run.
   * @return A schedule (time period), or null if the service should not currently run.
   */
  @Nullable
  org.joda.time.Interval getSchedule();

  @SchedulingConsts.TimedServiceId
  int getServiceId();

}
