package com.meltelio.scheduling;

import android.content.Context;
import android.content.SharedPreferences;

import javax.annotation.Nullable;

import org.a.a.c_2;
import org.a.a.i;
import org.a.a.u;

public abstract class MeltelioTimedIntervalServiceBase implements MeltelioTimedService {

  private final SharedPreferences preferences;
  private final int startHour;
  private final int endHour;
  private final @SchedulingConsts$TimedServiceId int serviceId;

  public MeltelioTimedIntervalServiceBase(
      Context context,
      String preferencesKey,
      int startHour,
      int endHour,
      @SchedulingConsts$TimedServiceId int serviceId) {
    this.preferences = context.getSharedPreferences(preferencesKey, Context.MODE_PRIVATE);
    this.startHour = startHour;
    this.endHour = endHour;
    this.serviceId = serviceId;
  }

  protected final void recordRun() {
    preferences.edit().putLong("last_run_time", i.a()).apply();
  }

  private c_2 getLastRunTime() {
    return new c_2(preferences.getLong("last_run_time", 0));
  }

  @Override
  @SchedulingConsts$TimedServiceId
  public int id() {
    return serviceId;
  }

  @Nullable
  @Override
  public u getNextIntervalForRunning() {
    c_2 timeOfDay = c_2.o();
    c_2 startTime = timeOfDay.a(startHour);

    if (timeOfDay.d() >= endHour || !getLastRunTime().b(timeOfDay.p())) {
      startTime = startTime.b(1);
    }
    u retVal = new u(startTime, startTime.c(endHour - startHour));
    retVal.a();
    retVal.b();
    return retVal;
  }
}
