package com.meltelio.spaceship.datacontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.facebook.analytics2.logger.Analytics2Logger;
import com.facebook.inject.FbInjector;
import com.facebook.iorg.vpn.ConnectionState;
import com.facebook.iorg.vpn.LocalVpnServiceDelegate;
import com.facebook.iorg.vpn.VpnClientProvider;
import com.facebook.iorg.vpn.VpnState;
import com.facebook.iorg.vpn.VpnStateNotifier;
import com.facebook.ultralight.UltralightIds;
import com.facebook.ultralight.UltralightRuntime;
import com.meltelio.spaceship.SpaceshipTestSupport;
import com.meltelio.storage.StorageModule;
import com.meltelio.storage.table.VpnStateTrackingTable;
import com.meltelio.utils.UtilsModule;
import com.meltelio.vpn.client.VpnClientBridge$RemoteVpnState;
import com.meltelio.vpn.local.VpnLocalModule;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVpnService;

/**
 * Data control: the data saving mode turns the local VPN on and off, and the VPN state monitor records each
 * change of the local and the remote VPN.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalVpnStateManagerTest {
    private Context context;
    private Analytics2Logger logger;
    private FbInjector injector;
    private EventBus eventBus;
    private LocalVpnStateManager localVpnStateManager;
    private DataSavingModeManager dataSavingModeManager;

    @Before
    public void createInjector() {
        SpaceshipTestSupport.resetVpnSingletons();
        ShadowVpnService.setPrepareResult(null);
        context = RuntimeEnvironment.getApplication();
        logger = SpaceshipTestSupport.newLogger(context);
        injector = SpaceshipTestSupport.createInjector(context, logger);
        eventBus = UtilsModule.$ul_$xXXorg_greenrobot_eventbus_EventBus$xXXACCESS_METHOD(injector);
        localVpnStateManager = DataControlModule.$ul_$xXXcom_meltelio_spaceship_datacontrol_LocalVpnStateManager$xXXACCESS_METHOD(injector);
        dataSavingModeManager = DataControlModule.$ul_$xXXcom_meltelio_spaceship_datacontrol_DataSavingModeManager$xXXACCESS_METHOD(injector);
    }

    @After
    public void unregister() {
        eventBus.unregister(localVpnStateManager);
        SpaceshipTestSupport.resetVpnSingletons();
    }

    @Test
    public void theDataSavingModeTurnsTheLocalVpnOffAndOnAgain() {
        localVpnStateManager.init();
        setLocalVpnEnabled(true);
        dataSavingModeManager.setCurrentState(DataSavingModeManager.DataSavingModeStates.WAITING_FOR_VPN);
        assertNull(nextVpnCommand());

        dataSavingModeManager.setCurrentState(DataSavingModeManager.DataSavingModeStates.DISABLED);
        assertEquals("VPN_STOP", nextVpnCommand());
        assertTrue(localVpnStateManager.isVpnTurnedOffDeliberately());
        assertEquals(1, SpaceshipTestSupport.events(logger, "onv_local_vpn_saving_mode_enabled").size());

        setLocalVpnEnabled(false);
        dataSavingModeManager.setCurrentState(DataSavingModeManager.DataSavingModeStates.WAITING_FOR_VPN);
        assertEquals("VPN_START", nextVpnCommand());
        assertEquals(VpnState.STARTED, VpnLocalModule.$ul_$xXXcom_meltelio_vpn_local_MeltelioVpnStateDelegate$xXXACCESS_METHOD(injector).getLastVpnState());

        dataSavingModeManager.setCurrentState(DataSavingModeManager.DataSavingModeStates.PAUSED);
        assertNull(nextVpnCommand());
    }

    @Test
    public void aVpnThatTheUserTurnedOffIsNotStartedAgain() {
        setLocalVpnEnabled(false);
        localVpnStateManager.init();
        dataSavingModeManager.setCurrentState(DataSavingModeManager.DataSavingModeStates.WAITING_FOR_VPN);

        assertNull(nextVpnCommand());
        assertFalse(localVpnStateManager.isVpnTurnedOffDeliberately());
    }

    @Test
    public void aVpnThatIsNoLongerApprovedIsNotStarted() {
        localVpnStateManager.init();
        setLocalVpnEnabled(true);
        dataSavingModeManager.setCurrentState(DataSavingModeManager.DataSavingModeStates.WAITING_FOR_VPN);
        dataSavingModeManager.setCurrentState(DataSavingModeManager.DataSavingModeStates.DISABLED);
        assertEquals("VPN_STOP", nextVpnCommand());
        setLocalVpnEnabled(false);

        ShadowVpnService.setPrepareResult(new Intent("android.net.vpn.PREPARE"));
        dataSavingModeManager.setCurrentState(DataSavingModeManager.DataSavingModeStates.WAITING_FOR_VPN);

        assertNull(nextVpnCommand());
        assertFalse(localVpnStateManager.isVpnTurnedOffDeliberately());
    }

    @Test
    public void wifiAndTheRemoteTunnelStopTheVpnThatIsNotNeeded() {
        setLocalVpnEnabled(true);
        localVpnStateManager.onConnectedToWifi();
        assertEquals("VPN_STOP", nextVpnCommand());

        setLocalVpnEnabled(false);
        dataSavingModeManager.setCurrentState(DataSavingModeManager.DataSavingModeStates.PAUSED);
        localVpnStateManager.onNotConnectedToWifi();
        assertEquals("VPN_START", nextVpnCommand());

        setLocalVpnEnabled(true);
        dataSavingModeManager.setCurrentState(DataSavingModeManager.DataSavingModeStates.DISABLED);
        nextVpnCommand();
        setLocalVpnEnabled(true);
        eventBus.post(VpnClientBridge$RemoteVpnState.DISCONNECTED);
        assertEquals("VPN_STOP", nextVpnCommand());
        assertFalse(localVpnStateManager.callWithInitialState());
    }

    @Test
    public void theVpnStateMonitorRecordsEachChangeOfEitherVpn() {
        VpnStateMonitor monitor = DataControlModule.$ul_$xXXcom_meltelio_spaceship_datacontrol_VpnStateMonitor$xXXACCESS_METHOD(injector);
        monitor.register();
        VpnClientProvider.get(injector).initialize();

        // The local VPN tells the app's notifier of each change, which posts it.
        VpnStateNotifier notifier = (VpnStateNotifier) UltralightRuntime.getInstance(UltralightIds.VPN_STATE_NOTIFIER, injector);
        notifier.onVpnConnectionChanged(true);
        notifier.onVpnConnectionChanged(true);
        LocalBroadcastManager.getInstance(context).sendBroadcastSync(
                new Intent("org.internet.vpn.LocalVpnService.VPN_STATE_CHANGE").putExtra("vpn_state", ConnectionState.CONNECTED));
        eventBus.post(VpnClientBridge$RemoteVpnState.CONNECTED);
        eventBus.post(VpnClientBridge$RemoteVpnState.CONNECTED);
        notifier.onVpnConnectionChanged(false);
        eventBus.unregister(monitor);

        List<VpnStateTrackingTable.LocalAndRemoteVpnState> rows = StorageModule.getVpnStateTrackingTable(injector).getAllVpnTransitionsForToday();
        assertEquals(3, rows.size());
        assertTrue(rows.get(0).LocalVpnState);
        assertFalse(rows.get(0).RemoteVpnState);
        assertFalse(rows.get(0).RemoteChanged);
        assertTrue(rows.get(1).LocalVpnState);
        assertTrue(rows.get(1).RemoteVpnState);
        assertTrue(rows.get(1).RemoteChanged);
        assertFalse(rows.get(2).LocalVpnState);
        assertFalse(rows.get(2).RemoteChanged);
    }

    @Test
    public void theVpnConnectionReceiverRefreshesTheTrafficAndLogsAConnection() {
        RefreshRecorder refreshRecorder = new RefreshRecorder();
        List<Object> refreshes = refreshRecorder.refreshes;
        final List<ConnectionState> snapshotStates = new java.util.ArrayList<>();
        FbInjector flavoured = SpaceshipTestSupport.createInjector(context, logger, binder -> {
            binder.bind(com.facebook.ultralight.UltralightIds.SPACESHIP_FLAVOR, com.meltelio.spaceship.common.SpaceshipFlavor.class,
                    i -> () -> com.meltelio.spaceship.common.SpaceshipFlavor.AppFlavor.PROTECT);
            // The VPN's network stats snapshots, kept here instead of read from the platform.
            binder.bind(com.facebook.ultralight.UltralightIds.NETWORK_STATS_VPN_SNAPSHOT_MANAGER,
                    com.meltelio.vpn.counting.networkstats.NetworkStatsVpnSnapshotManager.class,
                    i -> new com.meltelio.vpn.counting.networkstats.NetworkStatsVpnSnapshotManager(null, null, null, null, null,
                            com.meltelio.network.NetworkModule.$ul_$xXXcom_meltelio_network_traffic_DataRefreshManager$xXXACCESS_METHOD(i), null, null, context, new EventBus()) {
                        @Override
                        public void onVpnStateChanged(ConnectionState vpnState) {
                            snapshotStates.add(vpnState);
                        }

                        @Override
                        public void onTrafficRefreshed() {
                        }
                    });
        });
        eventBus = UtilsModule.$ul_$xXXorg_greenrobot_eventbus_EventBus$xXXACCESS_METHOD(flavoured);
        eventBus.register(refreshRecorder);

        new VpnConnectionChangedReceiver().onReceive(context, new Intent("org.internet.vpn.LocalVpnService.VPN_STATE_CHANGE").putExtra("vpn_state", ConnectionState.CONNECTED));
        new VpnConnectionChangedReceiver().onReceive(context, new Intent("org.internet.vpn.LocalVpnService.VPN_STATE_CHANGE").putExtra("vpn_state", ConnectionState.DISCONNECTED));
        new VpnConnectionChangedReceiver().onReceive(context, new Intent("some_other_action"));

        assertEquals(1, SpaceshipTestSupport.events(logger, "onv_vpn_connected").size());
        assertEquals(2, refreshes.size());
        if (com.meltelio.network.NetworkModule.$ul_$xXXcom_meltelio_network_traffic_TrafficCollectionMethodManager$xXXACCESS_METHOD(flavoured).isUsingNetworkStats()) {
            assertEquals(java.util.Arrays.asList(ConnectionState.CONNECTED, ConnectionState.DISCONNECTED), snapshotStates);
        }
        eventBus.unregister(refreshRecorder);
    }

    @Test
    public void theResearchBuildOnlyLogsTheConnection() {
        FbInjector research = SpaceshipTestSupport.createInjector(context, logger, binder -> binder.bind(
                com.facebook.ultralight.UltralightIds.SPACESHIP_FLAVOR, com.meltelio.spaceship.common.SpaceshipFlavor.class,
                i -> () -> com.meltelio.spaceship.common.SpaceshipFlavor.AppFlavor.RESEARCH));
        RefreshRecorder refreshRecorder = new RefreshRecorder();
        List<Object> refreshes = refreshRecorder.refreshes;
        EventBus researchBus = UtilsModule.$ul_$xXXorg_greenrobot_eventbus_EventBus$xXXACCESS_METHOD(research);
        researchBus.register(refreshRecorder);

        new VpnConnectionChangedReceiver().onReceive(context, new Intent("org.internet.vpn.LocalVpnService.VPN_STATE_CHANGE").putExtra("vpn_state", ConnectionState.CONNECTED));

        assertEquals(1, SpaceshipTestSupport.events(logger, "onv_vpn_connected").size());
        assertTrue(refreshes.isEmpty());
        researchBus.unregister(refreshRecorder);
    }

    /** Keeps the traffic refreshes that are posted on the app's EventBus. */
    public static final class RefreshRecorder {
        final List<Object> refreshes = new java.util.ArrayList<>();

        @org.greenrobot.eventbus.Subscribe
        public void onDataChanged(com.meltelio.network.traffic.DataRefreshManager.DataChangedEvent event) {
            refreshes.add(event);
        }
    }

    private void setLocalVpnEnabled(boolean enabled) {
        context.getSharedPreferences("iorg_vpn_features", Context.MODE_PRIVATE).edit().putBoolean("vpn_enabled", enabled).commit();
    }

    /** The last command sent to the local VPN service since the previous call, null when none was. */
    private String nextVpnCommand() {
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
