/*
 * Bridges Android usage-stats permission checks to React Native JavaScript under the name
 * UsageStatsPermissions. The constructor keeps the application context and then fills the injected
 * fields, which every @ReactMethod reads. The query methods each resolve their promise with a
 * boolean built from Android version checks, the traffic collection method and the current
 * permission state. takeToPermissionsPage opens the usage-access settings screen, schedules a
 * delayed check through a Handler and logs two sampled analytics events.
 */
package com.meltelio.spaceship.app.service;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Handler;

import com.facebook.analytics2.logger.Analytics2Logger;
import com.facebook.analytics2.logger.EventBuilder;
import com.facebook.analytics2.logger.EventConfig;
import com.facebook.inject.FbInjector;
import com.facebook.inject.InjectableComponentWithContext;
import com.facebook.inject.InjectionContext;
import com.facebook.inject.InjectorLike;
import com.facebook.inject.Lazy;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.ultralight.Inject;
import com.facebook.ultralight.UltralightMode;
import com.meltelio.spaceship.app.UstDynamicPermissionOverlayActivity;
import com.meltelio.traffic.CollectionMethodManager;
import com.meltelio.traffic.usage.TrafficPolicy;
import com.meltelio.usagestats.PermissionUtils;
import com.meltelio.usagestats.UsageStatsModule;
import com.meltelio.utils.ActivityLauncher;
import com.meltelio.utils.AndroidVersion;
import com.meltelio.utils.DeviceInfo2;
import com.meltelio.utils.TimeZoneState;

public class UsageStatsPermissionsModule extends ReactContextBaseJavaModule implements InjectableComponentWithContext {

  private static final EventConfig TAKE_TO_SETTINGS_CONFIG =
      EventConfig.create("onv_spaceship", "onv_take_to_ust_settings", true);

  private static final EventConfig UST_ALLOW_BUTTON_CLICK =
      EventConfig.create("onv_spaceship", "onv_ui_interstitial_allow_clicked", true);

  private InjectionContext $ul_mInjectionContext;

  @Inject
  private Lazy<Analytics2Logger> mAnalytics2Logger;

  @Inject
  private CollectionMethodManager mTrafficCollectionMethodManager;

  @Inject
  private Lazy<TimeZoneState> mVersionSupport;

  @Inject
  Lazy<PermissionUtils> mUsageStatsUtils;

  final Context mContext;

  /**
   * Uses $ul_staticInjectMe, which assigns each field directly, when
   * UltralightMode.useStaticInjection is set; otherwise it hands this instance to the injector's
   * generic inject for this class.
   */
  private static final void $ul_injectMe(Context context, UsageStatsPermissionsModule usageStatsModule)
  {
    if (UltralightMode.useStaticInjection) {
      $ul_staticInjectMe(FbInjector.get(context), usageStatsModule);
      return;
    }

    FbInjector.inject(UsageStatsPermissionsModule.class, usageStatsModule, context);
  }

  public static final void $ul_staticInjectMe(InjectorLike context, UsageStatsPermissionsModule usageStatsModule)
  {
    usageStatsModule.mAnalytics2Logger = DeviceInfo2.getAnalytics2LoggerLazy(context);
    usageStatsModule.mTrafficCollectionMethodManager = CollectionMethodManager.getCollectionMethodManager(context);
    usageStatsModule.mVersionSupport = DeviceInfo2.getTimeZoneStateLazy(context);
    usageStatsModule.mUsageStatsUtils = UsageStatsModule.getProvider(context);

  }

  public UsageStatsPermissionsModule(ReactApplicationContext reactApplicationContext) {
    super(reactApplicationContext);
    mContext = reactApplicationContext;
    $ul_injectMe(reactApplicationContext, this);
  }

  private Context getContext() {
    return mContext;
  }

  @Override
  public String getName() {
    return "UsageStatsPermissions";
  }

  @ReactMethod
  public void isPermissionGranted(Promise promise) {
    promise.resolve(PermissionUtils.hasPermission(getContext()));
  }

  @ReactMethod
  public void shouldRequestPermission(Promise promise) {
    promise.resolve(TrafficPolicy.shouldBlock(mTrafficCollectionMethodManager, getContext()));
  }

  @ReactMethod
  public void shouldRequestOptionalPermission(Promise promise) {
    // True only when all three hold: the Android version supports the optional permission, traffic
    // is not collected through the network stats manager, and the permission is missing.
    promise.resolve(AndroidVersion.isOptionalPermissionSupported() &&
        !mTrafficCollectionMethodManager.isNetworkStatsManager() &&
        !PermissionUtils.hasPermission(getContext())); // Do nothing if the permission is already granted
  }

  @ReactMethod
  public void shouldDisplayLollipopContent(Promise promise) {
    promise.resolve(AndroidVersion.isLollipopOrLater());
  }

  @ReactMethod
  public void shouldDisplayPastUsageContent(Promise promise) {
    promise.resolve(mVersionSupport.get().isPastUsageAvailable());
  }

  @ReactMethod
  public void shouldShowPermissionBell(Promise promise) {
    // Same three-part rule as shouldRequestOptionalPermission, but gated on the permission-bell
    // version check instead.
    promise.resolve(AndroidVersion.isPermissionBellSupported() &&
        !mTrafficCollectionMethodManager.isNetworkStatsManager() &&
        !PermissionUtils.hasPermission(mContext)); // Do nothing if the permission is already granted
  }

  @ReactMethod
  @TargetApi(21)
  public void takeToPermissionsPage(Promise promise) {
    // Rejects with code ACTIVITY_NULL when there is no current activity, and in that case nothing
    // is opened, scheduled or logged.
    if (getCurrentActivity() == null) {
      promise.reject("ACTIVITY_NULL", "Cannot go to permission page, because the current activity is null");
    } else {
      // The promise resolves true once the launch and the delayed check are set up, before the
      // user has acted on the settings screen.
      PermissionUtils.openUsageSettings(new ActivityLauncher(mContext, UstDynamicPermissionOverlayActivity.class));
      periodicallyCheckForPermissionChanges();
      promise.resolve(true);

      // Each event is filled in and logged only when the logger samples it; unsampled events are
      // dropped.
      EventBuilder takeToSettingsEvent = mAnalytics2Logger.get().newEvent(TAKE_TO_SETTINGS_CONFIG);
      if (takeToSettingsEvent.isSampled()) {
        takeToSettingsEvent.addStringParameter("source", "ui");
        takeToSettingsEvent.log();
      }

      EventBuilder allowClickEvent = mAnalytics2Logger.get().newEvent(UST_ALLOW_BUTTON_CLICK);
      if (allowClickEvent.isSampled()) {
        allowClickEvent.addStringParameter("dialog_name", "usage_stats_request_dialog");
        allowClickEvent.addStringParameter("dialog_button_name", "Allow");
        allowClickEvent.log();
      }
    }
  }

  private void periodicallyCheckForPermissionChanges() {
    // The no-argument Handler binds to the calling thread's Looper, so UsageStatsLaunchRunnable
    // runs on that thread 500 ms later and receives both this module and the handler.
    final Handler handler = new Handler();
    handler.postDelayed(new UsageStatsLaunchRunnable(this,handler), 500);
  }
}
