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

import com.facebook.analytics2.logger.c;
import com.facebook.inject.FbInjector;
import com.facebook.react.CompositeReactPackage;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.ultralight.Inject;
import com.meltelio.analytics.LifecycleTracker;
import com.meltelio.analytics.logging.EventLogger;
import com.meltelio.analytics.logging.UiEvent;
import com.meltelio.startup.StartupTracker;
import com.meltelio.traffic.CollectionMethodManager;
import com.meltelio.traffic.usage.TrafficPolicy;
import com.meltelio.utils.PermissionType;
import com.meltelio.utils.PermissionUtils;
import com.meltelio.vpn.remote.AppRoutingManager;

import javax.annotation.Nullable;

public class SpaceshipReactActivity extends com.facebook.catalyst.shell.a_2 {
  private final static String ignoreIntentKey = "ignore_intent";
  private final static c appOpenLogger = c.a("onv_spaceship", "onv_app_open");

  @Inject
  private com.facebook.inject.ar<AppRoutingManager> vpnRemoteProvider;
  @Inject
  private CollectionMethodManager trafficMonitor;
  @Nullable
  private ReactLifecycleModuleProvider reactDelegate;
  @Nullable
  private Intent currentIntent;
  private boolean ignoreIntent = false;

  @Inject
  private EventLogger analyticsLogger;

  @Inject
  private SpaceshipDependencies spaceshipManager;

  public SpaceshipReactActivity() {
    super();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    StartupTracker.onActivityCreated();

    SpaceshipReactActivity.injectMembers(this, this);

    spaceshipManager.getLocalizationManager().initialize();

    final Intent intent = getIntent();
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      // Lay the content out behind the status bar
      getWindow().getDecorView().setSystemUiVisibility(
          View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    boolean ignoreIntent = null != savedInstanceState && savedInstanceState.getBoolean(ignoreIntentKey, false);
    Bundle props = spaceshipManager.getDataUsageManager().buildInitialProps(intent, ignoreIntent);
    intent.putExtra("initial_props", props);
    this.ignoreIntent = false;
    this.currentIntent = intent;

    a("SPApp");
    handleIntent(intent);
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

    com.facebook.d.a_2.a(this);
    LifecycleTracker.getInstance().start();

    spaceshipManager.getCommonUtils().attachActivity(this);
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putBoolean(ignoreIntentKey, ignoreIntent);
  }

  @Override
  protected void onPause() {
    super.onPause();
    com.facebook.d.a_2.b(this);
    LifecycleTracker.getInstance().pause();
    spaceshipManager.getVpnConnectionManager().onPause();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    LifecycleTracker.getInstance().stop();
    ReactInstanceHolder.clearReactInstanceManager();
  }

  @Override
  protected void onResume() {
    super.onResume();
    LifecycleTracker.getInstance().refresh();
    logAppOpen();
    spaceshipManager.getVpnConnectionManager().onResume();
    spaceshipManager.getServiceManager().onResume();
    spaceshipManager.getNetworkMonitor().onResume();
    final AppRoutingManager appRoutingManager = vpnRemoteProvider.a();
    int numActivePackages = appRoutingManager.getActivePackages().size();
    int numTrafficLimitPackages = appRoutingManager.getTrafficLimitPackages().size();
    if ((numTrafficLimitPackages != 0 || numActivePackages != 0) &&
            !PermissionUtils.canDrawOverlays(SpaceshipReactActivity.this) &&
            PermissionUtils.hasPermission(SpaceshipReactActivity.this, PermissionType.PHONE) &&
            (!TrafficPolicy.shouldBlock(trafficMonitor, this) ||
                    !TrafficPolicy.shouldBlockOnWifi(trafficMonitor, this))) {
      PermissionUtils.showSettingsDialogWithIcon(this,
          com.facebook.bi.system_alert_window_permission_message,
          com.facebook.bi.settings,
          com.facebook.bj.AlertDialogNoTitle,
          numActivePackages != 0 ? com.facebook.bd.icon_wifi_big : com.facebook.bd.icon_notify_big);
    }
  }

  private void handleIntent(Intent intent) {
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
  final protected ReactPackage h() {
    reactDelegate = new SpaceshipReactPackage(
            spaceshipManager.getAnalyticsLogger(),
            this.currentIntent,
            this,
            spaceshipManager.getUiUpdater());
    return new CompositeReactPackage(
        super.h(),
        reactDelegate,
        new ReactPackage[0]);
  }

  final protected String e() {
    return "SPAppBundle.js";
  }

  final protected String f() {
    return "RKJSModules/EntryPoints/SPAppBundle";
  }

  final protected com.facebook.react.bridge.ac a(Context context) {
    return new com.facebook.fbreact.a.a_2()
        .a(context)
        .a(e())
        .a(com.facebook.common.build.a_2.b())
        .a();
  }

  final protected ReactInstanceManager j() {
    ReactInstanceManager manager = ReactInstanceHolder.getReactInstanceManager();
    if (manager == null) {
      manager = g()
          .a(getApplication())
          .a((Activity) this)
          .a((DefaultHardwareBackBtnHandler) this)
          .a(f())
          .a(h())
          .a(com.facebook.react.common.a.a_2.a)
          .a(LifecycleState.RESUMED)
          .a(a(getApplication()))
          .b();
      ReactInstanceHolder.setReactInstanceManager(manager);
    }
    return manager;
  }

  @Nullable
  final public ReactInstanceManager peekReactInstance() {
    return ReactInstanceHolder.getReactInstanceManager();
  }

  final public void markIntentIgnored() {
    ignoreIntent = true;
  }

  @Override
  final protected boolean i() {
    return true;
  }

  private static final void injectMembers(Context context, SpaceshipReactActivity spaceshipReactActivity) {
    if (com.facebook.ultralight.d.a) {
      SpaceshipReactActivity.injectFields(FbInjector.get(context), spaceshipReactActivity);
    } else {
      FbInjector.a(SpaceshipReactActivity.class, spaceshipReactActivity, context);
    }
  }

  private static void injectFields(com.facebook.inject.ao injector, SpaceshipReactActivity spaceshipReactActivity) {
    spaceshipReactActivity.analyticsLogger = EventLogger.getInstance(injector);
    spaceshipReactActivity.spaceshipManager = SpaceshipDependencies.fromInjector(injector);
    spaceshipReactActivity.trafficMonitor = CollectionMethodManager.getCollectionMethodManager(injector);
    spaceshipReactActivity.vpnRemoteProvider = AppRoutingManager.getProvider(injector);
  }

  private void logAppOpen() {
    com.facebook.analytics2.logger.bc logEvent = spaceshipManager.getAnalyticsLogger().a(appOpenLogger);
    if (logEvent.a()) {
      if (currentIntent != null) {
        logEvent.a("from_notification", Boolean.valueOf(currentIntent.getBooleanExtra("from_notification", false)));
        logEvent.b("category_name_extra", currentIntent.getStringExtra("category_name_extra"));
        logEvent.b("event_id_extra", currentIntent.getStringExtra("event_id_extra"));
      } else {
        logEvent.a("from_notification", Boolean.valueOf(false));
      }
      logEvent.e();
    }
  }

  @Override
  public void onRequestPermissionsResult(
      final int requestCode,
      @NonNull final String[] permissions,
      @NonNull final int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    if (requestCode == PermissionType.PHONE.requestCode) {
      boolean shouldInformSettingsOpening = false;
      for (int i = 0; i < grantResults.length; i++) {
        final String permission = permissions[i];
        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
          analyticsLogger.log(
            new UiEvent("click", "button", "permission_granted", "phone")
          );
          LifecycleTracker.getInstance().refresh();
        } else {
          analyticsLogger.log(
            new UiEvent("click", "button", "permission_denied", "phone")
          );
          // If "Don't ask again" is checked, neither we can't ask this permission again,
          // nor the OS will popup the dialog to ask this permission.
          // So we simply direct user to the settings activity
          if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            analyticsLogger.log(
              new UiEvent("click", "button", "permission_denied_forever", "phone")
            );
            shouldInformSettingsOpening = true;
          } else {
            PermissionUtils.showPermissionRationaleDialog(this,
              PermissionType.PHONE,
              com.facebook.bi.read_phone_state_permission_title,
              com.facebook.bi.read_phone_state_permission_message,
              com.facebook.bi.allow_permission,
              com.facebook.bj.AlertDialog
            );
          }
        }
      }
      if (shouldInformSettingsOpening) {
        PermissionUtils.showSettingsDialog(this,
          com.facebook.bi.read_phone_state_permission_denied_title,
          com.facebook.bi.read_phone_state_permission_denied_message,
          com.facebook.bi.settings,
          com.facebook.bj.AlertDialog
        );
      }
    }
  }
}
