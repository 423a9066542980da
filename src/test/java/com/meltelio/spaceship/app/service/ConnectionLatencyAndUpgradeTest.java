package com.meltelio.spaceship.app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.facebook.analytics2.logger.Analytics2Logger;
import com.facebook.analytics2.logger.EventBuilder;
import com.facebook.inject.FbInjector;
import com.facebook.iorg.vpn.VpnClientProvider;
import com.facebook.iorg.vpn.VpnState;
import com.facebook.ultralight.UltralightIds;
import com.google.common.util.concurrent.MoreExecutors;
import com.meltelio.client.ClientRegistrationSettings;
import com.meltelio.client.MeltelioClientModule;
import com.meltelio.network.NetworkModule;
import com.meltelio.network.traffic.networkstats.NetworkStatsSnapshotManager;
import com.meltelio.onavovpn.MeltelioVpnStateDelegate;
import com.meltelio.scheduling.BatteryStatus;
import com.meltelio.spaceship.SpaceshipTestSupport;
import com.meltelio.storage.table.traffic.TrafficTablesModule;
import com.meltelio.tia.TIAModule;
import com.meltelio.utils.NetworkType;
import com.meltelio.utils.UsageStatsPermissionStateChange;
import com.meltelio.utils.UtilsModule;
import com.meltelio.utils.errors.SoftErrorHelper;
import com.meltelio.vpn.local.VpnLocalModule;
import com.meltelio.vpn.remote.MeltelioRemoteVpnModule;

import java.net.DatagramSocket;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The connection latency report (a DNS probe, direct and through the VPN, every two hours) and the upgrade
 * to network stats counting (the VPN is stopped until usage access is granted, then restored).
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectionLatencyAndUpgradeTest {
    private Context context;
    private Analytics2Logger logger;
    private FbInjector injector;
    private final ExecutorService directExecutor = MoreExecutors.newDirectExecutorService();
    private final List<Interval> backfilled = new java.util.ArrayList<>();
    private NetworkStatsSnapshotManager snapshotManager;

    @Before
    public void createInjector() {
        SpaceshipTestSupport.resetVpnSingletons();
        SpaceshipTestSupport.resetSingletons(NetworkStatsUpgradeManager.class.getName());
        context = RuntimeEnvironment.getApplication();
        logger = SpaceshipTestSupport.newLogger(context);
        // A network stats snapshot manager that keeps the days it is asked to backfill (the VPN counting module
        // binds the real one, which reads the platform's network stats).
        injector = SpaceshipTestSupport.createInjector(context, logger, new TrafficTablesModule(), binder -> binder.bind(UltralightIds.NETWORK_STATS_SNAPSHOT_MANAGER,
                NetworkStatsSnapshotManager.class, i -> {
                    if (snapshotManager == null) {
                        snapshotManager = new NetworkStatsSnapshotManager(UtilsModule.$ul_$xXXcom_meltelio_utils_apiwrappers_MeltelioNetworkStatsManager$xXXACCESS_METHOD(i),
                                TrafficTablesModule.$ul_$xXXcom_meltelio_storage_table_traffic_SnapshotAppTrafficTable$xXXACCESS_METHOD(i),
                                TrafficTablesModule.$ul_$xXXcom_meltelio_storage_table_traffic_MinimalAppTrafficTable$xXXACCESS_METHOD(i),
                                NetworkModule.$ul_$xXXcom_meltelio_network_traffic_DataRefreshManager$xXXACCESS_METHOD(i), new SoftErrorHelper(),
                                "network_stats_snapshot_manager", context) {
                            @Override
                            public void backfillToMinimalAppTraffic(DateTime start, DateTime end) {
                                backfilled.add(new Interval(start, end));
                            }

                            @Override
                            public synchronized void updateAppTraffic() {
                                backfilled.add(null);
                            }
                        };
                    }
                    return snapshotManager;
                }));
    }

    @After
    public void resetVpn() {
        SpaceshipTestSupport.resetVpnSingletons();
    }

    @Test
    public void theLatencyTestIsHandedToTheExecutorEveryTwoHours() {
        final Runnable[] handed = new Runnable[1];
        ConnectionLatencyReporter reporter = reporterWith(command -> handed[0] = command);
        assertTrue(reporter.shouldRunNow(NetworkType.MOBILE, BatteryStatus.MEDIUM));

        reporter.run();

        assertTrue(handed[0] instanceof LatencyReportRunnable);
        assertFalse(reporter.shouldRunNow(NetworkType.MOBILE, BatteryStatus.MEDIUM));
        assertFalse(reporter.shouldRunNow(NetworkType.WIFI, BatteryStatus.CHARGING));
    }

    @Test
    public void withoutANetworkTheDirectProbeIsNotSent() {
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ConnectionLatencyReporter reporter = reporterWith(directExecutor);

        new LatencyReportRunnable(reporter).run();

        assertTrue(SpaceshipTestSupport.events(logger, "onv_vpn_connectivity").isEmpty());
    }

    @Test
    public void theRoundsOfBothProbesAreReportedOnceAllAreDone() throws Exception {
        ConnectionLatencyReporter reporter = reporterWith(directExecutor);
        DatagramSocket direct = new DatagramSocket();
        DatagramSocket tunneled = new DatagramSocket();
        DnsLatencyProbe directProbe = new DnsLatencyProbe(reporter, direct, false, true);
        DnsLatencyProbe tunneledProbe = new DnsLatencyProbe(reporter, tunneled, true, true);
        long[] directTimes = {12000000L, 14000000L, -1001L, 16000000L, 0};
        long[] tunneledTimes = {30000000L, -1002L, 34000000L, 36000000L, 0};

        new DnsFutureCallback(reporter, directTimes, 4, tunneledTimes, MoreExecutors.listeningDecorator(directExecutor), directProbe, tunneledProbe)
                .onSuccess(Arrays.asList(18000000L, 38000000L));

        List<EventBuilder> events = SpaceshipTestSupport.events(logger, "onv_vpn_connectivity");
        assertEquals(1, events.size());
        EventBuilder event = events.get(0);
        assertEquals("12", SpaceshipTestSupport.param(event, "non_tunneled_t1"));
        assertEquals("-1001", SpaceshipTestSupport.param(event, "non_tunneled_t3"));
        assertEquals("18", SpaceshipTestSupport.param(event, "non_tunneled_t5"));
        assertEquals("0.8", SpaceshipTestSupport.param(event, "non_tunneled_success_rate"));
        assertEquals("15.0", SpaceshipTestSupport.param(event, "non_tunneled_avg_dur"));
        assertEquals("0.8", SpaceshipTestSupport.param(event, "tunneled_success_rate"));
        assertEquals("true", SpaceshipTestSupport.param(event, "local_vpn_on"));
        assertEquals("false", SpaceshipTestSupport.param(event, "remote_vpn_on"));
        assertEquals("120", SpaceshipTestSupport.param(event, "test_frequency"));
        assertEquals("DNS", SpaceshipTestSupport.param(event, "test_type"));
        assertTrue(direct.isClosed());
        assertTrue(tunneled.isClosed());
    }

    @Test
    public void aFailedRoundClosesBothSockets() throws Exception {
        ConnectionLatencyReporter reporter = reporterWith(directExecutor);
        DatagramSocket direct = new DatagramSocket();
        DatagramSocket tunneled = new DatagramSocket();
        new DnsFutureCallback(reporter, new long[5], 0, new long[5], MoreExecutors.listeningDecorator(directExecutor),
                new DnsLatencyProbe(reporter, direct, false, true), new DnsLatencyProbe(reporter, tunneled, true, true))
                .onFailure(new IllegalStateException("no answer"));

        assertTrue(direct.isClosed());
        assertTrue(tunneled.isClosed());
        assertTrue(SpaceshipTestSupport.events(logger, "onv_vpn_connectivity").isEmpty());
    }

    @Test
    public void theUpgradeStopsTheVpnUntilUsageAccessIsGrantedAndThenRestoresIt() {
        setUsageAccess(AppOpsManager.MODE_IGNORED);
        setLocalVpnEnabled(true);
        ClientRegistrationSettings settings = MeltelioClientModule.$ul_$xXXcom_meltelio_client_ClientRegistrationSettings$xXXACCESS_METHOD(injector);
        settings.acceptTosId().set("tos");
        NetworkStatsUpgradeManager manager = upgradeManager();

        manager.onUpgradeRequired();
        manager.onUpgradeMaybe();

        assertTrue(manager.isPostUpgrade());
        Notification notification = shadowOf(notificationManager()).getNotification(4);
        assertNotNull(notification);
        assertEquals("Keep counting your data", shadowOf(notification).getContentTitle().toString());
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(VpnState.STOPPED, VpnLocalModule.$ul_$xXXcom_meltelio_vpn_local_MeltelioVpnStateDelegate$xXXACCESS_METHOD(injector).getLastVpnState());
        assertEquals("VPN_STOP", lastVpnCommand());
        assertEquals("GENERAL", SpaceshipTestSupport.param(SpaceshipTestSupport.events(logger, "onv_upgrade_to_network_stats").get(0), "content"));

        setUsageAccess(AppOpsManager.MODE_ALLOWED);
        UtilsModule.$ul_$xXXorg_greenrobot_eventbus_EventBus$xXXACCESS_METHOD(injector).post(UsageStatsPermissionStateChange.GRANTED);

        assertFalse(manager.isPostUpgrade());
        assertNull(shadowOf(notificationManager()).getNotification(4));
        assertEquals("Spaceship counts your data again", ShadowToast.getTextOfLatestToast());
        assertEquals("VPN_START", lastVpnCommand());
        assertEquals(VpnState.STARTED, VpnLocalModule.$ul_$xXXcom_meltelio_vpn_local_MeltelioVpnStateDelegate$xXXACCESS_METHOD(injector).getLastVpnState());
        assertEquals(1, SpaceshipTestSupport.events(logger, "onv_upgrade_to_network_stats_done").size());
        assertTrue(backfilled.contains(null));
    }

    @Test
    public void noUpgradeIsAskedBeforeTheTermsAreAcceptedOrWhenUsageAccessIsThere() {
        setUsageAccess(AppOpsManager.MODE_IGNORED);
        NetworkStatsUpgradeManager manager = upgradeManager();
        manager.onUpgradeRequired();
        manager.onUpgradeMaybe();
        assertFalse(manager.isPostUpgrade());
        assertNull(lastVpnCommand());

        setUsageAccess(AppOpsManager.MODE_ALLOWED);
        manager.onUpgradeRequired();
        assertEquals(1, SpaceshipTestSupport.events(logger, "onv_upgrade_to_network_stats_done_optional").size());
        Interval firstDay = backfilled.get(0);
        assertEquals(firstDay.getStart().plusDays(1).minusMillis(1), firstDay.getEnd());
        assertEquals(DateTime.now().withTimeAtStartOfDay().minusDays(1), backfilled.get(backfilled.size() - 2).getStart());
    }

    private ConnectionLatencyReporter reporterWith(ExecutorService executor) {
        return new ConnectionLatencyReporter(
                TIAModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_meltelio_tia_DeviceStateGetter$x3E$xXXACCESS_METHOD(injector),
                () -> logger,
                MeltelioRemoteVpnModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_meltelio_vpn_remote_RemoteVpnManager$x3E$xXXACCESS_METHOD(injector),
                () -> executor,
                () -> new SoftErrorHelper(),
                VpnClientProvider.getLazyStatusChecker(injector),
                MeltelioClientModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_meltelio_client_UrlSettings$x3E$xXXACCESS_METHOD(injector),
                context);
    }

    private ConnectionLatencyReporter reporterWith(java.util.concurrent.Executor executor) {
        return reporterWith(new java.util.concurrent.AbstractExecutorService() {
            public void shutdown() {
            }

            public List<Runnable> shutdownNow() {
                return java.util.Collections.emptyList();
            }

            public boolean isShutdown() {
                return false;
            }

            public boolean isTerminated() {
                return false;
            }

            public boolean awaitTermination(long timeout, java.util.concurrent.TimeUnit unit) {
                return true;
            }

            public void execute(Runnable command) {
                executor.execute(command);
            }
        });
    }

    private NetworkStatsUpgradeManager upgradeManager() {
        EventBus eventBus = UtilsModule.$ul_$xXXorg_greenrobot_eventbus_EventBus$xXXACCESS_METHOD(injector);
        return new NetworkStatsUpgradeManager(injector,
                NetworkModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_meltelio_network_traffic_networkstats_NetworkStatsSnapshotManager$x3E$xXXACCESS_METHOD(injector),
                MeltelioClientModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_meltelio_client_ClientRegistrationSettings$x3E$xXXACCESS_METHOD(injector),
                TrafficTablesModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_meltelio_storage_table_traffic_MinimalAppTrafficTable$x3E$xXXACCESS_METHOD(injector),
                VpnLocalModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_meltelio_vpn_local_MeltelioVpnStateDelegate$x3E$xXXACCESS_METHOD(injector),
                MeltelioRemoteVpnModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_meltelio_vpn_remote_MeltelioNetworkSettings$x3E$xXXACCESS_METHOD(injector),
                MeltelioRemoteVpnModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_meltelio_vpn_remote_MeltelioNetworkRules$x3E$xXXACCESS_METHOD(injector),
                () -> logger,
                () -> directExecutor,
                VpnClientProvider.lazyStatusChecker(injector),
                eventBus,
                context);
    }

    private NotificationManager notificationManager() {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private void setUsageAccess(int mode) {
        shadowOf((AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, context.getApplicationInfo().uid, context.getPackageName(), mode);
    }

    private void setLocalVpnEnabled(boolean enabled) {
        context.getSharedPreferences("iorg_vpn_features", Context.MODE_PRIVATE).edit().putBoolean("vpn_enabled", enabled).commit();
    }

    private String lastVpnCommand() {
        String action = null;
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals("com.facebook.iorg.vpn.LocalVpnService")) {
                action = intent.getAction();
            }
        }
        return action;
    }
}
