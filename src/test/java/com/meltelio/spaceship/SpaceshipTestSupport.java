package com.meltelio.spaceship;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.facebook.analytics2.logger.Analytics2Logger;
import com.facebook.analytics2.logger.EventBuilder;
import com.facebook.inject.FbInjector;
import com.facebook.inject.InjectionModule;
import com.facebook.ultralight.UltralightIds;
import com.google.gson.JsonElement;
import com.meltelio.scheduling.SchedulingTestSupport;
import com.meltelio.spaceship.app.SpaceshipApplicationHelper;
import com.meltelio.base.MeltelioAppRes;
import com.meltelio.base.MeltelioAppType;
import com.meltelio.client.ServerDeviceIdManager;
import com.meltelio.spaceship.app.localization.SpaceshipLocaleManager;
import com.meltelio.spaceship.app.nux.ReengagementNotificationTopAppsFetcher;
import com.meltelio.spaceship.app.nux.SpaceshipNuxReengagementNotificationService;
import com.meltelio.utils.MainActivityProvider;
import com.meltelio.utils.MeltelioAppConsts;
import com.meltelio.utils.ThreadingConfig;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

/**
 * The app's injector for the Spaceship services' tests: the app's modules, a test module with the app-level
 * bindings (a logger which keeps its events, a main activity to open, ...), then the given modules, which may
 * replace them. Singletons that outlive a test are reset.
 */
public final class SpaceshipTestSupport {
    private SpaceshipTestSupport() {
    }

    public static FbInjector createInjector(Context context, Analytics2Logger logger, InjectionModule... extraModules) {
        List<InjectionModule> modules = new ArrayList<>(SpaceshipApplicationHelper.getModules());
        modules.add(binder -> {
            binder.bind(UltralightIds.ANALYTICS2_LOGGER, Analytics2Logger.class, injector -> logger);
            binder.bind(UltralightIds.MAIN_ACTIVITY_PROVIDER, MainActivityProvider.class, injector -> new MainActivityProvider(Activity.class));
            binder.bind(UltralightIds.THREADING_CONFIG, ThreadingConfig.class, injector -> () -> false);
            binder.bind(UltralightIds.SPACESHIP_LOCALE_MANAGER, SpaceshipLocaleManager.class,
                    SpaceshipLocaleManager::$ul_$xXXcom_meltelio_spaceship_app_localization_SpaceshipLocaleManager$xXXFACTORY_METHOD);
            binder.bind(UltralightIds.SPACESHIP_NUX_REENGAGEMENT_NOTIFICATION_SERVICE, SpaceshipNuxReengagementNotificationService.class,
                    SpaceshipNuxReengagementNotificationService::$ul_$xXXcom_meltelio_spaceship_app_nux_SpaceshipNuxReengagementNotificationService$xXXFACTORY_METHOD);
            binder.bind(UltralightIds.REENGAGEMENT_NOTIFICATION_TOP_APPS_FETCHER, ReengagementNotificationTopAppsFetcher.class,
                    ReengagementNotificationTopAppsFetcher::$ul_$xXXcom_meltelio_spaceship_app_nux_ReengagementNotificationTopAppsFetcher$xXXFACTORY_METHOD);
            binder.bind(UltralightIds.MELTELIO_APP_TYPE, MeltelioAppType.class, injector -> new MeltelioAppType() {
                @Override
                public MeltelioAppType.AppType getAppType() {
                    return MeltelioAppType.AppType.LYNX;
                }

                @Override
                public boolean requiresVpn() {
                    return true;
                }
            });
            binder.bind(UltralightIds.SERVER_DEVICE_ID_MANAGER, ServerDeviceIdManager.class, injector -> new ServerDeviceIdManager() {
                @Override
                public String getServerSideDeviceId() {
                    return "device";
                }

                @Override
                public void setServerSideDeviceId(String deviceId) {
                }
            });
            binder.bind(UltralightIds.MELTELIO_APP_CONSTS, MeltelioAppConsts.class, injector -> new SchedulingTestSupport.TestAppConsts());
            binder.bind(UltralightIds.MELTELIO_APP_RES, MeltelioAppRes.class, injector -> new MeltelioAppRes() {
                @Override
                public int getIconIdForNotifications() {
                    return android.R.drawable.ic_dialog_alert;
                }

                @Override
                public int getSmallIconIdForNotifications() {
                    return android.R.drawable.stat_sys_warning;
                }

                @Override
                public int getVpnDisconnectedNotificationTitleId() {
                    return android.R.string.dialog_alert_title;
                }

                @Override
                public int getVpnDisconnectedNotificationDescriptionId() {
                    return android.R.string.httpErrorUnsupportedScheme;
                }
            });
        });
        for (InjectionModule module : extraModules) {
            if (!containsModuleOf(modules, module.getClass())) {
                modules.add(module);
            }
        }
        return FbInjector.create(context, modules);
    }

    public static Analytics2Logger newLogger(Context context) {
        return SchedulingTestSupport.newLogger(context);
    }

    /** The events that the logger keeps under that name. */
    public static List<EventBuilder> events(Analytics2Logger logger, String eventName) {
        List<EventBuilder> events = new ArrayList<>();
        for (EventBuilder event : logger.getPendingEvents()) {
            if (event.getConfig().getEventName().equals(eventName)) {
                events.add(event);
            }
        }
        return events;
    }

    /** The value of an event's parameter as text, null when the event has none. */
    public static String param(EventBuilder event, String key) {
        JsonElement value = event.getParams().toJson().get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** Installs an app that has a launcher activity, under that label. */
    public static void installLaunchableApp(Context context, String packageName, String label) {
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = packageName;
        activity.name = packageName + ".MainActivity";
        ApplicationInfo application = new ApplicationInfo();
        application.packageName = packageName;
        application.nonLocalizedLabel = label;
        application.name = label;
        activity.applicationInfo = application;
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = application;
        ShadowPackageManager packageManager = Shadows.shadowOf(context.getPackageManager());
        packageManager.installPackage(info);
        packageManager.addOrUpdateActivity(activity);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager.addIntentFilterForActivity(new ComponentName(packageName, activity.name), launcher);
    }

    /** The local and remote VPN singletons that the data control classes use. */
    public static void resetVpnSingletons() {
        resetSingletons("com.meltelio.vpn.remote.RemoteVpnManager", "com.meltelio.vpn.remote.MeltelioNetworkSettings",
                "com.meltelio.vpn.remote.MeltelioNetworkRules", "com.meltelio.vpn.remote.AppRoutingManager",
                "com.meltelio.vpn.remote.VpnSettings", "com.facebook.iorg.rules.RuleManager", "com.facebook.iorg.appid.PackageCache",
                "com.facebook.iorg.appid.AppResolver", "com.facebook.iorg.vpn.VpnFeatures", "com.facebook.iorg.vpn.VpnClientProvider",
                "com.facebook.iorg.vpn.LocalVpnServiceDelegate", "com.meltelio.spaceship.experiments.TunnelExperimentGate",
                "com.meltelio.spaceship.datacontrol.LocalVpnStateManager", "com.meltelio.spaceship.datacontrol.DataSavingModeManager",
                "com.meltelio.client.ClientRegistrationSettings", "com.meltelio.client.RegistrationManager",
                "com.meltelio.spaceship.app.storage.SpaceshipDatabaseWrapper",
                "com.meltelio.storage.table.VpnStateTrackingTable", "com.meltelio.network.traffic.DataRefreshMonitor",
                "com.meltelio.network.traffic.TrafficCollectionMethodManager", "android.support.v4.content.LocalBroadcastManager");
        ReflectionHelpers.setStaticField(loadClass("com.meltelio.vpn.remote.RemoteVpnManager"), "activeInstance", null);
        ReflectionHelpers.setStaticField(loadClass("com.meltelio.vpn.local.VpnLocalModule"), "stateDelegate", null);
        ReflectionHelpers.setStaticField(loadClass("com.meltelio.vpn.local.VpnLocalModule"), "analyticsLogger", null);
        ReflectionHelpers.setStaticField(loadClass("com.facebook.iorg.vpn.VpnStatusChecker"), "connected", false);
        ReflectionHelpers.setStaticField(loadClass("com.facebook.iorg.vpn.LocalVpnServiceDelegate"), "service", null);
    }

    private static Class<?> loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(name, e);
        }
    }

    public static void resetSingletons(String... classNames) {
        for (String className : classNames) {
            try {
                Class<?> type = Class.forName(className);
                for (String field : new String[] {"instance", "sharedInstance"}) {
                    try {
                        type.getDeclaredField(field);
                        ReflectionHelpers.setStaticField(type, field, null);
                    } catch (NoSuchFieldException e) {
                        // not this one
                    }
                }
            } catch (ClassNotFoundException e) {
                throw new IllegalArgumentException(className, e);
            }
        }
    }

    private static boolean containsModuleOf(List<InjectionModule> modules, Class<?> type) {
        for (InjectionModule module : modules) {
            if (module.getClass() == type) {
                return true;
            }
        }
        return false;
    }
}
