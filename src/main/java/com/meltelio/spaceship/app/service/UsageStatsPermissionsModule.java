/*
 * Exposes usage-stats permission state and navigation to React Native JavaScript under the name
 * "UsageStatsPermissions". Most methods answer a yes/no question by combining Android version
 * checks, whether traffic collection uses network stats, and whether usage-stats access is already
 * approved. A private SharedPreferences file keeps two values across launches: the data-center
 * card flag and a count, capped at 2, of visits to the settings page. That count doubles as the
 * interstitial screen level. Sending the user to settings also schedules a delayed permission
 * check and logs two sampled analytics events.
 */
package com.meltelio.spaceship.app.service;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.facebook.analytics2.logger.Analytics2Logger;
import com.facebook.analytics2.logger.EventBuilder;
import com.facebook.analytics2.logger.EventConfig;
import com.facebook.content.ContentModule;
import com.facebook.content.SecureContextHelper;
import com.facebook.inject.FbInjector;
import com.facebook.inject.InjectableComponent;
import com.facebook.inject.Lazy;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.ultralight.Inject;
import com.facebook.ultralight.UltralightConfig;
import com.facebook.ultralight.EmptyProvider;
import com.google.common.collect.Lists;
import com.meltelio.client.MeltelioClientModule;
import com.meltelio.network.NetworkModule;
import com.meltelio.network.traffic.TrafficCollectionMethodManager;
import com.meltelio.spaceship.common.CommonModule;
import com.meltelio.spaceship.common.GeneralSettings;
import com.meltelio.spaceship.common.SpaceshipUsageStatsUtils;
import com.meltelio.spaceship.experiments.SpaceshipExperimentResultManager;
import com.meltelio.spaceship.experiments.SpaceshipExperimentsModule;
import com.meltelio.utils.AndroidVersionUtils;
import com.meltelio.utils.UsageStatsUtils;
import com.meltelio.utils.UtilsModule;
import com.meltelio.utils.VersionSupport;

import javax.inject.Provider;

public class UsageStatsPermissionsModule extends ReactContextBaseJavaModule implements InjectableComponent {
    private static final EventConfig interstitialAllowEvent = EventConfig.create("onv_spaceship", "onv_ui_interstitial_allow_clicked", true);
    private static final EventConfig takeToUstSettingsEvent = EventConfig.create("onv_spaceship", "onv_take_to_ust_settings", true);
    private static final EventConfig ustOverlayCreatedEvent = EventConfig.create("onv_spaceship", "onv_ust_overlay_created", true);
    @Inject
    private Lazy<Analytics2Logger> analyticsLogger;
    /**
     * Holds a placeholder until injection replaces it; volatile makes the replacement visible to
     * whichever thread later calls get().
     */
    @Inject
    volatile Provider<GeneralSettings> generalSettings = EmptyProvider.create();
    @Inject
    Lazy<SecureContextHelper> secureContextHelper;
    final Context reactContext;
    @Inject
    private Lazy<SpaceshipExperimentResultManager> experimentResultManager;
    /**
     * Backed by the private "usage_stats_permissions" file and holds the settings-access counter
     * and the data-center card flag.
     */
    private final SharedPreferences preferences;
    @Inject
    private TrafficCollectionMethodManager trafficCollectionManager;
    @Inject
    Lazy<SpaceshipUsageStatsUtils> usageStatsUtils;
    @Inject
    private Lazy<VersionSupport> versionSupport;

    public UsageStatsPermissionsModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
        // Fills every @Inject field before any React method can use them.
        injectDependencies(reactContext, this);
        this.preferences = reactContext.getSharedPreferences("usage_stats_permissions", Context.MODE_PRIVATE);
    }

    @ReactMethod
    public void getSingleScreenUstPopup(Promise promise) {
        GeneralSettings settings = this.generalSettings.get();
        // True only on Marshmallow, when traffic is not collected through network stats, and while
        // usage stats are still unapproved, that is, when the popup is still needed.
        boolean canAccessUsageStats = (AndroidVersionUtils.isAndroidMarshmallow() && !this.trafficCollectionManager.isUsingNetworkStats()) && !UsageStatsUtils.isUsageStatsApproved(this.reactContext);
        // Users whose settings report an initial major version of 43 or more get the experiment's
        // popup group; all others, for example 42, get "none".
        if (canAccessUsageStats && settings.isInitialMajorVersionGreaterEqual(43)) {
            promise.resolve(this.experimentResultManager.get().marshmallowUstPopupDialogExperimentGroup());
        } else {
            promise.resolve("none");
        }
    }

    /**
     * Under Ultralight each dependency is fetched from the FbInjector one by one. Otherwise a new
     * UsageStatsPermissionsModuleAutoProvider injects them all through setDependencies. The secure
     * context helper lambda calls ContentModule.getSecureContextHelper on each get().
     */
    private static void injectDependencies(Context context, UsageStatsPermissionsModule module) {
        if (UltralightConfig.enabled) {
            FbInjector injector = FbInjector.get(context);
            module.generalSettings = CommonModule.$ul_$xXXjavax_inject_Provider$x3Ccom_meltelio_spaceship_common_GeneralSettings$x3E$xXXACCESS_METHOD(injector);
            module.analyticsLogger = MeltelioClientModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_facebook_analytics2_logger_Analytics2Logger$x3E$xXXACCESS_METHOD(injector);
            module.secureContextHelper = () -> ContentModule.getSecureContextHelper(injector);
            module.trafficCollectionManager = NetworkModule.$ul_$xXXcom_meltelio_network_traffic_TrafficCollectionMethodManager$xXXACCESS_METHOD(injector);
            module.versionSupport = UtilsModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_meltelio_utils_VersionSupport$x3E$xXXACCESS_METHOD(injector);
            module.usageStatsUtils = CommonModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_meltelio_spaceship_common_SpaceshipUsageStatsUtils$x3E$xXXACCESS_METHOD(injector);
            module.experimentResultManager = SpaceshipExperimentsModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_meltelio_spaceship_experiments_SpaceshipExperimentResultManager$x3E$xXXACCESS_METHOD(injector);
        } else {
            new UsageStatsPermissionsModuleAutoProvider().inject(module);
        }
    }

    /**
     * Parameters are raw Provider and Lazy types, so the compiler does not catch a swapped
     * argument; callers must keep this order.
     */
    static void setDependencies(UsageStatsPermissionsModule instance, Provider generalSettings, Lazy analyticsLogger, Lazy secureContextHelper, TrafficCollectionMethodManager trafficCollectionMethodManager, Lazy versionSupport, Lazy usageStatsUtils, Lazy experimentResultManager) {
        instance.generalSettings = generalSettings;
        instance.analyticsLogger = analyticsLogger;
        instance.secureContextHelper = secureContextHelper;
        instance.trafficCollectionManager = trafficCollectionMethodManager;
        instance.versionSupport = versionSupport;
        instance.usageStatsUtils = usageStatsUtils;
        instance.experimentResultManager = experimentResultManager;
    }

    private Context getReactContext() {
        return this.reactContext;
    }

    /**
     * Defaults to 0 when the key has never been written.
     */
    private int getSettingsAccessCount() {
        return this.preferences.getInt("number_settings_access_key", 0);
    }

    private void incrementSettingsAccessCount() {
        int newValue = getSettingsAccessCount() + 1;
        // Clamped so the stored value runs 0, 1, 2. For example, a third visit reads 2, adds 1 to
        // get 3, and stores 2 again.
        if (newValue > 2) {
            newValue = 2;
        }
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so later reads in this process see the new value.
        this.preferences.edit().putInt("number_settings_access_key", newValue).apply();
    }

    @Override
    public String getName() {
        return "UsageStatsPermissions";
    }

    @ReactMethod
    public void isPermissionGranted(Promise promise) {
        promise.resolve(Boolean.valueOf(UsageStatsUtils.isUsageStatsApproved(getReactContext())));
    }

    @ReactMethod
    public void shouldRequestPermission(Promise promise) {
        promise.resolve(Boolean.valueOf(SpaceshipUsageStatsUtils.shouldRequestPermission(this.trafficCollectionManager, getReactContext())));
    }

    @ReactMethod
    public void shouldRequestOptionalPermission(Promise promise) {
        // Same test as the single-screen popup, but from Lollipop upward and without the
        // version-43 settings check.
        promise.resolve(Boolean.valueOf((AndroidVersionUtils.isAndroidLollipopOrAbove() && !this.trafficCollectionManager.isUsingNetworkStats()) && !UsageStatsUtils.isUsageStatsApproved(getReactContext())));
    }

    @ReactMethod
    public void shouldDisplayLollipopContent(Promise promise) {
        promise.resolve(Boolean.valueOf(AndroidVersionUtils.isAndroidLollipop()));
    }

    @ReactMethod
    public void shouldDisplayPastUsageContent(Promise promise) {
        promise.resolve(Boolean.valueOf(this.versionSupport.get().shouldLookAtPastData()));
    }

    @ReactMethod
    public void setShouldShowDataCenterCard(boolean shouldShow) {
        this.preferences.edit().putBoolean("should_show_card", shouldShow).apply();
    }

    @ReactMethod
    public void getShouldShowDataCenterCard(Promise promise) {
        // Defaults to true, but is also ANDed with missing approval and a Marshmallow device, so
        // approval hides the card even when the stored flag is true.
        promise.resolve(Boolean.valueOf(this.preferences.getBoolean("should_show_card", true) && !UsageStatsUtils.isUsageStatsApproved(getReactContext()) && AndroidVersionUtils.isAndroidMarshmallow()));
    }

    @ReactMethod
    public void getInterstitialScreenLevel(Promise promise) {
        // Vibrates only for the "default_vibration" interstitial type and only after at least one
        // settings visit, posting InterstitialVibrationRunnable 400 ms later on the calling
        // thread's Looper.
        if (this.experimentResultManager.get().getInterstitialType().equals("default_vibration") && getSettingsAccessCount() > 0) {
            new Handler().postDelayed(new InterstitialVibrationRunnable(this), 400);
        }
        // The level is the settings-access count, from 0 to 2.
        promise.resolve(Integer.valueOf(getSettingsAccessCount()));
    }

    @TargetApi(21)
    @ReactMethod
    public void takeToPermissionsPage(Promise promise) {
        // Without an activity nothing is counted, opened or logged.
        if (getCurrentActivity() == null) {
            promise.reject("ACTIVITY_NULL", "Cannot go to permission page, because the current activity is null");
            return;
        }
        // Counted before navigating, so the next getInterstitialScreenLevel already reflects this
        // visit.
        incrementSettingsAccessCount();
        // Passes a one-element listener list whose listener shares the same secure context helper
        // and context.
        UsageStatsUtils.takeToPermissionPage(Lists.newArrayList(new UsageStatsUtils.OnNavigationToUstPermissionPage[]{new UstPermissionPageNavigationListener(this.secureContextHelper.get(), this.reactContext)}), this.reactContext, this.secureContextHelper.get());
        // The promise resolves true right after scheduling, without waiting for the user's choice
        // on the settings page.
        scheduleStateRefresh();
        promise.resolve(Boolean.valueOf(true));
        // Each event is logged only when sampled; the second records the Allow button of the
        // usage-stats request dialog.
        EventBuilder event = this.analyticsLogger.get().createEvent(takeToUstSettingsEvent);
        if (event.isSampled()) {
            event.addStringParameter("source", "ui");
            event.log();
        }
        event = this.analyticsLogger.get().createEvent(interstitialAllowEvent);
        if (event.isSampled()) {
            event.addStringParameter("dialog_name", "usage_stats_request_dialog");
            event.addStringParameter("dialog_button_name", "Allow");
            event.log();
        }
    }

    private void scheduleStateRefresh() {
        Handler handler = new Handler();
        // Runs PermissionCheckRunnable 500 ms later and also hands it the same Handler.
        handler.postDelayed(new PermissionCheckRunnable(this, handler), 500);
    }
}
