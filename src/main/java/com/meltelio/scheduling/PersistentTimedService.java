/*
 * Base for a daily timed service with an early-morning window: the last run time is kept in a
 * preferences file named by the tag, and getSchedule uses it with the current hour to choose
 * today's or tomorrow's window.
 */
package com.meltelio.scheduling;

import android.content.Context;
import android.content.SharedPreferences;

import javax.annotation.Nullable;

public abstract class PersistentTimedService implements TimedService {

  private final SharedPreferences prefs;
  private final int stepSize;
  private final int maxAttempts;
  @SchedulingConsts.TimedServiceId
  private final int serviceId;

  /**
   * Create a new PersistentTimedService instance.
   * @param context An application context.
   * @param serviceTag A tag to uniquely identify this service, used to store last run time.
   */
  public PersistentTimedService(Context context, String serviceTag) {
    this.prefs = context.getSharedPreferences(serviceTag, Context.MODE_PRIVATE);
    // With stepSize 4 and maxAttempts 6, windows start at hour 4 and last maxAttempts - stepSize =
    // 2 hours.
    this.stepSize = 4;
    this.maxAttempts = 6;
    this.serviceId = 2;
  }

  /**
   * Mark that the service was executed at the current time.
   */
  protected final void markRun() {
    prefs.edit().putLong(LAST_RUN_TIME_KEY, org.joda.time.DateTimeUtils.currentTimeMillis()).apply();
  }

  private org.joda.time.DateTime getLastRunTime() {
    // A service that has never run reads as the epoch, so it counts as not yet run today.
    return new org.joda.time.DateTime(prefs.getLong(LAST_RUN_TIME_KEY, 0L));
  }

  @Override
  @SchedulingConsts.TimedServiceId
  public final int getServiceId() {
    return serviceId;
  }

  @Override
  @Nullable
  public final org.joda.time.Interval getSchedule() {
    final org.joda.time.DateTime now = org.joda.time.DateTime.now();
    org.joda.time.DateTime nextRunTime = findFirstCandidate(now);
    if (nextRunTime == null) {
      return null;
    } else if (now.getHourOfDay() >= maxAttempts || !getLastRunTime().isBefore(now.withTimeAtStartOfDay())) {
      nextRunTime = nextRunTime.plusDays(1);
    }
    final int maxHour = maxAttempts - stepSize;
    final org.joda.time.Interval schedule = new org.joda.time.Interval(nextRunTime, nextRunTime
        .plusHours(maxHour));
    return schedule;
  }

  private org.joda.time.DateTime findFirstCandidate(final org.joda.time.DateTime now) {
    final int maxHour = maxAttempts - stepSize;
    org.joda.time.DateTime candidate = null;
    int n = 0;
    // Hours 4, 5 and 6 are tried in turn, and any hour that a daylight-saving gap makes invalid is
    // skipped; the result is null only if all three fail.
    while (candidate == null && n <= maxHour) {
      try {
        candidate = now.withHourOfDay(n + stepSize);
        n++;
      } catch (org.joda.time.IllegalInstantException e) {
        n++;
        continue;
      }
    }
    return candidate;
  }

  private static final String LAST_RUN_TIME_KEY = "last_run_time";
}
