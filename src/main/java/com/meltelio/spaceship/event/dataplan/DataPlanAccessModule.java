/*
 * Exposes the stored data plan to React Native JavaScript under the name "DataPlanAccess": it
 * reports whether a plan exists, hands save requests to background tasks, clears the plan, and
 * builds a map describing the current plan. Saves run through a lazily resolved executor, while
 * reads and removal go straight to the injected DataPlanSettings. The settings and executor must
 * be injected before any bridge method is called, which the constructor does.
 */
package com.meltelio.spaceship.event.dataplan;

import android.content.Context;

import com.facebook.inject.ContextInjector;
import com.facebook.inject.HasContext;
import com.facebook.inject.Lazy;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.ultralight.Inject;
import com.facebook.ultralight.UltralightConfig;
import com.google.common.base.Optional;
import com.meltelio.spaceship.event.EventModule;
import com.meltelio.utils.LocalizedPeriodFormatter;
import com.meltelio.utils.MobileUtilsImpl;
import com.meltelio.utils.UtilsModule;

import java.text.DecimalFormat;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

import org.joda.time.Days;
import org.joda.time.DurationFieldType;

public class DataPlanAccessModule extends ReactContextBaseJavaModule implements HasContext {

  private static final DecimalFormat decimalFormat = new DecimalFormat("0.#");

  /**
   * Lazy, so the ExecutorService is resolved only when the first save is requested.
   */
  @Inject Lazy<ExecutorService> executor;

  @Inject DataPlanSettings settings;

  private final Lazy<LocalizedPeriodFormatter> periodFormatter;

  private Context context;

  /**
   * Absent until isIndia first runs, then holds the answer for the life of the module.
   */
  private Optional<Boolean> cachedIsIndia = Optional.<Boolean>absent();

  private final String carrierCountry;

  /**
   * The order matters: context is assigned first because the next line and getContext read it, and
   * injection happens before periodFormatter is built from this module.
   */
  public DataPlanAccessModule(ReactApplicationContext reactContext) {
    super(reactContext);
    this.context = reactContext.getApplicationContext();
    carrierCountry = new MobileUtilsImpl(this.context).getCarrierCountry();
    injectMembers(reactContext, this);
    periodFormatter = new PeriodFormatterProvider(this);
  }

  /**
   * With Ultralight enabled, the two fields are filled by calling the EventModule and UtilsModule
   * accessors with the context's injector; otherwise injection is delegated to
   * ContextInjector.injectComponent.
   */
  private static void injectMembers(Context context, DataPlanAccessModule module) {
    if (UltralightConfig.enabled) {
      ContextInjector con = ContextInjector.get(context);
      module.settings = EventModule.$ul_$xXXcom_meltelio_spaceship_event_dataplan_DataPlanSettings$xXXACCESS_METHOD(con);
      module.executor = UtilsModule.$ul_$xXXcom_facebook_inject_Lazy$x3Cjava_util_concurrent_ExecutorService$x3E$xXXACCESS_METHOD(con);
    } else {
      ContextInjector.injectComponent(DataPlanAccessModule.class, module, context);
    }
  }

  /**
   * Package-private entry point used by DataPlanAccessModuleAutoProvider to set both injected
   * fields at once.
   */
  static void setDependencies(DataPlanAccessModule module, DataPlanSettings settings, Lazy<ExecutorService> executor) {
    module.settings = settings;
    module.executor = executor;
  }

  public Context getContext() {
    return context;
  }

  @Override
  public String getName() {
    // JavaScript reaches this module through this exact name, so changing it breaks callers on the
    // script side.
    return "DataPlanAccess";
  }

  @ReactMethod
  public void isDataPlanDefined(Promise promise) {
    // Resolves true only when the settings hold something other than the default plan.
    promise.resolve(!settings.isDefault());
  }

  @ReactMethod
  public void removeDataPlan() {
    // Runs on the calling thread, unlike the two save methods.
    settings.clearDataPlan();
  }

  @ReactMethod
  public void saveDataPlan(String dataCapCycleTimestamp, String dataCapDurationString, double dataCapInMB, boolean isCapUnlimited, boolean planToggleAnswer, int dataPlanDueDate) {
    // The task receives the arguments in a different order than this method does, so the
    // SavePlanTask constructor's parameter order governs any change here.
    executor.get().execute(new SavePlanTask(this, dataCapCycleTimestamp, planToggleAnswer, dataCapDurationString, dataPlanDueDate, isCapUnlimited, dataCapInMB));
  }

  @ReactMethod
  public void saveDataPlanRedesigned(int dataPlanDueDate, String dataCapCycleTimestamp, double dataCapInMB, String dataCapDurationString) {
    executor.get().execute(new SaveRedesignedPlanTask(this, dataCapDurationString, dataCapCycleTimestamp, dataPlanDueDate, dataCapInMB));
  }

  @ReactMethod
  public void getDataPlan(Promise promise) {
    // Resolving null rather than an empty map lets the script side tell "no plan" from a plan with
    // zero values.
    if (settings.isDefault()) {
      promise.resolve((Object) null);
      return;
    }
    boolean isCapUnlimited = settings.isUnlimited();
    WritableMap map = new WritableNativeMap();
    map.putInt("intervalIndex", DataPlanPeriod.fromPeriod(settings.getPeriod()).ordinal());
    // An unlimited plan reports a cap of 0.0, so callers must check isUnlimited before reading
    // dataCap.
    map.putDouble("dataCap", isCapUnlimited ? 0.0 : (double) settings.dataCapBytes());
    map.putBoolean("isUnlimited", isCapUnlimited);
    map.putBoolean("isRecurring", settings.isRecurring());
    map.putString("period", periodFormatter.get().format(settings.getPeriod()));
    // Uses only the days field of the period minus the whole days elapsed since the cycle began;
    // for example, a 30-day period whose cycle started 12 days ago gives 18, and the result goes
    // negative once the cycle has run past its length.
    int diffInDays = settings.getPeriod().get(DurationFieldType.days()) - Days.daysBetween(settings.getCycleStartTime(), org.joda.time.DateTime.now()).getDays();
    map.putInt("daysLeft", diffInDays);
    map.putString("periodInDays", Integer.toString(settings.getPeriod().get(DurationFieldType.days())));
    map.putString("planStartTimeMillis", Long.toString(settings.getPlanStartTime().getMillis()));
    map.putString("cycleStartTimeMillis", Long.toString(settings.getCycleStartTime().getMillis()));
    promise.resolve(map);
  }

  @ReactMethod
  public void shouldShowDataPlanEntryIndia(Promise promise) {
    promise.resolve(isIndia());
  }

  // The carrier country check is computed once and cached.
  private boolean isIndia() {
    if (!cachedIsIndia.isPresent()) {
      // Locale.US keeps upper-casing independent of the device language, so "in" always becomes
      // "IN".
      cachedIsIndia = Optional.of(carrierCountry.toUpperCase(Locale.US).equals("IN"));
    }
    return cachedIsIndia.get().booleanValue();
  }
}
