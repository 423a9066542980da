/*
 * Hosts a React Native app, reusing one ReactInstanceManager across activity instances through
 * ReactInstanceManagerHolder until onDestroy clears it. onCreate injects dependencies, stores
 * initial props on the launch intent and routes the intent through applyIntent, which onNewIntent
 * reuses. Resume and pause forward foreground and session events to SpaceshipManager helpers and
 * AppSessionTracker. Resume may also show an overlay-permission settings dialog.
 */
package com.meltelio.spaceship.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.facebook.analytics2.logger.bc;
import com.facebook.analytics2.logger.c;
import com.facebook.bh;
import com.facebook.bm;
import com.facebook.bn;
import com.facebook.hermes.reactexecutor.HermesExecutorFactory;
import com.facebook.inject.FbInjector;
import com.facebook.inject.au_2;
import com.facebook.react.CompositeReactPackage;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaScriptExecutorFactory;
import com.facebook.react.common.LifecycleState;
import com.facebook.ultralight.Inject;
import com.meltelio.analytics.AppSessionTracker;
import com.meltelio.analytics.structured.AnalyticsLogger;
import com.meltelio.analytics.structured.StructuredAnalyticsEvent;
import com.meltelio.startup.StartupTimer;
import com.meltelio.traffic.TrafficMonitor;
import com.meltelio.traffic.permission.TrafficPermissionChecks;
import com.meltelio.utils.AppPermission;
import com.meltelio.utils.PermissionUtils;
import com.meltelio.vpn.remote.RemoteVpnManager;

import javax.annotation.Nullable;

public class SpaceshipReactActivity extends com.facebook.catalyst.shell.b_2 {
    private static final c appOpenEvent = c.a("onv_spaceship", "onv_app_open");
    /**
     * Holds the latest intent received. It is set in onCreate and by applyIntent, and it is read
     * by i() when the React package is built and by logAppOpen.
     */
    @Nullable private Intent launchIntent;
    @Inject
    private AnalyticsLogger analyticsTracker;
    @Inject
    private SpaceshipManager spaceshipManager;
    @Inject
    private TrafficMonitor trafficMonitor;
    @Inject
    private au_2<RemoteVpnManager> vpnStatusProvider;
    /**
     * Created by i() and null until then, which is why applyIntent checks it before use.
     */
    @Nullable private ActivityAwareReactPackage reactDelegate;
    private final String ignoreIntentKey = "ignore_intent";
    /**
     * Saved under ignore_intent in onSaveInstanceState and read back in onCreate after the
     * activity is recreated.
     */
    private boolean intentIgnored = false;

    private static final void injectMe(Context context, SpaceshipReactActivity activity) {
        if (com.facebook.ultralight.d.a) {
            staticInjectMe(FbInjector.get(context), activity);
        } else {
            FbInjector.a(SpaceshipReactActivity.class, activity, context);
        }
    }

    private static void staticInjectMe(com.facebook.inject.ar injector, SpaceshipReactActivity activity) {
        activity.analyticsTracker = AnalyticsLogger.getInstance(injector);
        activity.spaceshipManager = SpaceshipManager.getInstance(injector);
        activity.trafficMonitor = TrafficMonitor.getInstance(injector);
        activity.vpnStatusProvider = RemoteVpnManager.getLazy(injector);
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        StartupTimer.markActivityCreated();
        // Injection has to come before the spaceshipManager call on the next line, which would
        // otherwise hit a null field.
        injectMe(this, this);
        this.spaceshipManager.getStartupInitializer().initialize();

        Intent intent = this.getIntent();
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = this.getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        // With no saved state the activity is on its first launch, so the flag defaults to false.
        // After markIgnoreIntent and a recreation it is true, and the props factory is told to
        // ignore the intent.
        boolean ignoreIntent = savedState != null ? savedState.getBoolean("ignore_intent", false) : false;
        intent.putExtra("initial_props", spaceshipManager.getInitialPropsFactory().createInitialProps(intent, ignoreIntent));
        this.intentIgnored = ignoreIntent;
        // Set here so that a later i() call passes this intent to SpaceshipReactPackage.
        this.launchIntent = intent;
        this.a("SPApp");
        this.applyIntent(intent);
        this.getWindow().setSoftInputMode(32);
        com.facebook.e.a_2.a(this);
        AppSessionTracker.getInstance().onCreate();
        spaceshipManager.getIntentHandler().attach(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("ignore_intent", this.intentIgnored);
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.facebook.e.a_2.b(this);
        AppSessionTracker.getInstance().onPause();
        spaceshipManager.getForegroundTracker().onBackground();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppSessionTracker.getInstance().onDestroy();
        // Dropping the cached manager makes the next l() call build a new ReactInstanceManager.
        ReactInstanceManagerHolder.clear();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppSessionTracker.getInstance().refresh();
        logAppOpen();

        spaceshipManager.getForegroundTracker().onForeground();
        spaceshipManager.getResumeObserver().onResume();
        spaceshipManager.getVisibilityObserver().onVisible();

        RemoteVpnManager vpnManager = this.vpnStatusProvider.a();

        int wifiOptimisationGroups = vpnManager.getWifiGroups().size();
        int cellularOptimisationGroups = vpnManager.getCellularGroups().size();
        boolean noGroups = cellularOptimisationGroups == 0 && wifiOptimisationGroups == 0;

        // The settings dialog appears only when some optimisation group exists, the overlay
        // permission is missing, the phone permission is granted, and traffic monitoring is either
        // disabled or not allowed. For example, 2 Wi-Fi groups, 0 cellular groups, no overlay
        // permission, phone granted and monitoring disabled show the dialog with the Wi-Fi icon.
        if (!noGroups &&
            !PermissionUtils.hasOverlayPermission(this) &&
            PermissionUtils.hasPermission(this, AppPermission.PHONE) &&
            (!TrafficPermissionChecks.isMonitoringEnabled(this.trafficMonitor, this) || !TrafficPermissionChecks.isMonitoringAllowed(this.trafficMonitor, this))) {

            int iconResId;
            // Any Wi-Fi group selects the Wi-Fi icon; only cellular groups give the notify icon.
            if(wifiOptimisationGroups != 0) {
                iconResId = bh.icon_wifi_big;
            } else {
                iconResId = bh.icon_notify_big;
            }
            PermissionUtils.showSettingsDialog(this, bm.system_alert_window_permission_message,
                    bm.settings, bn.AlertDialogNoTitle, iconResId);
        }
    }

    /**
     * Calls setIntent on the underlying Activity, keeps a reference to the intent and hands it to the intent handler.
     */
    private void applyIntent(Intent newIntent) {
        // reactDelegate is null until i() runs and its activity may also be null; in either case
        // setIntent is skipped, but the intent is still stored and handled.
        if (reactDelegate != null && reactDelegate.getActivity() != null) {
            reactDelegate.getActivity().setIntent(newIntent);
        }
        launchIntent = newIntent;
        spaceshipManager.getIntentHandler().handleIntent(launchIntent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        applyIntent(intent);
    }

    /**
     * Builds a new SpaceshipReactPackage on each call, replacing reactDelegate, and combines it
     * with the base class package. The intent it passes is whatever launchIntent holds at that
     * moment.
     */
    @Override
    protected final ReactPackage i() {
        reactDelegate =
                new SpaceshipReactPackage(
                        spaceshipManager.getEventLogger(),
                        launchIntent,
                        this,
                        spaceshipManager.getReactConfig());
        return new CompositeReactPackage(super.i(), reactDelegate);
    }

    @Override
    protected final String f() {
        return "SPAppBundle" + com.facebook.catalyst.shell.a_2.b;
    }

    @Override
    protected final String g() {
        return "RKJSModules/EntryPoints/SPAppBundle";
    }

    /**
     * Reuses the manager in ReactInstanceManagerHolder when one exists. Only when the holder is
     * empty is a builder from h() configured with this activity, g(), a fresh package from i(),
     * the RESUMED state and the factory from j(), after which the result is cached.
     */
    @Override
    protected final ReactInstanceManager l() {
        ReactInstanceManager instanceManager = ReactInstanceManagerHolder.get();

        if (instanceManager == null) {
            instanceManager = h().a(this.getApplication())
                    .a((Activity) this)
                    .a((com.facebook.react.modules.core.d) this)
                    .a(this.g())
                    .a(this.i())
                    .a(com.facebook.react.common.a.a_2.a)
                    .a(LifecycleState.RESUMED)
                    .a(a(getApplication()))
                    .a(j())
                    .a();
            ReactInstanceManagerHolder.set(instanceManager);
        }

        return instanceManager;
    }

    @Nullable
    public final ReactInstanceManager getCachedInstanceManager() {
        return ReactInstanceManagerHolder.get();
    }

    public final void markIgnoreIntent() {
        this.intentIgnored = true;
    }

    @Override
    protected final boolean k() {
        return true;
    }

    /**
     * Fields are added and e() is called only when a() on the builder returns true. A null
     * launchIntent still records from_notification as false.
     */
    private void logAppOpen() {
        bc logEvent = spaceshipManager.getEventLogger().a(appOpenEvent);
        if(logEvent.a()) {
            if (launchIntent != null) {
                logEvent.a("from_notification", launchIntent.getBooleanExtra("from_notification", false));
                logEvent.b("category_name_extra", launchIntent.getStringExtra("category_name_extra"));
                logEvent.b("event_id_extra", launchIntent.getStringExtra("event_id_extra"));
            } else {
                logEvent.a("from_notification", false);
            }
            logEvent.e();

        }
    }

    /**
     * Acts only on the phone request code. Each granted result is logged and refreshes the session
     * tracker, and each denied result is logged, with an extra denied-forever event when no
     * rationale may be shown.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == AppPermission.PHONE.requestCode) {
            boolean permissionsDeniedForever = false;
            for (int i = 0; i < grantResults.length; i++) {
                String permission = permissions[i];
                if (grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED) {
                    analyticsTracker.log(new StructuredAnalyticsEvent("click", "button", "permission_granted", "phone"));
                    AppSessionTracker.getInstance().refresh();
                } else {
                    analyticsTracker.log(new StructuredAnalyticsEvent("click", "button", "permission_denied", "phone"));
                    // shouldShowRequestPermissionRationale returns false once the user has asked
                    // not to be prompted again. Otherwise the rationale dialog is shown, once for
                    // each such denied entry.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                        analyticsTracker.log(new StructuredAnalyticsEvent("click", "button", "permission_denied_forever", "phone"));
                        permissionsDeniedForever = true;
                    } else {
                        PermissionUtils.showPermissionRationaleDialog(this, AppPermission.PHONE, bm.read_phone_state_permission_title, bm.read_phone_state_permission_message, bm.allow_permission, bn.AlertDialog);
                    }
                }
            }
            // For two results, one granted and one denied forever, the loop logs three events and
            // this shows a single dialog.
            if (permissionsDeniedForever) {
                PermissionUtils.showPermissionDeniedDialog(this, bm.read_phone_state_permission_denied_title, bm.read_phone_state_permission_denied_message, bm.settings, bn.AlertDialog);
            }
        }
    }

    /**
     * Supplies the Hermes executor factory that l() passes to the builder.
     */
    protected final JavaScriptExecutorFactory j() {
        return new HermesExecutorFactory();
    }
}
