/*
 * Abstract upload task that subclasses supply with a map from LogSource to logger through
 * getEventsToLog. runTask keeps only the enabled sources and dispatches each one with its own
 * AnalyticsLogCallback. It then records the upload time and flushes the StatsRegistry. The network
 * callbacks pass the connection type and the current battery status to shouldRun and call runTask
 * only when it returns true. runTask is synchronized, so triggers on one instance never overlap.
 */
package com.meltelio.scheduling;

import android.content.Context;

import com.facebook.analytics2.logger.bd;
import com.facebook.inject.i;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.fi;
import com.meltelio.analytics.logging.AnalyticsEventFactory;
import com.meltelio.client.MeltelioClient;
import com.meltelio.network.NetworkChangeListener;
import com.meltelio.stats.LogSource;
import com.meltelio.stats.StatsRegistry;
import com.meltelio.stats.dispatch.EventDispatcher;
import com.meltelio.utils.NetworkType;

import java.io.IOException;

public abstract class AnalyticsScheduledTask extends NetworkScheduledTask implements NetworkChangeListener {

  private static final org.a.a.m interval2 = org.a.a.m.b(12L);
  private final Context context;
  final i<AnalyticsEventFactory> analyticsLoggerProvider;
  final i<com.facebook.analytics2.logger.f> loggerProvider;
  private final i<StatsRegistry> statsProvider;

  public AnalyticsScheduledTask(Context context, MeltelioClient client, i<AnalyticsEventFactory> analyticsLoggerProvider, i<com.facebook.analytics2.logger.f> loggerProvider, String key, i<StatsRegistry> statsProvider) {
    // The single-interval parent constructor is used, so interval2 applies to non-Wi-Fi networks
    // and Wi-Fi gets LastUploadScheduledTask's zero-second default. On Wi-Fi, any stored upload
    // time that lies in the past therefore passes the time check.
    super(context, key, client, interval2);
    this.context = context;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
    this.loggerProvider = loggerProvider;
    this.statsProvider = statsProvider;
  }


  @Override
  public final synchronized void runTask() {
    final ImmutableMap<LogSource, com.facebook.analytics2.logger.c_2> loggerMap = getEventsToLog();
    // The map is fetched once, and each callback receives that same map, so a source and its
    // logger stay consistent for the whole run.
    final Iterable<LogSource> sources = filterEnabled(loggerMap.keySet());
    for (final LogSource source : sources) {
      try {
        EventDispatcher.dispatch(source, org.a.a.m.a(1L), new AnalyticsLogCallback(this, loggerMap, source));
      } catch (IOException e) {
        // An IOException is rethrown unchecked. This ends the loop, so later sources are skipped
        // and markUploaded never runs, leaving the previous upload time in place.
        throw new RuntimeException(e);
      }
    }
    // The time is stored only after every source has been dispatched, and the next time check
    // counts from here.
    markUploaded();
    statsProvider.a().flush();
  }

  private Iterable<LogSource> filterEnabled(Iterable<LogSource> input) {
    return fi.c(input, new ActiveSourceFilter(this));
  }

  protected abstract ImmutableMap<LogSource, com.facebook.analytics2.logger.c_2> getEventsToLog();

  /**
   * Helpers for building getEventsToLog values. createClientEvent passes bd.CLIENT_EVENT and two
   * fixed flags, while createEvent uses the two-argument form.
   */
  protected static com.facebook.analytics2.logger.c_2 createClientEvent(String marker, String eventName) {
    return com.facebook.analytics2.logger.c_2.a(marker, eventName, false, bd.CLIENT_EVENT, true);
  }

  protected static com.facebook.analytics2.logger.c_2 createEvent(String marker, String eventName) {
    return com.facebook.analytics2.logger.c_2.a(marker, eventName);
  }

  @Override
  public final void onConnected() {
    // Any connection reported through onConnected is treated as MOBILE_OTHER, so it is gated by
    // interval2. The battery status is read at callback time.
    boolean canRun = shouldRun(NetworkType.MOBILE_OTHER, BatteryStatus.getBatteryStatus(context));
    if (canRun) {
      runTask();
    }

  }

  @Override
  public final void onWifiConnected() {
    boolean canRun = shouldRun(NetworkType.WIFI, BatteryStatus.getBatteryStatus(context));
    if (canRun) {
      runTask();
    }
  }

  @Override
  public final boolean isListening() {
    return false;
  }

  /**
   * Disconnects and other network changes start nothing.
   */
  @Override
  public final void onDisconnected() {
  }

  @Override
  public final void onChanged() {
  }

}
