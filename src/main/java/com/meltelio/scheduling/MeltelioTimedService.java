/*
 * Contract for a service that runs inside a time window and is identified by id.
 */
package com.meltelio.scheduling;

import javax.annotation.Nullable;

import org.joda.time.Interval;

public interface MeltelioTimedService {
  @SchedulingConsts.TimedServiceId
  int id();

  void run();

  @Nullable
  Interval getNextIntervalForRunning();
}
