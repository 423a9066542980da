/*
 * Base for periodic jobs, with the period and the job body supplied by subclasses. shouldRunNow
 * compares the elapsed time against a last-run timestamp kept in a private SharedPreferences file,
 * then asks the subclass for extra network or battery conditions. run executes the job and then
 * stamps the current time, and that timestamp gates the next shouldRunNow.
 */
package com.meltelio.spaceship.app.service;

import android.content.Context;
import android.content.SharedPreferences;

import com.meltelio.scheduling.BatteryStatus;
import com.meltelio.scheduling.MeltelioPeriodicService;
import com.meltelio.utils.NetworkType;

import org.joda.time.DateTime;
import org.joda.time.Duration;

public abstract class BasePeriodicScheduledService implements MeltelioPeriodicService {

  private final SharedPreferences preferences;
  private final Duration period;

  public BasePeriodicScheduledService(Context context, String prefName) {
    this.preferences = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
    // createPeriod is called from this constructor, before any subclass constructor body has run,
    // so implementations must not rely on subclass fields.
    this.period = createPeriod();
    // A missing timestamp reads as 0. Stamping now on first construction makes the first run wait
    // a full period instead of firing at once.
    if (getLastFiredTime() == 0) {
      recordLastFiredTime();
    }
  }

  @Override
  public final boolean shouldRunNow(NetworkType networkType, BatteryStatus batteryStatus) {
    // The elapsed check comes first, so the subclass conditions are evaluated only once the period
    // has passed.
    return isPeriodElapsed() && shouldRunNowExtraConditions(networkType, batteryStatus);
  }

  @Override
  public final void run() {
    actuallyRun();
    // The timestamp is written only after actuallyRun returns; if the job throws, the old time
    // stays and the job remains due.
    recordLastFiredTime();
  }

  private void recordLastFiredTime() {
    preferences.edit().putLong("last_time_fired", DateTime.now().getMillis()).apply();
  }

  private boolean isPeriodElapsed() {
    // Due when the last fire time plus the period is in the past; e.g. fired at 10:00 with a six
    // hour period, it becomes due after 16:00.
    return getLastFiredDateTime().plus(period).isBeforeNow();
  }

  private long getLastFiredTime() {
    return preferences.getLong("last_time_fired", 0);
  }

  private DateTime getLastFiredDateTime() {
    return new DateTime(getLastFiredTime());
  }

  protected abstract Duration createPeriod();
  protected abstract void actuallyRun();
  protected abstract boolean shouldRunNowExtraConditions(NetworkType networkType, BatteryStatus batteryStatus);
}
