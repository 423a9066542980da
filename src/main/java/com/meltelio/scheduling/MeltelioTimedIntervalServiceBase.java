/*
 * Schedules a once-a-day service inside a window of hours, using its own preferences file to
 * remember the last run.
 */
package com.meltelio.scheduling;

import android.content.Context;
import android.content.SharedPreferences;

import javax.annotation.Nullable;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.joda.time.Interval;

public abstract class MeltelioTimedIntervalServiceBase implements MeltelioTimedService {

  private final SharedPreferences preferences;
  private final int startHour;
  private final int endHour;
  private final @SchedulingConsts.TimedServiceId int serviceId;

  public MeltelioTimedIntervalServiceBase(
      Context context,
      String preferencesKey,
      int startHour,
      int endHour,
      @SchedulingConsts.TimedServiceId int serviceId) {
    this.preferences = context.getSharedPreferences(preferencesKey, Context.MODE_PRIVATE);
    this.startHour = startHour;
    this.endHour = endHour;
    this.serviceId = serviceId;
  }

  protected final void recordRun() {
    preferences.edit().putLong("last_run_time", DateTimeUtils.currentTimeMillis()).apply();
  }

  private DateTime getLastRunTime() {
    return new DateTime(preferences.getLong("last_run_time", 0));
  }

  @Override
  @SchedulingConsts.TimedServiceId
  public int id() {
    return serviceId;
  }

  /**
   * Returns today's window if it has not ended and the service has not run since midnight,
   * otherwise tomorrow's. The minutes and seconds of now are kept, so with hours 2 and 5 at 10:30
   * the result is tomorrow 02:30 to 05:30. An endHour below startHour makes the Interval
   * constructor throw. A service that never ran reads as epoch, so it counts as not run today.
   */
  @Nullable
  @Override
  public Interval getNextIntervalForRunning() {
    DateTime timeOfDay = DateTime.now();
    DateTime startTime = timeOfDay.withHourOfDay(startHour);

    if (timeOfDay.getHourOfDay() >= endHour || !getLastRunTime().isBefore(timeOfDay.withTimeAtStartOfDay())) {
      startTime = startTime.plusDays(1);
    }
    Interval retVal = new Interval(startTime, startTime.plusHours(endHour - startHour));
    retVal.getStart();
    retVal.getEnd();
    return retVal;
  }
}
