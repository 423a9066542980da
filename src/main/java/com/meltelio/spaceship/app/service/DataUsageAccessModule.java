/*
 * Exposes data usage queries and a traffic refresh to React Native under the name DataUsageAccess.
 * Five dependencies are set during construction, either from the injector directly or through
 * DataUsageAccessModuleAutoProvider, depending on a config flag. Usage queries build an Interval
 * from millisecond strings, from the data plan settings, or as a window ending now, and hand it
 * with the JavaScript promise to a task run on the injected executor. wasThereDataUsageToday
 * instead answers on the calling thread.
 */
package com.meltelio.spaceship.app.service;

import android.content.Context;

import com.facebook.inject.FbInjector;
import com.facebook.inject.InjectableComponent;
import com.facebook.inject.Lazy;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.ultralight.Inject;
import com.facebook.ultralight.UltralightConfig;
import com.meltelio.network.NetworkModule;
import com.meltelio.network.traffic.DataRefreshManager;
import com.meltelio.network.traffic.DataUsageManager;
import com.meltelio.reactutils.ReactUtils;
import com.meltelio.spaceship.event.EventModule;
import com.meltelio.spaceship.event.UIUpdater;
import com.meltelio.spaceship.event.dataplan.DataPlanSettings;
import com.meltelio.utils.UtilsModule;

import java.util.concurrent.ExecutorService;

import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.Interval;

public class DataUsageAccessModule extends ReactContextBaseJavaModule implements InjectableComponent {
  /**
   * Wrapped in Lazy so the UI updater is built only when flushTrafficLogger first needs it.
   */
  @Inject Lazy<UIUpdater> uiUpdater;
  @Inject DataPlanSettings dataPlanSettings;
  @Inject ExecutorService executorService;
  @Inject DataUsageManager dataUsageManager;
  @Inject DataRefreshManager dataRefreshManager;

  public DataUsageAccessModule(ReactApplicationContext reactContext) {
    super(reactContext);
    inject(reactContext, this);
  }

  private static void inject(Context context, DataUsageAccessModule module) {
    // Both branches assign the same five fields; the fallback goes through the auto provider,
    // which calls setDependencies.
    if (UltralightConfig.enabled) {
      FbInjector injector = FbInjector.get(context);
      module.uiUpdater = EventModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_meltelio_spaceship_event_UIUpdater$x3E$xXXACCESS_METHOD(injector);
      module.dataPlanSettings = EventModule.$ul_$xXXcom_meltelio_spaceship_event_dataplan_DataPlanSettings$xXXACCESS_METHOD(injector);
      module.executorService = UtilsModule.$ul_$xXXjava_util_concurrent_ExecutorService$xXXACCESS_METHOD(injector);
      module.dataUsageManager = NetworkModule.$ul_$xXXcom_meltelio_network_traffic_DataUsageManager$xXXACCESS_METHOD(injector);
      module.dataRefreshManager = NetworkModule.$ul_$xXXcom_meltelio_network_traffic_DataRefreshManager$xXXACCESS_METHOD(injector);
    } else {
      new DataUsageAccessModuleAutoProvider().inject(module);
    }
  }

  /**
   * Package-level setter that the auto provider uses to assign every injected field in one call.
   */
  static void setDependencies(DataUsageAccessModule instance, Lazy<UIUpdater> uiUpdater, DataPlanSettings dataPlanSettings, ExecutorService executorService, DataUsageManager dataUsageManager, DataRefreshManager dataRefreshManager) {
    instance.uiUpdater = uiUpdater;
    instance.dataPlanSettings = dataPlanSettings;
    instance.executorService = executorService;
    instance.dataUsageManager = dataUsageManager;
    instance.dataRefreshManager = dataRefreshManager;
  }

  @Override
  public String getName() {
    return "DataUsageAccess";
  }

  @ReactMethod
  public void flushTrafficLogger() {
    // When manuallyRefresh returns false, the UI is told straight away that traffic data was
    // refreshed. When it returns true, no notification is sent from here.
    if(!dataRefreshManager.manuallyRefresh()) {
      uiUpdater.get().onTrafficRefreshed();
    }
  }

  /**
   * Runs a total usage query for the interval on the executor.
   *
   * @param interval The interval over which to query usage.
   * @param promise Receives the result
   */
  private void queryUsageForInterval(
      final Interval interval, Promise promise) {
    // The promise is handed to the task, and this method returns without waiting for the query to
    // finish.
    executorService.execute(new GetDataUsageTask(this, interval, promise));
  }

  /**
   * Queries total usage in an interval starting at fromTime_millis and ending at toTime_millis.
   * When toTime_millis is null, the data plan interval is used instead.
   *
   * @param fromTime_millis The start time of the interval, as in Date.getTime()
   * @param toTime_millis The end time of the interval, as in Date.getTime()
   * @param promise Receives the result
   */
  @ReactMethod
  public void getTotalUsageForInterval(String fromTime_millis, String toTime_millis,
      Promise promise) {
    // Only toTime_millis is null-checked. When it is null, fromTime_millis is ignored and the
    // current data plan interval is queried.
    if (toTime_millis != null) {
      queryUsageForInterval(ReactUtils.getIntervalFromMillisStrings(fromTime_millis, toTime_millis), promise);
    } else {
      queryUsageForInterval(dataPlanSettings.getInterval(), promise);
    }
  }

  @ReactMethod
  public void getLast7DaysUsage(Promise promise) {
    // The interval is exactly seven days long and ends now; e.g. called on a Friday at 15:30, it
    // covers the previous Friday at 15:30 up to now, not seven calendar days.
    queryUsageForInterval(new Interval(Duration.standardDays(7), DateTime.now()), promise);
  }

  // Get the usage for every app in the interval
  private void queryAppUsageForInterval(final Interval interval, Promise promise) {
    // Same executor handoff as queryUsageForInterval, but with GetDataUsageMapTask.
    executorService.execute(new GetDataUsageMapTask(this, interval, promise));
  }

  @ReactMethod
  public void getAllAppsWithUsageForInterval(String fromTime_millis, String toTime_millis,
      Promise promise) {
    // Same null rule as getTotalUsageForInterval: a null end time falls back to the data plan
    // interval.
    if (toTime_millis != null) {
      queryAppUsageForInterval(ReactUtils.getIntervalFromMillisStrings(fromTime_millis, toTime_millis), promise);
    } else {
      queryAppUsageForInterval(dataPlanSettings.getInterval(), promise);
    }
  }

  @ReactMethod
  public void wasThereDataUsageToday(Promise promise) {
    DateTime now = DateTime.now();
    // Today runs from midnight in the default time zone up to now; e.g. at 09:15 it spans 00:00 to
    // 09:15.
    Interval today = new Interval(now.withTimeAtStartOfDay(), now);
    // Runs on the calling thread rather than the executor, and resolves true for any nonzero byte
    // count.
    promise.resolve(dataUsageManager.getBytesUsedInInterval(today) != 0);
  }
}
