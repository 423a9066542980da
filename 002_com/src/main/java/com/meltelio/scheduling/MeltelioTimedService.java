package com.meltelio.scheduling;

import javax.annotation.Nullable;

import org.a.a.u;

public interface MeltelioTimedService {
  @SchedulingConsts$TimedServiceId
  int id();

  void run();

  @Nullable
  u getNextIntervalForRunning();
}
