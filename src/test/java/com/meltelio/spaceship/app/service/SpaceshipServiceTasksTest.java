package com.meltelio.spaceship.app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.MatrixCursor;
import android.net.Uri;

import com.facebook.analytics2.logger.Analytics2Logger;
import com.facebook.analytics2.logger.EventBuilder;
import com.facebook.inject.FbInjector;
import com.meltelio.client.ClientRegistrationSettings;
import com.meltelio.client.MeltelioClientModule;
import com.meltelio.notifications.NotificationReceiverBase;
import com.meltelio.periodic.AttributionIdReporter;
import com.meltelio.periodic.PeriodicModule;
import com.meltelio.scheduling.BatteryStatus;
import com.meltelio.spaceship.SpaceshipTestSupport;
import com.meltelio.spaceship.app.storage.SpaceshipDatabaseWrapper;
import com.meltelio.storage.StorageModule;
import com.meltelio.storage.table.AppInstallationsTable;
import com.meltelio.storage.table.VpnStateTrackingTable;
import com.meltelio.utils.NetworkType;
import com.meltelio.utils.UtilsModule;
import com.meltelio.utils.errors.SoftErrorHelper;
import com.meltelio.spaceship.stats.BackgroundDataStatsManager;

import java.util.Date;
import java.util.List;

import com.google.common.base.Optional;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

@RunWith(RobolectricTestRunner.class)
public class SpaceshipServiceTasksTest {
    private Context context;
    private Analytics2Logger logger;
    private FbInjector injector;
    private ClientRegistrationSettings settings;

    @Before
    public void createInjector() {
        SpaceshipTestSupport.resetSingletons(ClientRegistrationSettings.class.getName(), "com.meltelio.client.RegistrationManager", SpaceshipDatabaseWrapper.class.getName(),
                AppInstallationsTable.class.getName(), VpnStateTrackingTable.class.getName());
        context = RuntimeEnvironment.getApplication();
        logger = SpaceshipTestSupport.newLogger(context);
        injector = SpaceshipTestSupport.createInjector(context, logger);
        settings = MeltelioClientModule.$ul_$xXXcom_meltelio_client_ClientRegistrationSettings$xXXACCESS_METHOD(injector);
    }

    @Test
    public void theStorageUsageIsReportedTwiceADayOnceTheTermsAreAccepted() {
        StorageUsageReporter reporter = StorageUsageReporter.$ul_$xXXcom_meltelio_spaceship_app_service_StorageUsageReporter$xXXFACTORY_METHOD(injector);
        StorageModule.getAppInstallationsTable(injector).add(Optional.of("Maps"), "com.example.maps", Optional.of("1"), "installed", new Date());
        assertFalse(reporter.shouldRunNow(NetworkType.WIFI, BatteryStatus.MEDIUM));
        acceptTerms();
        assertTrue(reporter.shouldRunNow(NetworkType.WIFI, BatteryStatus.MEDIUM));

        reporter.run();

        List<EventBuilder> events = SpaceshipTestSupport.events(logger, "onv_storage_usage_reporter");
        assertEquals(1, events.size());
        assertTrue(Long.parseLong(SpaceshipTestSupport.param(events.get(0), "db_size")) > 0);
        assertTrue(SpaceshipTestSupport.param(events.get(0), "tables_size").contains("app_installations,1\n"));
        assertFalse(reporter.shouldRunNow(NetworkType.WIFI, BatteryStatus.MEDIUM));
        assertFalse(reporter.shouldRunNow(NetworkType.MOBILE, BatteryStatus.MEDIUM));
    }

    @Test
    public void theUsageAccessPermissionIsReportedAndActivatesTheDevice() {
        UsageStatsPermissionReporter reporter = UsageStatsPermissionReporter.$ul_$xXXcom_meltelio_spaceship_app_service_UsageStatsPermissionReporter$xXXFACTORY_METHOD(injector);
        acceptTerms();
        setUsageAccess(AppOpsManager.MODE_IGNORED);
        assertTrue(reporter.shouldRunNow(NetworkType.MOBILE, BatteryStatus.MEDIUM));
        assertFalse(reporter.shouldRunNow(NetworkType.MOBILE, BatteryStatus.EXTREMELY_LOW));

        reporter.run();
        assertEquals("false", SpaceshipTestSupport.param(SpaceshipTestSupport.events(logger, "onv_usage_stats_permission_reporter").get(0), "permission_granted"));
        assertFalse(settings.activation().get().or(false));

        setUsageAccess(AppOpsManager.MODE_ALLOWED);
        reporter.run();
        assertEquals("true", SpaceshipTestSupport.param(SpaceshipTestSupport.events(logger, "onv_usage_stats_permission_reporter").get(1), "permission_granted"));
        assertTrue(settings.activation().get().or(false));
    }

    @Test
    public void theAttributionIdIsLoggedWhenTheFacebookAppHasOneAndAgainWhenItChanges() {
        AttributionIdReporter reporter = (AttributionIdReporter) PeriodicModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_meltelio_periodic_AttributionIdReporter$x3E$xXXACCESS_METHOD(injector).get();
        reporter.run();
        assertTrue(SpaceshipTestSupport.events(logger, "attribution_id").isEmpty());

        String[] attributionId = {"aid-1"};
        ShadowContentResolver.registerProviderInternal("com.facebook.katana.provider.AttributionIdProvider", new ContentProvider() {
            @Override
            public android.database.Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
                MatrixCursor cursor = new MatrixCursor(columns);
                cursor.addRow(new Object[] {attributionId[0]});
                return cursor;
            }

            public boolean onCreate() { return true; }
            public String getType(Uri uri) { return null; }
            public Uri insert(Uri uri, ContentValues values) { return null; }
            public int delete(Uri uri, String selection, String[] args) { return 0; }
            public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        });
        reporter.run();
        reporter.run();
        attributionId[0] = "aid-2";
        reporter.run();

        List<EventBuilder> events = SpaceshipTestSupport.events(logger, "attribution_id");
        assertEquals(2, events.size());
        assertEquals("aid-1", SpaceshipTestSupport.param(events.get(0), "attribution_id"));
        assertEquals("aid-2", SpaceshipTestSupport.param(events.get(1), "attribution_id"));
    }

    @Test
    public void theStorageCleanerRemovesTheUploadedRowsEarlyInTheMorning() {
        StoragePeriodicCleaner cleaner = StoragePeriodicCleaner.$ul_$xXXcom_meltelio_spaceship_app_service_StoragePeriodicCleaner$xXXFACTORY_METHOD(injector);
        AppInstallationsTable table = StorageModule.getAppInstallationsTable(injector);
        table.add(Optional.of("Maps"), "com.example.maps", Optional.of("1"), "installed", new Date());
        table.add(Optional.of("Mail"), "com.example.mail", Optional.of("1"), "installed", new Date());
        table.markEntriesSynced(table.getAllUnsynchedRows().subList(0, 1));

        Interval window = cleaner.getNextIntervalForRunning();
        assertEquals(4, window.getStart().getHourOfDay());
        assertEquals(6, window.getEnd().getHourOfDay());
        assertEquals(2, cleaner.id());
        cleaner.run();

        assertEquals(1, table.getRowCount());
        Interval next = cleaner.getNextIntervalForRunning();
        assertEquals(DateTime.now().plusDays(1).toLocalDate(), next.getStart().toLocalDate());
        assertEquals(4, next.getStart().getHourOfDay());
    }

    @Test
    public void theUpgradeNotificationReceiverLogsAndOpensTheApp() {
        String id = NotificationReceiverBase.acquireUniqueNotificationId();
        Intent action = shadowOf(NotificationReceiverBase.createNotificationActionTappedPendingIntentBuilder(context, NetworkStatsUpgradeBroadcastReceiver.class, 4, id).build()).getSavedIntent();
        Intent tap = shadowOf(NotificationReceiverBase.createNotificationTappedPendingIntentBuilder(context, NetworkStatsUpgradeBroadcastReceiver.class, 4, id).build()).getSavedIntent();
        Intent dismiss = shadowOf(NotificationReceiverBase.createNotificationDismissedPendingIntentBuilder(context, NetworkStatsUpgradeBroadcastReceiver.class, 4, id).build()).getSavedIntent();

        new NetworkStatsUpgradeBroadcastReceiver().onReceive(context, action);
        assertEquals(Activity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertEquals("android.intent.action.CLOSE_SYSTEM_DIALOGS", shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
        new NetworkStatsUpgradeBroadcastReceiver().onReceive(context, tap);
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        new NetworkStatsUpgradeBroadcastReceiver().onReceive(context, dismiss);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        assertEquals(id, SpaceshipTestSupport.param(SpaceshipTestSupport.events(logger, "onv_ns_upgrade_notification_settings_pressed").get(0), "notification_id"));
        assertEquals(1, SpaceshipTestSupport.events(logger, "onv_ns_upgrade_notification_pressed").size());
    }

    @Test
    public void theBackgroundDataStatsAreUpdatedForTheInstalledAppsAndOnRegistration() {
        SpaceshipTestSupport.installLaunchableApp(context, "com.example.maps", "Maps");
        final List<Iterable<String>> updates = new java.util.ArrayList<>();
        final List<Iterable<String>> firstUpdates = new java.util.ArrayList<>();
        BackgroundDataStatsManager statsManager = new BackgroundDataStatsManager(context, null, new SoftErrorHelper()) {
            @Override
            public void updateBgDataStats(Iterable<String> packages) {
                updates.add(packages);
            }

            @Override
            public void updateBgDataStatsIfNeverRanBefore(Iterable<String> packages) {
                firstUpdates.add(packages);
            }
        };
        BackgroundDataStatsScheduledService service = new BackgroundDataStatsScheduledService(statsManager,
                MeltelioClientModule.$ul_$xXXcom_meltelio_client_RegistrationManager$xXXACCESS_METHOD(injector),
                UtilsModule.$ul_$xXXcom_meltelio_utils_PackageUtils$xXXACCESS_METHOD(injector), context);
        assertTrue(service.shouldRunNow(NetworkType.MOBILE, BatteryStatus.MEDIUM));

        service.run();
        assertTrue(com.google.common.collect.Iterables.contains(updates.get(0), "com.example.maps"));

        service.updateIfNeverRanBefore();
        assertTrue(firstUpdates.isEmpty());
        settings.getIsRegisteredOption().set(true);
        service.updateIfNeverRanBefore();
        assertEquals(1, firstUpdates.size());

        service.onRegisterSuccess(null);
        assertEquals(2, updates.size());
        service.onRegisterFailure(new java.io.IOException("offline"));
        assertEquals(2, updates.size());
    }

    private void acceptTerms() {
        settings.getIsRegisteredOption().set(true);
        settings.acceptTosId().set("tos");
    }

    private void setUsageAccess(int mode) {
        shadowOf((AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, context.getApplicationInfo().uid, context.getPackageName(), mode);
    }
}
