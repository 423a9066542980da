package com.meltelio.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.usage.NetworkStats;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.facebook.inject.AbstractModule;
import com.facebook.inject.FbInjector;
import com.facebook.inject.InjectionModule;
import com.facebook.iorg.vpn.VpnModule;
import com.facebook.ultralight.UltralightIds;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableMap;
import com.meltelio.base.BaseModule;
import com.meltelio.cache.CacheModule;
import com.meltelio.dataplan.DataPlan;
import com.meltelio.dataplan.DataPlanModule;
import com.meltelio.dataplan.DataPlanProvider;
import com.meltelio.dataplan.RecurringDataPlan;
import com.meltelio.network.traffic.DataUsageManager;
import com.meltelio.network.traffic.TableBasedDataUsageManager;
import com.meltelio.network.traffic.TrafficModule;
import com.meltelio.network.traffic.networkstats.NetworkStatsDataUsageManager;
import com.meltelio.network.traffic.networkstats.NetworkStatsSnapshotManager;
import com.meltelio.spaceship.SpaceshipTestSupport;
import com.meltelio.storage.StorageModule;
import com.meltelio.storage.row.SyncableRow;
import com.meltelio.storage.table.traffic.TrafficTablesModule;
import com.meltelio.sync.traffic.MinimalAppTrafficTable;
import com.meltelio.utils.InteractivityType;
import com.meltelio.utils.NetworkType;
import com.meltelio.utils.ThreadingConfig;
import com.meltelio.utils.UtilsModule;
import com.meltelio.utils.apiwrappers.ShadowNetworkStatsManager;
import com.meltelio.vpn.counting.VpnCountingModule;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Interval;
import org.joda.time.Months;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class NetworkStateAndTrafficTest {
    private static final int MAPS_UID = 10100;
    private static final int CHAT_UID = 10101;

    private Context context;
    private FbInjector injector;

    @Before
    public void createInjector() {
        context = RuntimeEnvironment.getApplication();
        SpaceshipTestSupport.resetSingletons("com.meltelio.vpn.counting.networkstats.NetworkStatsVpnSnapshotManager",
                "com.meltelio.vpn.counting.VpnSelfDataUsageManager", "com.meltelio.network.traffic.DataRefreshMonitor",
                "com.meltelio.network.traffic.TrafficCollectionMethodManager", "com.meltelio.sync.traffic.MinimalAppTrafficTable",
                "com.meltelio.sync.traffic.SnapshotAppTrafficTable", "com.meltelio.cache.AppDatabaseHelper", "com.meltelio.cache.DbThreadRunner");
        List<InjectionModule> modules = Arrays.<InjectionModule>asList(new BaseModule(), new UtilsModule(), new StorageModule(), new CacheModule(),
                new TrafficTablesModule(), new NetworkModule(), new TrafficModule(), new VpnModule(), new VpnCountingModule(), new DataPlanModule(),
                new DbThreadingModule());
        injector = FbInjector.create(context, modules);
    }

    @Test
    public void connectivityChangeIsSeenLoggedAndStored() throws Exception {
        setActiveNetwork(ConnectivityManager.TYPE_MOBILE);
        NetworkStateMonitor monitor = NetworkModule.$ul_$xXXcom_meltelio_network_NetworkStateMonitor$xXXACCESS_METHOD(injector);
        NetworkStateLogger logger = NetworkModule.$ul_$xXXcom_meltelio_network_NetworkStateLogger$xXXACCESS_METHOD(injector);
        monitor.addStateListeners(logger);
        monitor.startMonitoring();
        shadowOf(Looper.getMainLooper()).idle();
        waitUntil(() -> monitor.currentNetworkType == NetworkType.MOBILE);

        NetworkInfo wifi = setActiveNetwork(ConnectivityManager.TYPE_WIFI);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, wifi));
        shadowOf(Looper.getMainLooper()).idle();

        NetworkStateTrackingTable table = NetworkModule.$ul_$xXXcom_meltelio_network_NetworkStateTrackingTable$xXXACCESS_METHOD(injector);
        waitUntil(() -> table.getRowCount() == 1);
        assertEquals(NetworkStateMonitor.NetworkConnectivityStatus.CONNECTED_TO_WIFI, monitor.currentConnectivityStatus());
        List<SyncableRow> rows = table.getAllUnsynchedRows();
        assertEquals(1, rows.size());
        assertTrue(Arrays.asList(rows.get(0).getCsvFieldsForMarauder()).contains("MOBILE"));
    }

    @Test
    public void perAppTrafficIsReadFromNetworkStatsSnapshottedStoredAndCounted() {
        ShadowNetworkStatsManager networkStats = ShadowNetworkStatsManager.of(context);
        shadowOf(context.getPackageManager()).setPackagesForUid(MAPS_UID, "com.example.maps");
        shadowOf(context.getPackageManager()).setPackagesForUid(CHAT_UID, "com.example.chat");
        DateTime firstRead = DateTime.now();
        networkStats.addUsage(ConnectivityManager.TYPE_MOBILE, MAPS_UID, NetworkStats.Bucket.STATE_FOREGROUND, firstRead.getMillis(), 3000, 1000);
        networkStats.addUsage(ConnectivityManager.TYPE_MOBILE, MAPS_UID, NetworkStats.Bucket.STATE_DEFAULT, firstRead.getMillis(), 500, 500);
        networkStats.addUsage(ConnectivityManager.TYPE_WIFI, MAPS_UID, NetworkStats.Bucket.STATE_FOREGROUND, firstRead.getMillis(), 9000, 0);

        // The refresh has the snapshot manager read today's mobile traffic, keep it as the day's snapshot and store it.
        NetworkStatsSnapshotManager snapshots = NetworkModule.$ul_$xXXcom_meltelio_network_traffic_networkstats_NetworkStatsSnapshotManager$xXXACCESS_METHOD(injector);
        NetworkModule.$ul_$xXXcom_meltelio_network_traffic_DataRefreshManager$xXXACCESS_METHOD(injector).manuallyRefresh();
        MinimalAppTrafficTable table = MinimalAppTrafficTable.getInjectedInstance(injector);
        Interval today = new Interval(firstRead.withTimeAtStartOfDay(), firstRead.withTimeAtStartOfDay().plusDays(1));
        assertEquals(Long.valueOf(4000), table.getTotalsByAppAndPeriod(today, InteractivityType.FOREGROUND).get("com.example.maps"));
        assertEquals(Long.valueOf(5000), table.getTotalsByApp(today).get("com.example.maps"));

        // A later read stores only the traffic since the snapshot.
        networkStats.addUsage(ConnectivityManager.TYPE_MOBILE, MAPS_UID, NetworkStats.Bucket.STATE_DEFAULT, DateTime.now().getMillis(), 1500, 500);
        networkStats.addUsage(ConnectivityManager.TYPE_MOBILE, CHAT_UID, NetworkStats.Bucket.STATE_FOREGROUND, DateTime.now().getMillis(), 600, 100);
        snapshots.updateAppTraffic();
        assertEquals(ImmutableMap.of("com.example.maps", 2000L, "com.example.chat", 700L), table.getTotalsByApp(new Interval(firstRead, today.getEnd())));
        assertEquals(Long.valueOf(7000), table.getTotalsByApp(today).get("com.example.maps"));
        assertEquals(7000, snapshots.snapshotTable.getSnapshot(System.currentTimeMillis()).getAppToUsage().get("com.example.maps").getTotal());

        TableBasedDataUsageManager fromTables = NetworkModule.$ul_$xXXcom_meltelio_network_traffic_TableBasedDataUsageManager$xXXACCESS_METHOD(injector);
        assertEquals(7700, fromTables.getBytesUsedInInterval(today));
        // On this Android version the app counts with the NetworkStats data usage manager.
        DataUsageManager usage = NetworkModule.$ul_$xXXcom_meltelio_network_traffic_DataUsageManager$xXXACCESS_METHOD(injector);
        assertTrue(usage instanceof NetworkStatsDataUsageManager);
        assertEquals(ImmutableMap.of("com.example.maps", 7000L), usage.getAppsAboveThreshold(1000L, today, InteractivityType.ALL));
        assertEquals(7700, usage.getBytesUsedInInterval(today));
    }

    @Test
    public void storedTimesMoveToUtcFromAZoneWestOfIt() {
        MinimalAppTrafficTable table = MinimalAppTrafficTable.getInjectedInstance(injector);
        DateTime start = new DateTime(2026, 3, 2, 10, 0, DateTimeZone.UTC);
        table.insertValues(Collections.singletonList(MinimalAppTrafficTable.buildValues(start, start.plusHours(1), "com.example.maps", 100, 0, 0, 0)));
        // Rows kept in the local time of UTC-5 move five hours later.
        assertTrue(table.shiftTimestamps(-5 * 3600 * 1000));
        assertEquals(ImmutableMap.of("com.example.maps", 100L), table.getTotalsByApp(new Interval(start.plusHours(5), start.plusHours(6))));
    }

    @Test
    public void dataPlanIsReadAndApplied() {
        DataPlanProvider provider = com.meltelio.dataplan.DataPlanModule.$ul_$xXXcom_meltelio_dataplan_DataPlanProvider$xXXACCESS_METHOD(injector);
        DataPlan defaultPlan = provider.getCurrentDataPlanOrDefault();
        assertTrue(defaultPlan.isDefaultPlan());
        assertTrue(defaultPlan instanceof RecurringDataPlan);

        RecurringDataPlan.Builder builder = new RecurringDataPlan.Builder();
        builder.setDataCap(Optional.of(2 * DataPlan.GB));
        builder.setCycleStartTime(DateTime.now().minusMonths(3));
        builder.setCycleDayOfMonth(1);
        builder.setPeriod(Months.ONE);
        provider.saveDataPlanToDiskAndNotifyListeners(builder.build());
        provider.invalidateCachedDataPlan();

        DataPlan plan = provider.getCurrentDataPlanOrDefault();
        assertTrue(provider.isDataPlanDefined());
        assertEquals(Optional.of(2 * DataPlan.GB), plan.dataCap());
        assertEquals(Optional.of(1), ((RecurringDataPlan) plan).getCycleDay());
        assertEquals(DateTime.now().withDayOfMonth(1).withTimeAtStartOfDay().getMillis(), plan.cycleStartTime().getMillis());
        assertEquals(plan.cycleStartTime().plusMonths(1).getMillis(), plan.cycleEndTime().getMillis());
        assertFalse(plan.expired());
    }

    /** The database threading setting, which the app's experiments give: here the database work runs on the caller's thread. */
    private static final class DbThreadingModule extends AbstractModule {
        @Override
        protected void configure() {
            getBinder().bind(UltralightIds.THREADING_CONFIG, ThreadingConfig.class, injector -> () -> false);
        }
    }

    private NetworkInfo setActiveNetwork(int type) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
        return info;
    }

    private static void waitUntil(Condition condition) throws Exception {
        long deadline = System.currentTimeMillis() + 5000;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("condition not met in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private interface Condition {
        boolean holds() throws Exception;
    }
}
