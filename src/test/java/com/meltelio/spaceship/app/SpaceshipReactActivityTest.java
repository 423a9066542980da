package com.meltelio.spaceship.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.NetworkStats;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import com.facebook.R;
import com.facebook.analytics2.logger.Analytics2Logger;
import com.facebook.analytics2.logger.EventBuilder;
import com.facebook.inject.FbInjector;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.CallbackImpl;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.uimanager.ReactStylesDiffMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.facebook.ultralight.UltralightIds;
import com.facebook.ultralight.UltralightRuntime;
import com.meltelio.analytics.LifecycleTracker;
import com.meltelio.client.ClientRegistrationSettings;
import com.meltelio.client.MeltelioClientModule;
import com.meltelio.network.NetworkModule;
import com.meltelio.spaceship.SpaceshipTestSupport;
import com.meltelio.spaceship.app.internalsettings.InternalSettingsModule;
import com.meltelio.spaceship.app.internalsettings.SpaceshipInternalSettingsContainer;
import com.meltelio.spaceship.app.localization.SpaceshipLocaleManager;
import com.meltelio.spaceship.app.nux.LegalDocumentsManager;
import com.meltelio.spaceship.app.service.SpaceshipBackgroundService;
import com.meltelio.spaceship.common.SpaceshipForegroundDetector;
import com.meltelio.spaceship.event.EventModule;
import com.meltelio.spaceship.experiments.SpaceshipExperimentSettingsModule;
import com.meltelio.spaceship.experiments.SpaceshipExperimentsModule;
import com.meltelio.utils.CrudoIdWrapper;
import com.meltelio.utils.MeltelioAppConsts;
import com.meltelio.utils.TextResourceLoader;
import com.meltelio.utils.UtilsModule;
import com.meltelio.utils.apiwrappers.ShadowNetworkStatsManager;
import com.meltelio.vpn.remote.MeltelioNetworkSettings;
import com.meltelio.vpn.remote.MeltelioRemoteVpnModule;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowVpnService;

/**
 * The React host: SpaceshipReactActivity opens, builds the React instance with every module and view manager
 * of SpaceshipReactPackage, and each module's methods, called on that instance by module and method name as the
 * JavaScript bundle calls them, answer from the app's state through their promises and callbacks, error paths
 * included.
 */
@RunWith(RobolectricTestRunner.class)
public class SpaceshipReactActivityTest {
    /** The modules of the package, by the name the bundle calls them by (the debug-only two aside). */
    private static final String[] PACKAGE_MODULES = {
        "Lifecycle", "FlytrapModule", "I18nAssets", "I18n", "EventAccess", "VpnConnection", "UIUpdater",
        "DataUsageAccess", "PackageUtils", "Analytics", "MeltelioAnalytics", "DataControl", "RegistrationSettings",
        "BuildInfo", "AppMetadata", "ExperimentAccess", "BuddyUtils", "TosAndPrivacyHelper", "SpaceshipLocales",
        "UsageStatsPermissions", "ProtectedSessions", "Stats", "StartupTime", "PermissionsHelper"};

    /** One logger for the whole run: the app's analytics singletons keep the first logger they are given. */
    private static Analytics2Logger analyticsLogger;

    private static final int MAPS_UID = 10071;

    private Application application;
    private FbInjector injector;
    private ShadowNetworkStatsManager networkStats;
    private ActivityController<SpaceshipReactActivity> controller;
    private SpaceshipReactActivity activity;
    private ReactContext reactContext;
    private CatalystInstance instance;

    @Before
    public void openActivity() {
        application = RuntimeEnvironment.getApplication();
        // The system's traffic counter, there on every device.
        networkStats = ShadowNetworkStatsManager.of(application);
        injector = createInjector(application);
        Intent intent = new Intent(application, SpaceshipReactActivity.class)
                .putExtra("from_notification", true)
                .putExtra("event_id_extra", "event-1")
                .putExtra("category_name_extra", "data_hogger");
        controller = Robolectric.buildActivity(SpaceshipReactActivity.class, intent).setup();
        activity = controller.get();
        ReactInstanceManager manager = activity.peekReactInstance();
        assertNotNull("the activity keeps its React instance", manager);
        reactContext = manager.getCurrentReactContext();
        assertNotNull("the React instance is set up", reactContext);
        instance = reactContext.getCatalystInstance();
    }

    @After
    public void closeActivity() {
        if (activity.peekReactInstance() != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void opensWithEveryModuleAndViewManagerOfThePackage() {
        Set<String> names = new HashSet<>();
        for (NativeModule module : instance.getNativeModules()) {
            names.add(module.getName());
        }
        for (String name : PACKAGE_MODULES) {
            assertTrue("module " + name + " is in the instance", names.contains(name));
        }
        assertEquals(PACKAGE_MODULES.length, names.size());

        Set<String> viewManagers = new HashSet<>();
        for (ViewManager<?> viewManager : activity.peekReactInstance().createAllViewManagers(
                (ReactApplicationContext) reactContext)) {
            viewManagers.add(viewManager.getName());
        }
        assertTrue(viewManagers.contains("AppIconView"));
        assertTrue(viewManagers.contains("RCTImageView"));

        // The bundle's entry point and the app it is asked to run, with the launch extras as initial props.
        assertEquals("assets://SPAppBundle.js", instance.getSourceURL());
        CatalystInstance.JSCall run = lastCall("AppRegistry", "runApplication");
        assertEquals("SPApp", run.getArguments()[0]);
        ReadableMap initialProps = ((ReadableMap) run.getArguments()[1]).getMap("initialProps");
        assertEquals("event-1", initialProps.getString("event_id_extra"));
        assertEquals("data_hogger", initialProps.getString("category_name_extra"));
        assertTrue(initialProps.hasKey("shouldRequestPermission"));
        assertTrue(initialProps.getBoolean("shouldRequestOverlayPermission"));

        // The Lifecycle module tells the bundle that the host resumed, with the intent's details.
        ReadableMap hostResume = (ReadableMap) lastEvent("host_resume").getArguments()[1];
        assertEquals("event-1", hostResume.getString("event_id_extra"));

        // What the activity does for the rest of the app when it opens and comes to the front.
        assertEquals(LifecycleTracker.State.RESUMED, LifecycleTracker.getInstance().getState());
        assertTrue(((SpaceshipForegroundDetector) UltralightRuntime.getInstance(
                UltralightIds.SPACESHIP_FOREGROUND_DETECTOR, injector)).isInForeground());
        boolean backgroundServiceStarted = false;
        for (Intent service = shadowOf(application).getNextStartedService(); service != null;
                service = shadowOf(application).getNextStartedService()) {
            backgroundServiceStarted |= service.getComponent() != null
                    && SpaceshipBackgroundService.class.getName().equals(service.getComponent().getClassName());
        }
        assertTrue("the background service is started", backgroundServiceStarted);
        EventBuilder appOpen = lastLogged("onv_app_open");
        assertEquals(Boolean.TRUE, appOpen.getParams().toJson().get("from_notification").getAsBoolean());
        assertEquals("data_hogger", appOpen.getParams().toJson().get("category_name_extra").getAsString());

        controller.pause();
        assertFalse(((SpaceshipForegroundDetector) UltralightRuntime.getInstance(
                UltralightIds.SPACESHIP_FOREGROUND_DETECTOR, injector)).isInForeground());
        assertEquals(LifecycleTracker.State.PAUSED, LifecycleTracker.getInstance().getState());
        controller.resume();
    }

    @Test
    public void dataControlTurnsProtectionOnAndOffThroughTheNetworkSettings() throws Exception {
        MeltelioNetworkSettings settings =
                MeltelioRemoteVpnModule.$ul_$xXXcom_meltelio_vpn_remote_MeltelioNetworkSettings$xXXACCESS_METHOD(injector);

        call("DataControl", "setProtection", Boolean.TRUE);
        waitUntil(() -> settings.protectionEnabled().get().or(false), "protection is on");
        assertEquals(Boolean.TRUE, resolved("DataControl", "isProtectionEnabled"));
        assertEquals(Boolean.TRUE, resolved("VpnConnection", "isRemoteVPNConnected"));
        waitForEvent("protection_changed");

        call("DataControl", "setProtection", Boolean.FALSE);
        waitUntil(() -> !settings.protectionEnabled().get().or(true), "protection is off");
        assertEquals(Boolean.FALSE, resolved("DataControl", "isProtectionEnabled"));
        assertEquals(Boolean.FALSE, resolved("VpnConnection", "isRemoteVPNConnected"));
    }

    @Test
    public void vpnConnectionAsksForTheVpnPermissionAndStartsTheLocalVpn() throws Exception {
        Intent prepare = new Intent("android.net.vpn.PREPARE");
        ShadowVpnService.setPrepareResult(prepare);
        assertEquals(Boolean.FALSE, resolved("VpnConnection", "isLocalVpnApproved"));
        assertEquals(Boolean.FALSE, resolved("VpnConnection", "isLocalVpnDisabledDeliberately"));
        assertNotNull(resolved("VpnConnection", "hasInternetConnectivity"));
        assertNotNull(resolved("VpnConnection", "isLocalVpnApprovedAndEnabled"));

        // The user turns the request down: the promise says so and nothing starts.
        PromiseImpl declined = call("VpnConnection", "requestPermissionsOrStartVpn", new PromiseImpl());
        ShadowActivity.IntentForResult request = waitForStartedActivityForResult();
        assertEquals("android.net.vpn.PREPARE", request.intent.getAction());
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertEquals(Boolean.FALSE, await(declined));

        // The user approves: the local VPN is asked to start and the promise answers true.
        PromiseImpl approved = call("VpnConnection", "requestPermissionsOrStartVpn", new PromiseImpl());
        request = waitForStartedActivityForResult();
        ShadowVpnService.setPrepareResult(null);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertEquals(Boolean.TRUE, await(approved));
        assertEquals(Boolean.TRUE, resolved("VpnConnection", "isLocalVpnApproved"));
        assertNotNull(shadowOf(application).getNextStartedService());

        // Already approved: the VPN starts at once, without asking.
        assertEquals(Boolean.TRUE, resolved("VpnConnection", "requestPermissionsOrStartVpn"));
    }

    @Test
    public void dataUsageAccessAnswersFromTheAppsTrafficRecords() throws Exception {
        // The mobile traffic that the system counted: an app's, just now.
        shadowOf(application.getPackageManager()).setPackagesForUid(MAPS_UID, "com.example.maps");
        DateTime now = DateTime.now();
        networkStats.addUsage(ConnectivityManager.TYPE_MOBILE, MAPS_UID, NetworkStats.Bucket.STATE_FOREGROUND,
                now.getMillis(), 3000, 1000);
        Interval week = new Interval(now.minusDays(7), now);
        assertEquals("4000", resolved("DataUsageAccess", "getTotalUsageForInterval",
                Long.toString(week.getStartMillis()), Long.toString(week.getEndMillis())));
        assertEquals("0", resolved("DataUsageAccess", "getTotalUsageForInterval",
                Long.toString(week.getStartMillis()), Long.toString(now.minusDays(1).getMillis())));
        assertEquals("4000", resolved("DataUsageAccess", "getLast7DaysUsage"));
        ReadableMap perApp = (ReadableMap) resolved("DataUsageAccess", "getAllAppsWithUsageForInterval",
                Long.toString(week.getStartMillis()), Long.toString(week.getEndMillis()));
        assertEquals("4000", perApp.getString("com.example.maps"));
        assertEquals(Boolean.TRUE, resolved("DataUsageAccess", "wasThereDataUsageToday"));
        call("DataUsageAccess", "flushTrafficLogger");

        // A time that is not a number is an error of the call.
        try {
            call("DataUsageAccess", "getTotalUsageForInterval", "yesterday", "today", new PromiseImpl());
            fail("a time that is not a number must fail the call");
        } catch (NumberFormatException expected) {
            // reported to the bundle as the call's error
        }
    }

    @Test
    public void packageUtilsNamesTheInstalledApps() throws Exception {
        PackageInfo browser = new PackageInfo();
        browser.packageName = "com.example.browser";
        browser.applicationInfo = new android.content.pm.ApplicationInfo();
        browser.applicationInfo.packageName = browser.packageName;
        browser.applicationInfo.nonLocalizedLabel = "Browser";
        shadowOf(application.getPackageManager()).installPackage(browser);
        ComponentName main = new ComponentName(browser.packageName, browser.packageName + ".Main");
        shadowOf(application.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        launcher.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(application.getPackageManager()).addIntentFilterForActivity(main, launcher);

        assertEquals("Browser", resolved("PackageUtils", "getAppNameFromPackageName", "com.example.browser"));
        assertEquals(Boolean.TRUE, resolved("PackageUtils", "isPackageInstalled", "com.example.browser"));
        WritableNativeArray packages = new WritableNativeArray();
        packages.pushString("com.example.browser");
        packages.pushString("com.example.gone");
        ReadableMap names = (ReadableMap) resolved("PackageUtils", "getPackageNameToAppNameMap", packages);
        assertEquals("Browser", names.getString("com.example.browser"));

        // A package that is not installed: not installed, and named by its package name.
        assertEquals(Boolean.FALSE, resolved("PackageUtils", "isPackageInstalled", "com.example.gone"));
        assertEquals("com.example.gone", resolved("PackageUtils", "getAppNameFromPackageName", "com.example.gone"));
        assertEquals("com.example.gone", names.getString("com.example.gone"));
    }

    @Test
    public void analyticsModulesLogTheBundlesEvents() throws Exception {
        WritableNativeMap structured = new WritableNativeMap();
        structured.putString("event_type", "click");
        structured.putString("object_type", "button");
        structured.putString("object_name", "protect");
        structured.putString("object_view", "main");
        WritableNativeMap extras = new WritableNativeMap();
        extras.putString("source", "card");
        call("MeltelioAnalytics", "logEvent", "onv_card_clicked", structured, extras);
        EventBuilder event = lastLogged("onv_card_clicked");
        assertEquals("protect", event.getParams().toJson().get("object_name").getAsString());
        assertEquals("card", event.getParams().toJson().get("source").getAsString());

        call("MeltelioAnalytics", "logEventEager", "onv_plain", null, null);
        assertNotNull(lastLogged("onv_plain"));
        call("MeltelioAnalytics", "logStructuredClickEventEventEager", "allow", "permissions");
        assertEquals("allow", lastLogged("click").getParams().toJson().get("object_name").getAsString());
        call("MeltelioAnalytics", "logStructuredViewEventEventEager", "card", "main");
        assertEquals("main", lastLogged("view").getParams().toJson().get("object_view").getAsString());

        call("Analytics", "logEvent", "rn_event", extras);
        assertEquals("card", lastLogged("rn_event").getParams().toJson().get("source").getAsString());
    }

    @Test
    public void flytrapAnswersForBugReportsAndPicksAScreenshot() throws Exception {
        assertEquals("aProtect", resolved("FlytrapModule", "getAppName"));
        ReadableMap token = (ReadableMap) resolved("FlytrapModule", "getAccessToken");
        MeltelioAppConsts consts = UtilsModule.$ul_$xXXcom_meltelio_utils_MeltelioAppConsts$xXXACCESS_METHOD(injector);
        assertEquals(consts.getFbAppId(), token.getString("fbAppId"));
        assertEquals(consts.getFbClientToken(), token.getString("clientToken"));
        ReadableMap user = (ReadableMap) resolved("FlytrapModule", "getUserData");
        assertEquals("0", user.getString("deviceId"));
        assertEquals(CrudoIdWrapper.getDeviceId(application).toUpperCase(), user.getString("localDeviceId"));
        assertEquals(Locale.getDefault().toString(), user.getString("locale"));
        assertTrue(((String) resolved("FlytrapModule", "getUserAgent")).startsWith(application.getPackageName()));
        assertTrue(((String) resolved("FlytrapModule", "getExperimentData")).startsWith("{"));
        assertEquals(Boolean.FALSE, resolved("FlytrapModule", "getIsInternal"));
        assertEquals(0, ((ReadableArray) resolved("FlytrapModule", "getScreenshots")).size());
        assertEquals(Boolean.FALSE, resolved("FlytrapModule", "deleteFile",
                new File(application.getExternalFilesDir(null), "none.png").getPath()));

        // The photo picker: the user cancels, then picks nothing.
        PromiseImpl cancelled = call("FlytrapModule", "promptForLibraryPhoto", new PromiseImpl());
        ShadowActivity.IntentForResult chooser = waitForStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        assertRejected(cancelled, "-2");
        PromiseImpl empty = call("FlytrapModule", "promptForLibraryPhoto", new PromiseImpl());
        chooser = waitForStartedActivityForResult();
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, null);
        assertRejected(empty, "-4");
        call("FlytrapModule", "cleanup");
    }

    @Test
    public void usageStatsPermissionsFollowTheUsageAccessOfTheApp() throws Exception {
        AppOpsManager appOps = (AppOpsManager) application.getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, application.getApplicationInfo().uid,
                application.getPackageName(), AppOpsManager.MODE_IGNORED);
        boolean networkStats = NetworkModule
                .$ul_$xXXcom_meltelio_network_traffic_TrafficCollectionMethodManager$xXXACCESS_METHOD(injector)
                .isUsingNetworkStats();
        assertEquals(Boolean.FALSE, resolved("UsageStatsPermissions", "isPermissionGranted"));
        assertEquals(networkStats, resolved("UsageStatsPermissions", "shouldRequestPermission"));
        assertEquals(!networkStats, resolved("UsageStatsPermissions", "shouldRequestOptionalPermission"));
        assertEquals(Boolean.FALSE, resolved("UsageStatsPermissions", "shouldDisplayLollipopContent"));
        assertNotNull(resolved("UsageStatsPermissions", "shouldDisplayPastUsageContent"));
        assertEquals("none", resolved("UsageStatsPermissions", "getSingleScreenUstPopup"));
        assertEquals(0, resolved("UsageStatsPermissions", "getInterstitialScreenLevel"));

        call("UsageStatsPermissions", "setShouldShowDataCenterCard", false);
        assertEquals(Boolean.FALSE, resolved("UsageStatsPermissions", "getShouldShowDataCenterCard"));

        assertEquals(Boolean.TRUE, resolved("UsageStatsPermissions", "takeToPermissionsPage"));
        boolean settingsOpened = false;
        boolean overlayShown = false;
        for (Intent started = shadowOf(application).getNextStartedActivity(); started != null;
                started = shadowOf(application).getNextStartedActivity()) {
            settingsOpened |= "android.settings.USAGE_ACCESS_SETTINGS".equals(started.getAction());
            overlayShown |= started.getComponent() != null
                    && UstDynamicPermissionOverlayActivity.class.getName().equals(started.getComponent().getClassName());
        }
        assertTrue("the usage access settings are opened", settingsOpened);
        assertTrue("the overlay tells which switch to turn on", overlayShown);
        assertEquals(1, resolved("UsageStatsPermissions", "getInterstitialScreenLevel"));

        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, application.getApplicationInfo().uid,
                application.getPackageName(), AppOpsManager.MODE_ALLOWED);
        assertEquals(Boolean.TRUE, resolved("UsageStatsPermissions", "isPermissionGranted"));
        assertEquals(Boolean.FALSE, resolved("UsageStatsPermissions", "shouldRequestPermission"));
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
    }

    @Test
    public void protectedSessionsAndStatsAnswerFromTheirTables() throws Exception {
        assertTrue(resolved("ProtectedSessions", "getOnlyProtectedSessionsFromToday") instanceof ReadableMap);
        assertTrue(resolved("ProtectedSessions", "getLastProtectedSessionsPerAppWithDescendingTimeOrder")
                instanceof ReadableArray);

        assertEquals(0, resolved("Stats", "getAverageBgDataFor", "com.example.browser"));
        WritableNativeArray packages = new WritableNativeArray();
        packages.pushString("com.example.browser");
        ReadableMap savings = (ReadableMap) resolved("Stats", "getSavingsPerDayForAll", packages);
        assertFalse(savings.hasKey("com.example.browser"));
    }

    @Test
    public void legalTextsComeFromTheAppsResourcesAndTheirDialogIsShownOnce() throws Exception {
        TextResourceLoader texts = TextResourceLoader.get(injector);
        assertEquals(texts.load(R.raw.terms_of_service), resolved("TosAndPrivacyHelper", "getTosString"));
        assertEquals(texts.load(R.raw.privacy_policy), resolved("TosAndPrivacyHelper", "getPrivacyString"));
        assertEquals("2054734547939601", resolved("TosAndPrivacyHelper", "getTosID"));

        boolean before = LegalDocumentsManager.get(injector).shouldShowDialog();
        assertEquals(before, resolved("TosAndPrivacyHelper", "shouldShowUpdatedLegalDocumentsDialog"));
        resolved("TosAndPrivacyHelper", "onUpdatedLegalDocumentsDialogOkClick");
        assertEquals(Boolean.FALSE, resolved("TosAndPrivacyHelper", "shouldShowUpdatedLegalDocumentsDialog"));
    }

    @Test
    public void localesAreReadAndTheAppLocaleIsSet() throws Exception {
        SpaceshipLocaleManager locales = (SpaceshipLocaleManager) UltralightRuntime.getInstance(
                UltralightIds.SPACESHIP_LOCALE_MANAGER, injector);
        Locale appLocale = locales.getAppLocale();
        assertEquals(SpaceshipLocaleManager.localeToLanguageTag(appLocale),
                resolved("SpaceshipLocales", "getCurrentLocale"));
        assertEquals(appLocale.getLanguage(), resolved("SpaceshipLocales", "getCurrentLanguage"));
        ReadableMap available = (ReadableMap) resolved("SpaceshipLocales", "getAvailableLocales");
        for (Locale locale : locales.getSupportedLocales()) {
            if (!locale.getLanguage().equals("fb")) {
                assertEquals(SpaceshipLocaleManager.getLanguageDisplayName(locale),
                        available.getString(SpaceshipLocaleManager.localeToLanguageTag(locale)));
            }
        }

        Locale other = null;
        for (Locale locale : locales.getSupportedLocales()) {
            if (!locale.getLanguage().equals(appLocale.getLanguage()) && !locale.getLanguage().equals("fb")) {
                other = locale;
                break;
            }
        }
        if (other != null) {
            call("SpaceshipLocales", "setAppLocale", SpaceshipLocaleManager.localeToLanguageTag(other));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(other.getLanguage(), locales.getAppLocale().getLanguage());
            assertEquals(other.getLanguage(), resolved("SpaceshipLocales", "getCurrentLanguage"));
            call("SpaceshipLocales", "setAppLocale", SpaceshipLocaleManager.localeToLanguageTag(appLocale));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void settingsExperimentsAndMetadataAnswerFromTheirStores() throws Exception {
        assertEquals(SpaceshipExperimentsModule
                        .$ul_$xXXcom_meltelio_spaceship_experiments_SpaceshipExperimentResultManager$xXXACCESS_METHOD(injector)
                        .shouldShowDataCentricVersion(),
                resolved("ExperimentAccess", "isDataCentric"));

        NativeModule metadata = instance.getNativeModule("AppMetadata");
        assertEquals(String.valueOf(UtilsModule.$ul_$xXXcom_meltelio_utils_RuntimeUtils$xXXACCESS_METHOD(injector)
                .getAppFirstRunTime()), ((com.facebook.react.bridge.BaseJavaModule) metadata).getConstants().get("firstRunTime"));

        ClientRegistrationSettings registration =
                MeltelioClientModule.$ul_$xXXcom_meltelio_client_ClientRegistrationSettings$xXXACCESS_METHOD(injector);
        call("RegistrationSettings", "setOptedOut", true);
        assertTrue(registration.isOptedOut());
        assertEquals(Boolean.TRUE, resolved("RegistrationSettings", "getOptedOut"));
        call("RegistrationSettings", "setOptedOut", false);
        assertEquals(Boolean.FALSE, resolved("RegistrationSettings", "getOptedOut"));
        assertEquals(CrudoIdWrapper.getDeviceId(application), resolved("RegistrationSettings", "getDeviceId"));

        assertEquals(Boolean.FALSE,
                ((com.facebook.react.bridge.BaseJavaModule) instance.getNativeModule("BuddyUtils")).getConstants().get("isBuddyTest"));
        assertNotNull(((com.facebook.react.bridge.BaseJavaModule) instance.getNativeModule("BuildInfo")).getConstants().get("appVersion"));
        assertNotNull(((com.facebook.react.bridge.BaseJavaModule) instance.getNativeModule("I18n")).getConstants().get("localeIdentifier"));
    }

    @Test
    public void permissionsHelperFollowsThePhoneAndOverlayPermissions() throws Exception {
        assertEquals(Boolean.FALSE, resolved("PermissionsHelper", "isPhonePermissionGranted"));
        call("PermissionsHelper", "requestReadPhoneStatePermission");
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_PHONE_STATE, request.requestedPermissions[0]);
        shadowOf(application).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertEquals(Boolean.TRUE, resolved("PermissionsHelper", "isPhonePermissionGranted"));

        ShadowSettings.setCanDrawOverlays(false);
        assertEquals(Boolean.TRUE, resolved("PermissionsHelper", "shouldRequestOverlayPermission"));
        call("PermissionsHelper", "requestOverlayPermission");
        assertEquals(Boolean.TRUE, resolved("PermissionsHelper", "goToOverlaySettings"));
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(application.getString(R.string.nux_overlay_title),
                resolved("PermissionsHelper", "getOverlayPermissionTitle"));
        assertEquals(application.getString(R.string.nux_overlay_content),
                resolved("PermissionsHelper", "getOverlayPermissionMessage"));
        ShadowSettings.setCanDrawOverlays(true);
        assertEquals(Boolean.FALSE, resolved("PermissionsHelper", "shouldRequestOverlayPermission"));
    }

    @Test
    public void uiUpdaterAndStartupTimeTellTheBundleAndTheAnalytics() throws Exception {
        EventModule.$ul_$xXXcom_meltelio_spaceship_event_UIUpdater$xXXACCESS_METHOD(injector).eventsChanged();
        waitForEvent("events_changed");

        call("StartupTime", "markStartupDone");
        EventBuilder startup = lastLogged("onv_startup_time");
        assertEquals("SpaceshipReactActivity", startup.getParams().toJson().get("screen").getAsString());
        int logged = countLogged("onv_startup_time");
        call("StartupTime", "markStartupDone");
        assertEquals("the start-up time is logged once", logged, countLogged("onv_startup_time"));
    }

    @Test
    public void eventAccessAnswersFromTheEventStore() throws Exception {
        assertNotNull(resolved("EventAccess", "getPendingEventsCountByType"));
        assertNotNull(resolved("EventAccess", "getPendingEventsByType"));
        assertNotNull(resolved("EventAccess", "getAllDataEventsWithTakenActions"));
        // An event that does not exist: the call answers without data.
        PromiseImpl missing = call("EventAccess", "getEventData", "no-such-event", new PromiseImpl());
        assertTrue(missing.await(10, TimeUnit.SECONDS));
        assertTrue(missing.isRejected() || missing.getValue() == null);

        // The user limits an app to Wi-Fi: a data event, its action taken, that the app shows. (The app's start sets up
        // the network rules that the action changes.)
        SpaceshipTestSupport.installLaunchableApp(application, "com.example.maps", "Maps");
        MeltelioRemoteVpnModule.$ul_$xXXcom_meltelio_vpn_remote_MeltelioNetworkRules$xXXACCESS_METHOD(injector)
                .initializeNetworkRules();
        WritableNativeArray packages = new WritableNativeArray();
        packages.pushString("com.example.maps");
        String eventId = ((ReadableArray) resolved("EventAccess", "createUserCreatedLimitToWifiEvents", packages))
                .getString(0);
        waitForEvent("events_changed");
        assertEquals(1, ((ReadableMap) resolved("EventAccess", "getPendingEventsCountByType")).getInt("DATA_HOGGER"));
        assertEquals(eventId, ((ReadableArray) resolved("EventAccess", "getPendingEventsOfType", "DATA_HOGGER"))
                .getMap(0).getString("eventId"));
        ReadableMap taken = ((ReadableMap) resolved("EventAccess", "getAllDataEventsWithTakenActions"))
                .getMap("com.example.maps");
        assertEquals(eventId, taken.getString("eventId"));
        assertEquals("METERED_DATA_BLOCK_EVENT_ACTION", taken.getString("eventAction"));
        assertEquals("com.example.maps",
                ((ReadableMap) resolved("EventAccess", "getEventData", eventId)).getString("packageName"));

        // Undone: its action is reverted and the app no longer shows it.
        call("EventAccess", "revertDataEvents", packages);
        long deadline = System.currentTimeMillis() + 10_000;
        while (((ReadableMap) resolved("EventAccess", "getPendingEventsCountByType")).getInt("DATA_HOGGER") != 0) {
            assertTrue("the reverted event is gone", System.currentTimeMillis() < deadline);
            Thread.sleep(10);
        }
        assertFalse(((ReadableMap) resolved("EventAccess", "getAllDataEventsWithTakenActions")).hasKey("com.example.maps"));

        // A type that does not exist is an error of the call.
        assertRejected(call("EventAccess", "getPendingEventsOfType", "NO_SUCH_TYPE", new PromiseImpl()),
                "Invalid event type NO_SUCH_TYPE");
    }

    @Test
    public void debugOnlyModulesAnswerOnTheSameInstance() throws Exception {
        // The package adds these two only to internal builds; this build is not one, so they are made here on the
        // instance's context as the package would make them.
        ReactApplicationContext context = (ReactApplicationContext) reactContext;
        InternalSettingsModule internal = new InternalSettingsModule(context);
        SpaceshipExperimentSettingsModule experiments = new SpaceshipExperimentSettingsModule(context);

        PromiseImpl show = new PromiseImpl();
        internal.shouldShowInternalSettings(show);
        assertEquals(Boolean.FALSE, await(show));
        // The container registers its settings on a thread of its own.
        ScreensTestSupport.waitFor(() -> !SpaceshipInternalSettingsContainer.getInstance(injector).getAllActions().isEmpty(), "the internal settings");
        PromiseImpl names = new PromiseImpl();
        internal.getInternalSettingNames(names);
        assertTrue(((ReadableArray) await(names)).size() > 0);
        PromiseImpl countries = new PromiseImpl();
        internal.getListOfCountries(countries);
        assertTrue(((ReadableArray) await(countries)).toArrayList().contains("US"));
        MeltelioNetworkSettings settings =
                MeltelioRemoteVpnModule.$ul_$xXXcom_meltelio_vpn_remote_MeltelioNetworkSettings$xXXACCESS_METHOD(injector);
        settings.remoteProxyHost().set("proxy.example.com");
        settings.remoteVpnHost().set("vpn.example.com");
        internal.setVpnProxyDebugHosts("proxy.test", "vpn.test");
        PromiseImpl hosts = new PromiseImpl();
        internal.getVpnProxyDebugHosts(hosts);
        assertEquals("proxy.test", ((ReadableMap) await(hosts)).getString("proxyHost"));
        assertEquals("vpn.test", settings.remoteVpnHost().get().get());
        internal.returnHostsToDefault();
        assertEquals("proxy.example.com", settings.remoteProxyHost().get().get());
        assertEquals("vpn.example.com", settings.remoteVpnHost().get().get());

        PromiseImpl experimentNames = new PromiseImpl();
        experiments.getExperimentNames(experimentNames);
        assertTrue(await(experimentNames) instanceof ReadableArray);
        assertEquals("ExperimentSettings", experiments.getName());
    }

    @Test
    public void appIconViewShowsTheIconOfThePackage() {
        ViewManager<?> appIcon = null;
        for (ViewManager<?> viewManager : activity.peekReactInstance().createAllViewManagers(
                (ReactApplicationContext) reactContext)) {
            if (viewManager.getName().equals("AppIconView")) {
                appIcon = viewManager;
            }
        }
        assertNotNull(appIcon);
        @SuppressWarnings("unchecked")
        ViewManager<View> manager = (ViewManager<View>) appIcon;
        View view = manager.createView(new ThemedReactContext((ReactApplicationContext) reactContext, activity));
        assertTrue(view instanceof ImageView);
        assertTrue(manager.getNativeProps().containsKey("packageName"));
        WritableNativeMap props = new WritableNativeMap();
        props.putString("packageName", "com.example.gone");
        manager.updateProperties(view, new ReactStylesDiffMap(props));
        assertEquals(R.drawable.default_app_icon, shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void modulesThatNeedTheActivityFailWithoutIt() throws Exception {
        controller.pause().stop().destroy();

        PromiseImpl page = call("UsageStatsPermissions", "takeToPermissionsPage", new PromiseImpl());
        assertRejected(page, "ACTIVITY_NULL");
        PromiseImpl photo = call("FlytrapModule", "promptForLibraryPhoto", new PromiseImpl());
        assertRejected(photo, "-4");
        assertEquals(Boolean.FALSE, resolved("PermissionsHelper", "goToOverlaySettings"));
        assertEquals(Boolean.FALSE, resolved("PermissionsHelper", "getOverlayPermissionTitle"));
        assertEquals(Boolean.FALSE, resolved("PermissionsHelper", "shouldRequestOverlayPermission"));
    }

    // --- the bridge, as the bundle uses it ---

    /**
     * Calls a module's method by the names the bundle uses; the last argument, when it is a promise or callback,
     * is the one the method answers through.
     */
    private <T> T call(String moduleName, String methodName, Object... args) throws Exception {
        NativeModule module = instance.getNativeModule(moduleName);
        assertNotNull("no module " + moduleName, module);
        for (Method method : module.getClass().getMethods()) {
            if (method.getName().equals(methodName) && method.isAnnotationPresent(ReactMethod.class)
                    && method.getParameterTypes().length == args.length) {
                try {
                    method.invoke(module, args);
                } catch (InvocationTargetException e) {
                    if (e.getCause() instanceof Exception) {
                        throw (Exception) e.getCause();
                    }
                    throw e;
                }
                @SuppressWarnings("unchecked")
                T last = args.length == 0 ? null : (T) args[args.length - 1];
                return last;
            }
        }
        throw new AssertionError("no @ReactMethod " + moduleName + "." + methodName + " with " + args.length + " arguments");
    }

    /** Calls a method that answers through a promise (or a callback) and waits for its value. */
    private Object resolved(String moduleName, String methodName, Object... args) throws Exception {
        NativeModule module = instance.getNativeModule(moduleName);
        Object[] withAnswer = new Object[args.length + 1];
        System.arraycopy(args, 0, withAnswer, 0, args.length);
        boolean takesCallback = false;
        for (Method method : module.getClass().getMethods()) {
            if (method.getName().equals(methodName) && method.getParameterTypes().length == withAnswer.length) {
                takesCallback = method.getParameterTypes()[args.length] == com.facebook.react.bridge.Callback.class;
            }
        }
        if (takesCallback) {
            CallbackImpl callback = call(moduleName, methodName, appendAnswer(args, new CallbackImpl()));
            long deadline = System.currentTimeMillis() + 10_000;
            while (!callback.isInvoked() && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertTrue(moduleName + "." + methodName + " called back", callback.isInvoked());
            return callback.getArgs()[0];
        }
        PromiseImpl promise = call(moduleName, methodName, appendAnswer(args, new PromiseImpl()));
        return await(promise);
    }

    private static Object[] appendAnswer(Object[] args, Object answer) {
        Object[] withAnswer = new Object[args.length + 1];
        System.arraycopy(args, 0, withAnswer, 0, args.length);
        withAnswer[args.length] = answer;
        return withAnswer;
    }

    private static Object await(PromiseImpl promise) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!promise.isSettled() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            promise.await(10, TimeUnit.MILLISECONDS);
        }
        assertTrue("the promise is settled", promise.isSettled());
        if (promise.isRejected()) {
            throw new AssertionError("rejected: " + promise.getCode() + " " + promise.getMessage(), promise.getThrowable());
        }
        return promise.getValue();
    }

    private static void assertRejected(PromiseImpl promise, String message) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!promise.isSettled() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            promise.await(10, TimeUnit.MILLISECONDS);
        }
        assertTrue("the promise is rejected", promise.isRejected());
        assertTrue(promise.getMessage() + " / " + promise.getCode(),
                message.equals(promise.getMessage()) || message.equals(promise.getCode()));
    }

    private ShadowActivity.IntentForResult waitForStartedActivityForResult() throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
            if (started != null) {
                return started;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no activity was started for a result");
    }

    private static void waitUntil(java.util.function.BooleanSupplier condition, String what) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting until " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private CatalystInstance.JSCall lastCall(String module, String method) {
        CatalystInstance.JSCall last = null;
        for (CatalystInstance.JSCall call : instance.getJSCalls()) {
            if (call.getModule().equals(module) && call.getMethod().equals(method)) {
                last = call;
            }
        }
        assertNotNull("no call " + module + "." + method, last);
        return last;
    }

    private CatalystInstance.JSCall lastEvent(String eventName) {
        CatalystInstance.JSCall last = null;
        for (CatalystInstance.JSCall call : instance.getJSCalls()) {
            if (call.getModule().equals("RCTDeviceEventEmitter") && eventName.equals(call.getArguments()[0])) {
                last = call;
            }
        }
        assertNotNull("no device event " + eventName, last);
        return last;
    }

    private void waitForEvent(String eventName) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            for (CatalystInstance.JSCall call : instance.getJSCalls()) {
                if (call.getModule().equals("RCTDeviceEventEmitter") && eventName.equals(call.getArguments()[0])) {
                    return;
                }
            }
            Thread.sleep(10);
        }
        fail("the bundle was not told " + eventName);
    }

    private static EventBuilder lastLogged(String eventName) {
        EventBuilder last = null;
        for (EventBuilder event : analyticsLogger.getPendingEvents()) {
            if (event.getConfig().getEventName().equals(eventName)) {
                last = event;
            }
        }
        assertNotNull("no analytics event " + eventName, last);
        return last;
    }

    private static int countLogged(String eventName) {
        int count = 0;
        for (EventBuilder event : analyticsLogger.getPendingEvents()) {
            if (event.getConfig().getEventName().equals(eventName)) {
                count++;
            }
        }
        return count;
    }

    // --- the app's injector ---

    /** The app's injector, with the test module of the Spaceship tests (the app-level types and the logger). */
    private static FbInjector createInjector(Application application) {
        if (analyticsLogger == null) {
            analyticsLogger = SpaceshipTestSupport.newLogger(application);
        }
        SpaceshipTestSupport.resetVpnSingletons();
        // Made by earlier tests with their own loggers.
        SpaceshipTestSupport.resetSingletons("com.meltelio.analytics.logging.AnalyticsLogger",
                "com.meltelio.spaceship.app.service.StartupTimeLogger");
        return SpaceshipTestSupport.createInjector(application, analyticsLogger);
    }
}
