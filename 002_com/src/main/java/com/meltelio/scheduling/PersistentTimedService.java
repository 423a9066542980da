package com.meltelio.scheduling;

import android.content.Context;
import android.content.SharedPreferences;

import javax.annotation.Nullable;

public abstract class PersistentTimedService implements TimedService {

  private final SharedPreferences prefs;
  private final int stepSize;
  private final int maxAttempts;
  @SchedulingConsts$TimedServiceId
  private final int serviceId;

  /**
   * Create a new PersistentTimedService instance.
   * @param context An application context.
   * @param serviceTag A tag to uniquely identify this service, used to store last run time.
   */
  public PersistentTimedService(Context context, String serviceTag) {
    this.prefs = context.getSharedPreferences(serviceTag, Context.MODE_PRIVATE);
    this.stepSize = 4;
    this.maxAttempts = 6;
    this.serviceId = 2;
  }

  /**
   * Mark that the service was executed at the current time.
   */
  protected final void markRun() {
    prefs.edit().putLong(LAST_RUN_TIME_KEY, org.a.a.h.a()).apply();
  }

  private org.a.a.b_2 getLastRunTime() {
    return new org.a.a.b_2(prefs.getLong(LAST_RUN_TIME_KEY, 0L));
  }

  @Override
  @SchedulingConsts$TimedServiceId
  public final int getServiceId() {
    return serviceId;
  }

  @Override
  @Nullable
  public final org.a.a.t getSchedule() {
    final org.a.a.b_2 now = org.a.a.b_2.n();
    org.a.a.b_2 nextRunTime = findFirstCandidate(now);
    if (nextRunTime == null) {
      return null;
    } else if (now.c() >= maxAttempts || !getLastRunTime().b(now.o())) {
      nextRunTime = nextRunTime.p();
    }
    final int maxHour = maxAttempts - stepSize;
    final org.a.a.t schedule = new org.a.a.t(nextRunTime, nextRunTime
        .b(maxHour));
    return schedule;
  }

  private org.a.a.b_2 findFirstCandidate(final org.a.a.b_2 now) {
    final int maxHour = maxAttempts - stepSize;
    org.a.a.b_2 candidate = null;
    int n = 0;
    while (candidate == null && n <= maxHour) {
      try {
        candidate = now.a(n + stepSize);
        n++;
      } catch (org.a.a.q e) {
        n++;
        continue;
      }
    }
    return candidate;
  }

  private static final String LAST_RUN_TIME_KEY = "last_run_time";
}
