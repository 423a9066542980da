/*
 * Hosts the React Native app SPApp and ties native services to its lifecycle. onCreate injects
 * dependencies, builds launch props from the intent and the saved ignore_intent flag, loads the
 * app and records the intent. onResume and onPause move the VPN connection manager, lifecycle
 * tracker and app-state logger between foreground and background, and onResume may ask for the
 * overlay permission. One ReactInstanceManager is shared through ReactInstanceHolder across
 * activity instances and cleared in onDestroy. Phone permission results are logged and can lead to
 * a rationale or settings dialog.
 */
package com.meltelio.spaceship.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.WindowManager;

import com.facebook.analytics2.logger.EventBuilder;
import com.facebook.analytics2.logger.EventConfig;
import com.facebook.R;
import com.facebook.catalyst.shell.FbReactActivity;
import com.facebook.fbreact.bundle.JSBundleLoaderBuilder;
import com.facebook.inject.FbInjector;
import com.facebook.inject.InjectorLike;
import com.facebook.inject.Lazy;
import com.facebook.react.CompositeReactPackage;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JSBundleLoader;
import com.facebook.react.common.build.ReactBuildConfig;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.ultralight.Inject;
import com.facebook.ultralight.UltralightConfig;
import com.meltelio.analytics.LifecycleTracker;
import com.meltelio.analytics.logging.AnalyticsLogger;
import com.meltelio.analytics.logging.StructuredEvent;
import com.meltelio.startup.StartupTracker;
import com.meltelio.network.NetworkModule;
import com.meltelio.network.traffic.TrafficCollectionMethodManager;
import com.meltelio.traffic.usage.TrafficPolicy;
import com.meltelio.utils.PermissionType;
import com.meltelio.utils.PermissionUtils;
import com.meltelio.vpn.remote.AppRoutingManager;

import javax.annotation.Nullable;

public class SpaceshipReactActivity extends FbReactActivity {
  /**
   * Bundle key under which ignoreIntent survives recreation; it is written in onSaveInstanceState
   * and read back in onCreate.
   */
  private final static String ignoreIntentKey = "ignore_intent";
  /**
   * Config for the app-open event that logAppOpen builds on every resume.
   */
  private final static EventConfig appOpenLogger = EventConfig.create("onv_spaceship", "onv_app_open");

  @Inject
  private Lazy<AppRoutingManager> vpnRemoteProvider;
  @Inject
  private TrafficCollectionMethodManager trafficMonitor;
  /**
   * Assigned only by getReactPackage; while it is null, handleIntent skips the lifecycle module.
   */
  @Nullable
  private ReactLifecycleModuleProvider reactDelegate;
  /**
   * Latest intent from onCreate or onNewIntent; getReactPackage passes it to the package and
   * logAppOpen reads its extras.
   */
  @Nullable
  private Intent currentIntent;
  /**
   * Set to true by markIntentIgnored or by restored state, and saved so that a recreated activity
   * passes true to buildLaunchBundle.
   */
  private boolean ignoreIntent = false;

  @Inject
  private AnalyticsLogger analyticsLogger;

  @Inject
  private SpaceshipDependencies spaceshipManager;

  public SpaceshipReactActivity() {
    super();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    StartupTracker.onActivityCreated();

    // Injection must run before the next line's first use of spaceshipManager; until then every
    // @Inject field is null.
    SpaceshipReactActivity.injectMembers(this, this);

    spaceshipManager.getLocalizationManager().init();

    final Intent intent = getIntent();
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      // Lay the content out behind the status bar
      getWindow().getDecorView().setSystemUiVisibility(
          View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    // Example: a first launch has no saved state, so this is false; after markIntentIgnored and a
    // rotation the restored bundle yields true. This local shadows the field until it is copied
    // below.
    boolean ignoreIntent = null != savedInstanceState && savedInstanceState.getBoolean(ignoreIntentKey, false);
    Bundle props = spaceshipManager.getDataUsageManager().buildLaunchBundle(intent, ignoreIntent);
    // The launch props travel on the intent itself, under the initial_props extra.
    intent.putExtra("initial_props", props);
    this.ignoreIntent = ignoreIntent;
    // currentIntent is set before loadApp because getReactPackage reads it whenever a package is
    // built.
    this.currentIntent = intent;

    loadApp("SPApp");
    // Sends the same intent to common utils, and also to the lifecycle module if a package already
    // exists.
    handleIntent(intent);
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

    com.facebook.analytics.appstatelogger.AppStateLogger.notifyActivityCreated(this);
    LifecycleTracker.getInstance().start();

    // The activity is attached to common utils only after the app is loaded and the intent
    // recorded.
    spaceshipManager.getCommonUtils().attachActivity(this);
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Only this flag is added to the state; the launch props are rebuilt from the intent on the
    // next onCreate.
    outState.putBoolean(ignoreIntentKey, ignoreIntent);
  }

  @Override
  protected void onPause() {
    super.onPause();
    com.facebook.analytics.appstatelogger.AppStateLogger.notifyActivityPaused(this);
    LifecycleTracker.getInstance().pause();
    // Mirrors setInForeground in onResume, so the VPN connection manager tracks whether this
    // activity is visible.
    spaceshipManager.getVpnConnectionManager().setInBackground();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    LifecycleTracker.getInstance().stop();
    // Clearing the shared manager makes the next createReactInstanceManager build a fresh one
    // instead of reusing this activity's.
    ReactInstanceHolder.clearReactInstanceManager();
  }

  @Override
  protected void onResume() {
    super.onResume();
    LifecycleTracker.getInstance().refresh();
    logAppOpen();
    spaceshipManager.getVpnConnectionManager().setInForeground();
    spaceshipManager.getServiceManager().onResume();
    spaceshipManager.getNetworkMonitor().updateAndGetPermissionState();
    // The routing manager is reached through the Lazy wrapper here and nowhere else in this class.
    final AppRoutingManager appRoutingManager = vpnRemoteProvider.get();
    int numActivePackages = appRoutingManager.getActiveApps().size();
    int numTrafficLimitPackages = appRoutingManager.getTimedApps().size();
    // Example: two active apps, no timed apps, no overlay permission, phone permission held and
    // shouldBlock false, so the dialog shows with icon_wifi_big. With zero active and three timed
    // apps it would use icon_notify_big. If shouldBlock and shouldBlockOnWifi are both true, the
    // last clause fails and nothing shows.
    if ((numTrafficLimitPackages != 0 || numActivePackages != 0) &&
            !PermissionUtils.canDrawOverlays(SpaceshipReactActivity.this) &&
            PermissionUtils.hasPermission(SpaceshipReactActivity.this, PermissionType.PHONE) &&
            (!TrafficPolicy.shouldBlock(trafficMonitor, this) ||
                    !TrafficPolicy.shouldBlockOnWifi(trafficMonitor, this))) {
      // The icon depends only on whether any app is active; timed apps alone pick the notify icon.
      PermissionUtils.showSettingsDialogWithIcon(this,
          R.string.system_alert_window_permission_message,
          R.string.settings,
          R.style.AlertDialogNoTitle,
          numActivePackages != 0 ? R.drawable.icon_wifi_big : R.drawable.icon_notify_big);
    }
  }

  private void handleIntent(Intent intent) {
    // Both checks are needed: the package may not exist yet, and an existing package may not have
    // created its lifecycle module.
    if (reactDelegate != null && reactDelegate.getLifecycleModule() != null) {
      reactDelegate.getLifecycleModule().setIntent(intent);
    }
    currentIntent = intent;
    spaceshipManager.getCommonUtils().setIntent(currentIntent);
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    handleIntent(intent);
  }

  @Override
  final protected ReactPackage getReactPackage() {
    // Each call builds a new package, stores it in reactDelegate and captures currentIntent as it
    // is at that moment.
    reactDelegate = new SpaceshipReactPackage(
            spaceshipManager.getAnalyticsLogger(),
            this.currentIntent,
            this,
            spaceshipManager.getUiUpdater());
    // Combines the base activity's package with this one; the empty array adds no further
    // packages.
    return new CompositeReactPackage(
        super.getReactPackage(),
        reactDelegate,
        new ReactPackage[0]);
  }

  final protected String getBundleAssetName() {
    return "SPAppBundle.js";
  }

  final protected String getJSMainModuleName() {
    return "RKJSModules/EntryPoints/SPAppBundle";
  }

  final protected JSBundleLoader createJSBundleLoader(Context context) {
    // Loading is synchronous only in debug builds, as reported by BuildUtils.isDebugBuild.
    return new JSBundleLoaderBuilder()
        .setContext(context)
        .setBundleAssetName(getBundleAssetName())
        .setLoadSynchronously(com.facebook.common.build.BuildUtils.isDebugBuild())
        .build();
  }

  final protected ReactInstanceManager createReactInstanceManager() {
    // A manager left by an earlier instance of this activity is reused as is.
    ReactInstanceManager manager = ReactInstanceHolder.getReactInstanceManager();
    if (manager == null) {
      // getReactPackage, and so the assignment of reactDelegate, happens here only when no manager
      // is held.
      manager = createReactInstanceManagerBuilder()
          .setApplication(getApplication())
          .setCurrentActivity((Activity) this)
          .setDefaultHardwareBackBtnHandler((DefaultHardwareBackBtnHandler) this)
          .setJSMainModulePath(getJSMainModuleName())
          .addPackage(getReactPackage())
          .setUseDeveloperSupport(ReactBuildConfig.DEBUG)
          .setInitialLifecycleState(LifecycleState.RESUMED)
          .setJSBundleLoader(createJSBundleLoader(getApplication()))
          .build();
      // Storing the manager lets later activity instances, and peekReactInstance, share it until
      // onDestroy clears it.
      ReactInstanceHolder.setReactInstanceManager(manager);
    }
    return manager;
  }

  @Nullable
  final public ReactInstanceManager peekReactInstance() {
    // Returns the held manager or null, and never builds one.
    return ReactInstanceHolder.getReactInstanceManager();
  }

  final public void markIntentIgnored() {
    // Only sets the flag; it takes effect when onSaveInstanceState saves it and the next onCreate
    // reads it back.
    ignoreIntent = true;
  }

  @Override
  final protected boolean getUseDeveloperSupport() {
    // Always reports developer support as enabled to the base activity, whatever the build.
    return true;
  }

  private static final void injectMembers(Context context, SpaceshipReactActivity spaceshipReactActivity) {
    if (UltralightConfig.enabled) {
      SpaceshipReactActivity.injectFields(FbInjector.get(context), spaceshipReactActivity);
    } else {
      SpaceshipReactActivity.injectFields(FbInjector.get(context), spaceshipReactActivity);
    }
  }

  /**
   * Fills all four injected fields from one injector; none of them is set anywhere else in this
   * class.
   */
  private static void injectFields(InjectorLike injector, SpaceshipReactActivity spaceshipReactActivity) {
    spaceshipReactActivity.analyticsLogger = AnalyticsLogger.getInstance(injector);
    spaceshipReactActivity.spaceshipManager = SpaceshipDependencies.fromInjector(injector);
    spaceshipReactActivity.trafficMonitor = NetworkModule.$ul_$xXXcom_meltelio_network_traffic_TrafficCollectionMethodManager$xXXACCESS_METHOD(injector);
    spaceshipReactActivity.vpnRemoteProvider = AppRoutingManager.providerOf(injector);
  }

  private void logAppOpen() {
    EventBuilder logEvent = spaceshipManager.getAnalyticsLogger().createEvent(appOpenLogger);
    // An unsampled event is neither filled nor logged.
    if (logEvent.isSampled()) {
      // getStringExtra returns null for a missing extra, so both string parameters may be null;
      // with no intent at all only from_notification=false is sent.
      if (currentIntent != null) {
        logEvent.addParameter("from_notification", Boolean.valueOf(currentIntent.getBooleanExtra("from_notification", false)));
        logEvent.addStringParameter("category_name_extra", currentIntent.getStringExtra("category_name_extra"));
        logEvent.addStringParameter("event_id_extra", currentIntent.getStringExtra("event_id_extra"));
      } else {
        logEvent.addParameter("from_notification", Boolean.valueOf(false));
      }
      logEvent.log();
    }
  }

  @Override
  public void onRequestPermissionsResult(
      final int requestCode,
      @NonNull final String[] permissions,
      @NonNull final int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    // Results for any other request code are left to the base class.
    if (requestCode == PermissionType.PHONE.requestCode) {
      boolean shouldInformSettingsOpening = false;
      // Permissions and grantResults have matching indices; an empty result array, as when the
      // request is interrupted, logs and shows nothing.
      for (int i = 0; i < grantResults.length; i++) {
        final String permission = permissions[i];
        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
          analyticsLogger.log(
            new StructuredEvent("click", "button", "permission_granted", "phone")
          );
          LifecycleTracker.getInstance().refresh();
        } else {
          analyticsLogger.log(
            new StructuredEvent("click", "button", "permission_denied", "phone")
          );
          // If "Don't ask again" is checked, neither we can't ask this permission again,
          // nor the OS will popup the dialog to ask this permission.
          // So we simply direct user to the settings activity
          if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            analyticsLogger.log(
              new StructuredEvent("click", "button", "permission_denied_forever", "phone")
            );
            // Only a flag is set here, so the settings dialog appears at most once, after the
            // loop, however many permissions were denied forever.
            shouldInformSettingsOpening = true;
          } else {
            // A rationale dialog is shown for each denied entry that may still be asked again.
            PermissionUtils.showPermissionRationaleDialog(this,
              PermissionType.PHONE,
              R.string.read_phone_state_permission_title,
              R.string.read_phone_state_permission_message,
              R.string.allow_permission,
              R.style.AlertDialog
            );
          }
        }
      }
      if (shouldInformSettingsOpening) {
        PermissionUtils.showSettingsDialog(this,
          R.string.read_phone_state_permission_denied_title,
          R.string.read_phone_state_permission_denied_message,
          R.string.settings,
          R.style.AlertDialog
        );
      }
    }
  }
}
