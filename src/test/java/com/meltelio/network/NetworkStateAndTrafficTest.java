package com.meltelio.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.facebook.inject.AbstractModule;
import com.facebook.inject.FbInjector;
import com.facebook.inject.InjectionModule;
import com.facebook.ultralight.UltralightIds;
import com.google.common.base.Optional;
import com.meltelio.cache.CacheModule;
import com.meltelio.dataplan.DataPlan;
import com.meltelio.dataplan.DataPlanModule;
import com.meltelio.dataplan.DataPlanProvider;
import com.meltelio.dataplan.RecurringDataPlan;
import com.meltelio.network.traffic.AppInteractivityUsage;
import com.meltelio.network.traffic.AppUsage;
import com.meltelio.network.traffic.NetworkInterface;
import com.meltelio.network.traffic.TableBasedDataUsageManager;
import com.meltelio.network.traffic.TrafficModule;
import com.meltelio.network.traffic.logging.TrafficLogger;
import com.meltelio.network.traffic.logging.TrafficSnapshot;
import com.meltelio.network.traffic.logging.TrafficSnapshot$TrafficSnapshotParameters;
import com.meltelio.storage.StorageModule;
import com.meltelio.storage.row.SyncableRow;
import com.meltelio.storage.table.traffic.TrafficTablesModule;
import com.meltelio.sync.traffic.MinimalAppTrafficTable;
import com.meltelio.utils.InteractivityType;
import com.meltelio.utils.NetworkType;
import com.meltelio.utils.ThreadingConfig;
import com.meltelio.utils.UtilsModule;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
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
    private Context context;
    private FbInjector injector;

    @Before
    public void createInjector() {
        context = RuntimeEnvironment.getApplication();
        List<InjectionModule> modules = Arrays.<InjectionModule>asList(new UtilsModule(), new StorageModule(), new CacheModule(),
                new TrafficTablesModule(), new NetworkModule(), new TrafficModule(), new DataPlanModule(), new DbThreadingModule());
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
        assertEquals(NetworkStateMonitor$NetworkConnectivityStatus.CONNECTED_TO_WIFI, monitor.currentConnectivityStatus());
        List<SyncableRow> rows = table.getAllUnsynchedRows();
        assertEquals(1, rows.size());
        assertTrue(Arrays.asList(rows.get(0).getCsvFieldsForMarauder()).contains("MOBILE"));
    }

    @Test
    public void perAppTrafficIsSnapshottedLoggedStoredAndCounted() throws Exception {
        TrafficLogger logger = TrafficLogger.provideInstance(injector);
        TrafficSnapshot snapshot = new TrafficSnapshot();
        snapshot.addAppUsage("com.example.maps", InteractivityType.FOREGROUND, new AppUsage(3000, 1000));
        snapshot.addAppUsage("com.example.maps", InteractivityType.BACKGROUND, new AppUsage(500, 500));
        Map<NetworkInterface, TrafficSnapshot> snapshots = new HashMap<>();
        snapshots.put(NetworkInterface.MOBILE, snapshot);

        TrafficModule.getSnapshotManagerTable(injector).setSnapshots(snapshots);
        assertEquals(snapshot, TrafficModule.getSnapshotManagerTable(injector).getSnapshots().get(NetworkInterface.MOBILE));

        logger.mergeSnapshot(snapshots, new TrafficSnapshot$TrafficSnapshotParameters(NetworkType.MOBILE));
        assertEquals(5000, logger.getBytes("com.example.maps", new DateTime(0L)));
        logger.flush(new TrafficSnapshot$TrafficSnapshotParameters(NetworkType.MOBILE));

        MinimalAppTrafficTable table = MinimalAppTrafficTable.getInjectedInstance(injector);
        // The first flush stores the traffic since the epoch (no flush before it).
        Interval today = new Interval(0L, DateTime.now().plusDays(1).getMillis());
        assertEquals(Long.valueOf(4000), table.getTotalsByAppAndPeriod(today, InteractivityType.FOREGROUND).get("com.example.maps"));
        assertEquals(Long.valueOf(5000), table.getTotalsByApp(today).get("com.example.maps"));
        assertEquals(5000, table.getBytesExcludingApp(today, context.getPackageName()));

        TableBasedDataUsageManager usageManager = NetworkModule.$ul_$xXXcom_meltelio_network_traffic_TableBasedDataUsageManager$xXXACCESS_METHOD(injector);
        assertEquals(5000, usageManager.getBytesUsedInInterval(today));
        assertEquals(Long.valueOf(5000), usageManager.getAppsAboveThreshold(1000L, today, InteractivityType.ALL).get("com.example.maps"));
        assertTrue(usageManager.getAppsAboveThreshold(10000L, today, InteractivityType.ALL).isEmpty());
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
