/*
 * Copies usage loaded from a UsageStore along two paths. Raw rows go to the TrafficTable through
 * UsageRowFunction. Adjusted and validated rows go to the TrafficDatabase through
 * SnapshotRowFunction. The manager registers itself with the TrafficEventLogger on construction,
 * refreshes at start when the refresh time kept in SharedPreferences is stale, and rewrites usage
 * when a time-zone event arrives.
 */
package com.meltelio.network.traffic.usage;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.common.collect.fi;
import com.meltelio.network.traffic.TrafficEventLogger;
import com.meltelio.network.traffic.TrafficUsageListener;
import com.meltelio.storage.traffic.tables.RowWriter;
import com.meltelio.storage.traffic.tables.TrafficDatabase;
import com.meltelio.storage.traffic.tables.TrafficTable;
import com.meltelio.utils.IntValue;
import com.meltelio.utils.logging.ErrorLogger;
import com.meltelio.utils.usage.UsageMap;
import com.meltelio.utils.usage.UsageStore;

import java.util.HashMap;
import java.util.TimeZone;

import org.a.a.b_2;
import org.a.a.k;
import org.a.a.s;
import org.a.a.t;
import org.greenrobot.eventbus.Subscribe;

/**
 * Copies usage from a UsageStore into the traffic table and the traffic database.
 */
@SuppressLint("SharedPreferencesUse")
public class TrafficUsageManager implements TrafficUsageListener {
  protected final SharedPreferences prefs;
  protected final TrafficDatabase store;
  protected final UsageStore source;
  protected final TrafficTable writer;
  protected final ErrorLogger clock;

  public TrafficUsageManager(UsageStore source, TrafficTable writer, TrafficDatabase store,
      TrafficEventLogger logger, ErrorLogger clock, String prefsName, Context context) {
    // Mode 0 is Context.MODE_PRIVATE; this file holds the last refresh time that refreshIfStale
    // checks and updates.
    this.prefs = context.getSharedPreferences(prefsName, 0);
    this.source = source;
    this.writer = writer;
    this.store = store;
    this.clock = clock;

    logger.logEvents(this);
  }

  @Override
  public final void refreshOnStart() {
    refreshIfStale();
  }

  @Subscribe
  public void onTimeZoneChanged(IntValue newTimeZoneRawOffset) {
    // The event carries the new raw offset; the shifted zone below is built from the default
    // zone's raw offset minus this value.
    int newTimeZoneRawOffsetInt = newTimeZoneRawOffset.getValue();
    k timeZoneUTC = k.a();
    k timeZoneNew = k.b(
        TimeZone.getDefault().getRawOffset() - newTimeZoneRawOffsetInt);
    b_2 now = b_2.a(timeZoneUTC);
    b_2 nowDayStart = now.o();
    b_2 nowNew = now.b(timeZoneNew);
    b_2 nowDayStartNew = nowNew.o().b(timeZoneUTC);
    b_2 nowOld = now.e(newTimeZoneRawOffsetInt);
    // Usage loaded for dayInterval is relabelled with nighttimeInterval, rebased at nowNew,
    // shifted and written to the database. Usage from nowDayStart to now is then reloaded and
    // written to the traffic table.
    t dayInterval = new t(nowDayStartNew, now);
    t nighttimeInterval = new t(nowDayStart, nowOld);
    UsageMap map = loadUsage(dayInterval).withInterval(nighttimeInterval);
    map = rebaseUsage(map, nowNew.l());
    t interval = map.getInterval();

    // Shift the interval by the offset before writing it to the database.
    map = map.withInterval(new t(interval.f() + newTimeZoneRawOffsetInt,
        interval.g() + newTimeZoneRawOffsetInt));
    writeToDatabase(map);

    map = loadUsage(new t(nowDayStart, now));
    writeUsage(map, writer);
  }

  public UsageMap rebaseUsage(UsageMap source, long origin) {
    return UsageMap.adjust(writer.getDayAdjustment(origin), source, clock);
  }

  /**
   * Synchronized, as refreshAll is, so overlapping refreshes run one at a time.
   */
  private synchronized void refreshSince(long startTime) {
    b_2 dateTime = new b_2(startTime);
    dateTime = dateTime.o();
    UsageMap fromDatabase = loadUsage(new t(dateTime.l(), startTime));
    UsageMap rebased = rebaseUsage(fromDatabase, startTime);
    // The table gets the loaded usage as is; only the database gets the rebased copy.
    writeUsage(fromDatabase, writer);
    writeToDatabase(rebased);
  }

  private void writeUsage(UsageMap fromDatabase, RowWriter writer) {
    t interval = fromDatabase.getInterval();
    Iterable<ContentValues> newEntries =
        fi.a(fromDatabase.getEntries().entrySet(),
            new UsageRowFunction(this, interval));
    writer.write(newEntries);
  }

  public synchronized void refreshAll() {
    refreshSince(s.a().l());
  }

  public final synchronized void refreshIfStale() {
    // -1 is the default when no refresh time has been stored yet, as on first run.
    long lastUpdateTime = prefs.getLong("last_updated_time", -1);
    b_2 currentTime = b_2.n();
    if (!currentTime.d(30).a(lastUpdateTime)) {
      refreshAll();
      // The time is stored only after refreshAll returns, so a refresh that throws keeps the old
      // time and is tried again on the next call.
      prefs.edit().putLong("last_updated_time", currentTime.l()).apply();
    }
  }

  public final void refreshRange(b_2 from, b_2 to) {
    t interval = new t(from, to);
    // Unlike refreshSince, this writes to the database only, with no rebasing and no table rows.
    UsageMap rawTraffic = loadUsage(interval);
    writeToDatabase(rawTraffic);
  }

  /**
   * Validates the usage and writes it to the database.
   */
  protected final void writeToDatabase(UsageMap rawTraffic) {
    // Rows are built from the validated entries, but SnapshotRowFunction is also given the
    // unvalidated map.
    UsageMap validated = UsageMap.validated(rawTraffic, clock);
    Iterable<ContentValues> newEntries =
        fi.a(validated.getEntries().entrySet(),
            new SnapshotRowFunction(this, rawTraffic));
    store.write(newEntries);
  }

  protected final UsageMap loadUsage(t interval) {
    UsageMap result;
    try {
      result = source.loadUsage(interval);
    } catch (SecurityException e) {
      // A SecurityException from the store yields an empty map over the requested interval, so
      // callers carry on with the same range.
      result = new UsageMap(new HashMap<>(), interval);
    }
    return result;
  }

  public boolean isUsageAvailable(t timeRange) {
    return false;
  }
}
