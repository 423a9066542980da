package com.meltelio.spaceship.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.R;
import com.facebook.analytics2.logger.Analytics2Logger;
import com.facebook.inject.FbInjector;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.gson.JsonParser;
import com.meltelio.spaceship.SpaceshipTestSupport;
import com.meltelio.spaceship.event.action.EventActionType;
import com.meltelio.spaceship.event.action.OverlayPermissionHandler;
import com.meltelio.spaceship.event.action.TrafficTrackingHandler;
import com.meltelio.spaceship.event.data.DataEventDescriptor;
import com.meltelio.spaceship.event.data.DataEventManager;
import com.meltelio.spaceship.event.protection.UnsecuredWifiEventDescriptor;
import com.meltelio.spaceship.event.protection.VpnNotConnectedForBlockingEventDescriptor;
import com.meltelio.spaceship.event.protection.VpnNotConnectedForBlockingEventManager;
import com.meltelio.spaceship.event.protection.WifiConnectedListener;
import com.facebook.iorg.vpn.LocalVpnService;
import com.meltelio.utils.PackageAction;
import com.meltelio.utils.PackageEvent;
import com.meltelio.utils.UtilsModule;
import com.meltelio.vpn.remote.MeltelioNetworkRules;
import com.meltelio.vpn.remote.MeltelioNetworkSettings;
import com.meltelio.vpn.remote.MeltelioRemoteVpnModule;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowVpnService;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The event engine: data usage over a rule's line becomes an event with its notification, each action does
 * what its code says (block on metered networks, block in the background, watch the usage and pop up, turn
 * protection on), the notification's tap and dismiss come back through its receiver, and the events are
 * stored, listed, handled, ignored and reverted.
 */
@RunWith(RobolectricTestRunner.class)
public class EventEngineTest {
    private static final String MAPS = "com.example.maps";
    private static final String MAPS_EVENT = MAPS + "_DATA_HOGGER";
    private static final String RULES = "[{\"interactivity_type\":\"ALL\",\"length_of_interval_for_query\":79200000,\"priority\":1,"
            + "\"event_action_type\":\"METERED_DATA_BLOCK_EVENT_ACTION\",\"threshold_parameter\":1.0}]";

    private Context context;
    private Analytics2Logger logger;
    private FbInjector injector;
    private EventManager eventManager;
    private MeltelioNetworkRules networkRules;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        EventTestSupport.installApp(context, MAPS, "Maps", EventTestSupport.ownUid());
        EventTestSupport.useNetwork(context, ConnectivityManager.TYPE_MOBILE);
        logger = SpaceshipTestSupport.newLogger(context);
        injector = EventTestSupport.createInjector(context, logger);
        networkRules = MeltelioRemoteVpnModule.$ul_$xXXcom_meltelio_vpn_remote_MeltelioNetworkRules$xXXACCESS_METHOD(injector);
        networkRules.initializeNetworkRules();
        eventManager = EventModule.$ul_$xXXcom_meltelio_spaceship_event_EventManager$xXXACCESS_METHOD(injector);
    }

    @After
    public void tearDown() {
        EventBus eventBus = UtilsModule.$ul_$xXXorg_greenrobot_eventbus_EventBus$xXXACCESS_METHOD(injector);
        if (eventBus.isRegistered(networkRules)) {
            eventBus.unregister(networkRules);
        }
        EventTestSupport.resetSingletons();
    }

    /** The backend's rules and data plan, as sync params hands them to the plugins, then the app's traffic. */
    private void syncRulesAndUseData(long bytes) {
        EventModule.$ul_$xXXcom_meltelio_spaceship_event_data_DataEventSyncPlugin$xXXACCESS_METHOD(injector)
                .onSync(JsonParser.parseString(RULES));
        EventModule.$ul_$xXXcom_meltelio_spaceship_event_dataplan_DataPlanSyncPlugin$xXXACCESS_METHOD(injector)
                .onSync(JsonParser.parseString("{\"data_cap_size_mb\":30,\"data_plan_duration\":\"MONTH\"}"));
        EventTestSupport.logMobileTraffic(injector, MAPS, bytes);
        EventModule.$ul_$xXXcom_meltelio_spaceship_event_data_DataEventManager$xXXACCESS_METHOD(injector).onTrafficRefreshed();
    }

    private android.app.NotificationManager systemNotifications() {
        return (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private List<View> popups() {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews();
    }

    @Test
    public void usageOverTheLineRaisesTheEventAndItsNotification() {
        syncRulesAndUseData(5L << 20);

        ReadableEventDescriptor event = eventManager.getEventDescriptor(MAPS_EVENT);
        assertNotNull(event);
        assertSame(EventActionType.METERED_DATA_BLOCK_EVENT_ACTION, event.getEventActionType());
        assertFalse(event.wasActionTaken());
        Notification notification = shadowOf(systemNotifications()).getNotification(EventType.DATA_HOGGER.mNotificationId);
        assertEquals("Maps is using a lot of data", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("onv_event_manager_event_changed", SpaceshipTestSupport.events(logger, "onv_event_manager_event_changed").get(0).getConfig().getEventName());
        assertEquals(1, SpaceshipTestSupport.events(logger, "onv_notification_manager_notification_changed").size());
    }

    @Test
    public void usageUnderTheLineRaisesNothing() {
        syncRulesAndUseData(100L << 10);

        assertNull(eventManager.getEventDescriptor(MAPS_EVENT));
        assertNull(shadowOf(systemNotifications()).getNotification(EventType.DATA_HOGGER.mNotificationId));
    }

    @Test
    public void meteredDataBlockBlocksTheAppAndItsPopupUnblocksIt() throws Exception {
        syncRulesAndUseData(5L << 20);
        eventManager.handleEvent(MAPS_EVENT, null);
        assertTrue(networkRules.getBlockedApps().contains(MAPS));
        assertTrue(eventManager.getEventDescriptor(MAPS_EVENT).wasActionTaken());

        // The blocked app comes to the foreground on mobile data, the local VPN approved: the popup says so.
        ShadowVpnService.setPrepareResult(null);
        ShadowSettings.setCanDrawOverlays(true);
        OverlayPermissionHandler appInForegroundPopup = EventModule.$ul_$xXXcom_meltelio_spaceship_event_action_AppInForegroundPopup$xXXACCESS_METHOD(injector);
        appInForegroundPopup.onForegroundAppsChanged(ImmutableSet.of(MAPS), DateTime.now());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, popups().size());
        View popup = popups().get(0);
        assertEquals("Maps is blocked on mobile data.", ((TextView) popup.findViewById(R.id.popup_description)).getText().toString());

        ((Button) popup.findViewById(R.id.popup_action_button)).performClick();
        assertTrue(popups().isEmpty());
        assertFalse(networkRules.getBlockedApps().contains(MAPS));
        assertFalse(eventManager.getEventDescriptor(MAPS_EVENT).wasActionTaken());
    }

    @Test
    public void backgroundDataBlockBlocksTheAppUntilReverted() {
        syncRulesAndUseData(5L << 20);
        eventManager.setEventActionAndHandle(MAPS_EVENT, EventActionType.METERED_BACKGROUND_DATA_BLOCK_EVENT_ACTION, null, true);
        assertTrue(networkRules.getBlockedApps().contains(MAPS));
        assertSame(EventActionType.METERED_BACKGROUND_DATA_BLOCK_EVENT_ACTION, eventManager.getEventDescriptor(MAPS_EVENT).getEventActionType());

        eventManager.revertAction(MAPS_EVENT);
        assertFalse(networkRules.getBlockedApps().contains(MAPS));
    }

    @Test
    public void notifyAfterUsageWatchesTheAppAndPopsUpAtTheLimit() throws Exception {
        syncRulesAndUseData(5L << 20);
        eventManager.setEventActionAndHandle(MAPS_EVENT, EventActionType.NOTIFY_AFTER_APP_USAGE_EVENT_ACTION,
                ImmutableMap.of("bytesToLimitAfter", Long.toString(6L << 20)), true);
        assertTrue(networkRules.getMonitoredApps().contains(MAPS));
        assertFalse(networkRules.getBlockedApps().contains(MAPS));

        // The app goes over the limit in the foreground on mobile data: the listener waiting for its popup
        // refreshes the traffic, and the rules hand the app to the popup.
        EventTestSupport.logMobileTraffic(injector, MAPS, 7L << 20);
        TrafficTrackingHandler waitingForPopup = EventModule.$ul_$xXXcom_meltelio_spaceship_event_action_AppWaitingForPopupListener$xXXACCESS_METHOD(injector);
        waitingForPopup.onForegroundAppsChanged(ImmutableSet.of(MAPS), DateTime.now());
        EventTestSupport.waitFor(() -> !networkRules.getMonitoredApps().contains(MAPS));

        ShadowSettings.setCanDrawOverlays(true);
        OverlayPermissionHandler appInForegroundPopup = EventModule.$ul_$xXXcom_meltelio_spaceship_event_action_AppInForegroundPopup$xXXACCESS_METHOD(injector);
        appInForegroundPopup.onForegroundAppsChanged(ImmutableSet.of(MAPS), DateTime.now());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, popups().size());
        View popup = popups().get(0);
        assertEquals("Allow 3 MB more", ((Button) popup.findViewById(R.id.popup_action_button)).getText().toString());

        // Extending lets the app use half its limit more: it is watched again with the new limit.
        ((Button) popup.findViewById(R.id.popup_action_button)).performClick();
        assertTrue(popups().isEmpty());
        assertEquals(Long.toString(9L << 20), eventManager.getEventDescriptor(MAPS_EVENT).getAdditionalParameters().get("bytesToLimitAfter"));
        assertTrue(networkRules.getMonitoredApps().contains(MAPS));
    }

    @Test
    public void notificationTapAndDismissComeBackThroughTheReceiver() {
        syncRulesAndUseData(5L << 20);
        Notification notification = shadowOf(systemNotifications()).getNotification(EventType.DATA_HOGGER.mNotificationId);
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MAPS_EVENT, tap.getStringExtra(NotificationManager.EVENT_ID_EXTRA));

        new NotificationManagerBroadcastReceiver().onReceive(context, tap);
        // The tap opens the app and cools the event down.
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(((WritableEventDescriptor) eventManager.getEventDescriptor(MAPS_EVENT)).isCooled());
        assertNull(shadowOf(systemNotifications()).getNotification(EventType.DATA_HOGGER.mNotificationId));

        Intent dismiss = shadowOf(notification.deleteIntent).getSavedIntent();
        new NotificationManagerBroadcastReceiver().onReceive(context, dismiss);
        // Shown, tapped (which cools the event and takes the notification away), then dismissed.
        assertEquals(ImmutableList.of("display", "tap", "cancel", "dismiss"), notificationChanges());
    }

    private List<String> notificationChanges() {
        ImmutableList.Builder<String> changes = ImmutableList.builder();
        for (com.facebook.analytics2.logger.EventBuilder event : SpaceshipTestSupport.events(logger, "onv_notification_manager_notification_changed")) {
            changes.add(SpaceshipTestSupport.param(event, "change"));
        }
        return changes.build();
    }

    @Test
    public void eventsAreStoredListedIgnoredAndReverted() {
        syncRulesAndUseData(5L << 20);
        eventManager.handleEvent(MAPS_EVENT, null);

        // A new manager reads the stored events back, with their state.
        SpaceshipTestSupport.resetSingletons(EventManager.class.getName());
        EventManager reloaded = EventModule.$ul_$xXXcom_meltelio_spaceship_event_EventManager$xXXACCESS_METHOD(injector);
        assertTrue(reloaded != eventManager);
        ReadableEventDescriptor stored = reloaded.getEventDescriptor(MAPS_EVENT);
        assertTrue(stored instanceof DataEventDescriptor);
        assertTrue(stored.wasActionTaken());
        assertEquals(1, ImmutableList.copyOf(reloaded.getAllEventDescriptorsByType(EventType.DATA_HOGGER)).size());
        assertEquals(1, ImmutableList.copyOf(reloaded.getPendingEventsForType(EventType.DATA_HOGGER)).size());

        // Reverted: the app is let through again.
        reloaded.revertAction(MAPS_EVENT);
        assertFalse(reloaded.getEventDescriptor(MAPS_EVENT).wasActionTaken());
        assertFalse(networkRules.getBlockedApps().contains(MAPS));

        // Ignored: cooled down and no longer shown in the app, then removed.
        reloaded.cooldownEvent(MAPS_EVENT, false);
        assertFalse(reloaded.getEventDescriptor(MAPS_EVENT).shouldShowInApp());
        assertTrue(ImmutableList.copyOf(reloaded.getPendingEventsForType(EventType.DATA_HOGGER)).isEmpty());
        reloaded.removeEvent(MAPS_EVENT);
        assertNull(reloaded.getEventDescriptor(MAPS_EVENT));
    }

    @Test
    public void aFreshEventIsNotReplacedByTheSameAndARemovedAppLosesItsEvent() {
        syncRulesAndUseData(5L << 20);
        DataEventDescriptor same = DataEventDescriptor.createUserCreatedDescriptor(MAPS, EventActionType.METERED_DATA_BLOCK_EVENT_ACTION, null);
        assertSame(EventManager.NewEventDecision.REPLACE, eventManager.onNewEvent(same));
        eventManager.handleEvent(MAPS_EVENT, null);
        // An event whose action was taken is not replaced by a detection.
        assertSame(EventManager.NewEventDecision.DO_NOTHING, eventManager.onNewEvent(
                DataEventDescriptor.createUserCreatedDescriptor(MAPS, EventActionType.METERED_DATA_BLOCK_EVENT_ACTION, null)));

        DataEventManager dataEvents = EventModule.$ul_$xXXcom_meltelio_spaceship_event_data_DataEventManager$xXXACCESS_METHOD(injector);
        dataEvents.onAppInstalledEvent(new PackageEvent(MAPS, PackageAction.REMOVE));
        assertNull(eventManager.getEventDescriptor(MAPS_EVENT));
        assertFalse(networkRules.getBlockedApps().contains(MAPS));
    }

    @Test
    public void turnedOffNotificationsRaiseNoNotificationAndBadRulesOrPlansAreLeftOut() {
        NotificationManager notifications = EventModule.$ul_$xXXcom_meltelio_spaceship_event_NotificationManager$xXXACCESS_METHOD(injector);
        notifications.setShowNotifications(EventType.DATA_HOGGER, false);
        syncRulesAndUseData(5L << 20);
        assertNotNull(eventManager.getEventDescriptor(MAPS_EVENT));
        assertNull(shadowOf(systemNotifications()).getNotification(EventType.DATA_HOGGER.mNotificationId));

        // A rule with an unknown action is reported and left out.
        EventModule.$ul_$xXXcom_meltelio_spaceship_event_data_DataEventSyncPlugin$xXXACCESS_METHOD(injector).onSync(JsonParser.parseString(
                "[{\"interactivity_type\":\"ALL\",\"length_of_interval_for_query\":1000,\"priority\":1,\"event_action_type\":\"NO_SUCH\",\"threshold_parameter\":1.0}]"));
        assertFalse(EventModule.$ul_$xXXcom_meltelio_spaceship_event_data_DataEventDetectionParametersFetcher$xXXACCESS_METHOD(injector)
                .fetchParameters().iterator().hasNext());
        // A data plan message without the plan's fields changes nothing.
        EventModule.$ul_$xXXcom_meltelio_spaceship_event_dataplan_DataPlanSyncPlugin$xXXACCESS_METHOD(injector)
                .onSync(JsonParser.parseString("{\"data_cap_size_mb\":1}"));
        assertEquals(30L << 20, EventModule.$ul_$xXXcom_meltelio_spaceship_event_dataplan_DataPlanSettings$xXXACCESS_METHOD(injector).dataCapBytes());
    }

    private void connectToWifi(String capabilities) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        shadowOf(wifiInfo).setSSID("Cafe");
        shadowOf(wifiInfo).setBSSID("00:11:22:33:44:55");
        shadowOf(wifiManager).setConnectionInfo(wifiInfo);
        ScanResult scanResult = new ScanResult();
        scanResult.SSID = "Cafe";
        scanResult.BSSID = "00:11:22:33:44:55";
        scanResult.capabilities = capabilities;
        shadowOf(wifiManager).setScanResults(ImmutableList.of(scanResult));
        EventTestSupport.useNetwork(context, ConnectivityManager.TYPE_WIFI);
    }

    @Test
    public void anOpenWifiNetworkRaisesTheUnsecuredWifiEventWhoseActionTurnsProtectionOn() throws Exception {
        WifiConnectedListener wifiListener = EventModule.$ul_$xXXcom_meltelio_spaceship_event_protection_WifiConnectedListener$xXXACCESS_METHOD(injector);
        connectToWifi("[ESS]");
        wifiListener.onConnectedToWifi();
        EventTestSupport.waitFor(() -> eventManager.getEventDescriptor(UnsecuredWifiEventDescriptor.EVEND_ID) != null);
        assertEquals("00:11:22:33:44:55", ((UnsecuredWifiEventDescriptor) eventManager.getEventDescriptor(UnsecuredWifiEventDescriptor.EVEND_ID)).BSSID);
        Notification notification = shadowOf(systemNotifications()).getNotification(EventType.VPN_NOT_CONNECTED.mNotificationId);
        assertEquals("Unsecured Wi-Fi network", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        // Leaving the network cools the event down; its action turns protection on.
        wifiListener.onNotConnectedToWifi();
        assertTrue(((WritableEventDescriptor) eventManager.getEventDescriptor(UnsecuredWifiEventDescriptor.EVEND_ID)).isCooled());
        MeltelioNetworkSettings settings = MeltelioRemoteVpnModule.$ul_$xXXcom_meltelio_vpn_remote_MeltelioNetworkSettings$xXXACCESS_METHOD(injector);
        assertFalse(settings.protectionEnabled().get().or(false));
        eventManager.handleEvent(UnsecuredWifiEventDescriptor.EVEND_ID, null);
        assertTrue(settings.protectionEnabled().get().or(false));
    }

    @Test
    public void aSecuredWifiNetworkRaisesNothing() throws Exception {
        WifiConnectedListener wifiListener = EventModule.$ul_$xXXcom_meltelio_spaceship_event_protection_WifiConnectedListener$xXXACCESS_METHOD(injector);
        connectToWifi("[WPA2-PSK-CCMP][ESS]");
        wifiListener.onConnectedToWifi();
        Thread.sleep(300);
        assertNull(eventManager.getEventDescriptor(UnsecuredWifiEventDescriptor.EVEND_ID));
    }

    @Test
    public void aBlockedAppWithoutTheLocalVpnRaisesTheVpnNotConnectedEvent() {
        syncRulesAndUseData(5L << 20);
        eventManager.handleEvent(MAPS_EVENT, null);
        VpnNotConnectedForBlockingEventManager vpnEvents = EventModule.$ul_$xXXcom_meltelio_spaceship_event_protection_VpnNotConnectedForBlockingEventManager$xXXACCESS_METHOD(injector);

        // No local VPN service at all: nothing to say yet.
        vpnEvents.onTrafficRefreshed();
        assertNull(eventManager.getEventDescriptor(VpnNotConnectedForBlockingEventDescriptor.EVENT_ID));

        // The service is there but not running: the block can't work.
        LocalVpnService service = Robolectric.buildService(LocalVpnService.class).create().get();
        assertFalse(service.isRunning());
        vpnEvents.onTrafficRefreshed();
        ReadableEventDescriptor event = eventManager.getEventDescriptor(VpnNotConnectedForBlockingEventDescriptor.EVENT_ID);
        assertNotNull(event);
        assertSame(EventActionType.ACTIVATE_VPN_FOR_APP_BLOCKING_EVENT_ACTION, event.getEventActionType());
        Notification notification = shadowOf(systemNotifications()).getNotification(EventType.VPN_NOT_CONNECTED.mNotificationId);
        assertEquals("Maps is not blocked", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        // Approving the local VPN takes the event away.
        UtilsModule.$ul_$xXXorg_greenrobot_eventbus_EventBus$xXXACCESS_METHOD(injector)
                .post(com.meltelio.spaceship.datacontrol.VpnConnectionModule.LocalVpnApprovedEvent.Event);
        assertNull(eventManager.getEventDescriptor(VpnNotConnectedForBlockingEventDescriptor.EVENT_ID));
    }
}
