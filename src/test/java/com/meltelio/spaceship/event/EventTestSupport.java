package com.meltelio.spaceship.event;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.facebook.analytics2.logger.Analytics2Logger;
import com.facebook.inject.FbInjector;
import com.facebook.inject.InjectionModule;
import com.facebook.ultralight.UltralightIds;
import com.meltelio.network.NetworkModule;
import com.meltelio.network.traffic.DataUsageManager;
import com.meltelio.spaceship.SpaceshipTestSupport;
import com.meltelio.spaceship.installtracking.InstallTrackingModule;
import com.meltelio.spaceship.stats.StatsModule;
import com.meltelio.storage.table.traffic.TrafficTablesModule;
import com.meltelio.utils.ThreadingConfig;

import java.io.BufferedReader;
import java.io.FileReader;

import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/**
 * What the event tests share: the app's injector with the event, install tracking and stats modules, the
 * per-app traffic counted from the traffic tables (the app's table-based data usage and its tables), apps installed
 * with a uid, the mobile network, and the singletons of the event engine reset between tests.
 */
public final class EventTestSupport {
    private static final long TIMEOUT_MILLIS = 5000;

    private EventTestSupport() {
    }

    public static FbInjector createInjector(Context context, Analytics2Logger logger) {
        resetSingletons();
        InjectionModule trafficFromTables = binder -> {
            binder.bind(UltralightIds.DATA_USAGE_MANAGER, DataUsageManager.class,
                    injector -> NetworkModule.$ul_$xXXcom_meltelio_network_traffic_TableBasedDataUsageManager$xXXACCESS_METHOD(injector));
            binder.bind(UltralightIds.THREADING_CONFIG, ThreadingConfig.class, injector -> () -> false);
        };
        return SpaceshipTestSupport.createInjector(context, logger, new EventModule(), new InstallTrackingModule(), new StatsModule(),
                new TrafficTablesModule(), trafficFromTables);
    }

    public static void resetSingletons() {
        SpaceshipTestSupport.resetVpnSingletons();
        SpaceshipTestSupport.resetSingletons("com.meltelio.spaceship.event.EventManager", "com.meltelio.spaceship.event.NotificationManager",
                "com.meltelio.spaceship.event.UIUpdater", "com.meltelio.spaceship.event.data.DataEventManager",
                "com.meltelio.spaceship.event.data.DataEventSettings", "com.meltelio.spaceship.event.data.DataEventDetectionParametersFetcher",
                "com.meltelio.spaceship.event.data.DataEventSyncPlugin", "com.meltelio.spaceship.event.dataplan.DataPlanFetcher",
                "com.meltelio.spaceship.event.dataplan.DataPlanSettings", "com.meltelio.spaceship.event.dataplan.DataPlanSyncPlugin",
                "com.meltelio.spaceship.event.action.OverlayPermissionHandler", "com.meltelio.spaceship.event.action.TrafficTrackingHandler",
                "com.meltelio.network.traffic.logging.TrafficLogger", "com.meltelio.network.traffic.logging.TrafficSnapshotManager",
                "com.meltelio.network.traffic.DataRefreshMonitor", "com.meltelio.sync.traffic.MinimalAppTrafficTable",
                "com.meltelio.sync.traffic.SnapshotAppTrafficTable", "com.meltelio.sync.traffic.CorrectedSnapshotTable",
                "com.meltelio.storage.table.AppInstallationsTable", "com.meltelio.cache.AppDatabaseHelper",
                "com.meltelio.storage.table.tia.TimeInAppAggregateTable", "com.meltelio.storage.table.tia.TimeInAppDailySessionsTable");
        SpaceshipTestSupport.resetSingletons("com.meltelio.client.RegistrationManager", "com.meltelio.sync.SyncParamsTask");
        ReflectionHelpers.setStaticField(com.meltelio.spaceship.event.protection.UnsecuredWifiEventManager.class, "$ul_INSTANCE", null);
        ReflectionHelpers.setStaticField(com.meltelio.client.webApi.WebApiImpl.class, "$ul_$INSTANCE", null);
        ReflectionHelpers.setStaticField(com.meltelio.client.UrlSettings.class, "$ul_$INSTANCE", null);
    }

    /** Installs an app with a name, its uid and the internet permission, as the routing rules need it. */
    public static void installApp(Context context, String packageName, String label, int uid) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = "1.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.uid = uid;
        info.applicationInfo.nonLocalizedLabel = label;
        info.requestedPermissions = new String[] {Manifest.permission.INTERNET};
        info.requestedPermissionsFlags = new int[] {PackageInfo.REQUESTED_PERMISSION_GRANTED};
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    /** The uid that this process's sockets have, as an app that the rules can match gets. */
    public static int ownUid() throws Exception {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/self/status"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("Uid:")) {
                    return Integer.parseInt(line.substring(4).trim().split("\\s+")[0]);
                }
            }
        }
        throw new IllegalStateException("no Uid in /proc/self/status");
    }

    public static void useNetwork(Context context, int type) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    public static void waitFor(Condition condition) throws Exception {
        long deadline = System.currentTimeMillis() + TIMEOUT_MILLIS;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("condition not met in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    public interface Condition {
        boolean holds() throws Exception;
    }
}
