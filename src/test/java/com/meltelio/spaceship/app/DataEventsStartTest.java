package com.meltelio.spaceship.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.usage.NetworkStats;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;

import com.facebook.analytics2.logger.Analytics2Logger;
import com.facebook.analytics2.logger.EventBuilder;
import com.facebook.inject.FbInjector;
import com.facebook.iorg.vpn.LocalVpnService;
import com.google.common.collect.ImmutableList;
import com.meltelio.backend.BackendStandIn;
import com.meltelio.backend.DnsServerStandIn;
import com.meltelio.client.MeltelioClientModule;
import com.meltelio.network.NetworkModule;
import com.meltelio.network.traffic.DataRefreshManager;
import com.meltelio.spaceship.SpaceshipTestSupport;
import com.meltelio.spaceship.datacontrol.VpnConnectionModule;
import com.meltelio.spaceship.event.EventManager;
import com.meltelio.spaceship.event.EventModule;
import com.meltelio.spaceship.event.EventTestSupport;
import com.meltelio.spaceship.event.EventType;
import com.meltelio.spaceship.event.ReadableEventDescriptor;
import com.meltelio.spaceship.event.WritableEventDescriptor;
import com.meltelio.spaceship.event.action.EventActionType;
import com.meltelio.spaceship.event.protection.VpnNotConnectedForBlockingEventDescriptor;
import com.meltelio.spaceship.installtracking.AppInstallBroadcastReceiver;
import com.meltelio.utils.UtilsModule;
import com.meltelio.utils.apiwrappers.ShadowNetworkStatsManager;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * From the app's start: the backend's data event rule and data plan reach the app through sync params, and a
 * traffic refresh with an app's mobile traffic over the rule's line raises its data event and notification,
 * whose tap and dismiss come back through the manifest's receiver; an app under the line gets none; a blocked app
 * without the running local VPN raises the VPN-not-connected event; and a removed app loses its event.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SpaceshipExoApplication.class)
public class DataEventsStartTest {
    private static final String MAPS = "com.example.maps";
    private static final String NOTES = "com.example.notes";

    @BeforeClass
    public static void forgetEarlierApplications() {
        AppStart.resetSingletons();
    }

    @Test
    public void trafficOverASyncedRuleRaisesItsEventAndNotification() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        EventTestSupport.installApp(application, MAPS, "Maps", 10071);
        EventTestSupport.installApp(application, NOTES, "Notes", 10072);
        EventTestSupport.useNetwork(application, ConnectivityManager.TYPE_MOBILE);
        // Maps used 5 MB of mobile data, notes 100 kB: only maps is over the line.
        long minuteAgo = DateTime.now().minusMinutes(1).getMillis();
        ShadowNetworkStatsManager networkStats = ShadowNetworkStatsManager.of(application);
        networkStats.addUsage(ConnectivityManager.TYPE_MOBILE, 10071, NetworkStats.Bucket.STATE_FOREGROUND, minuteAgo, 4L << 20, 1L << 20);
        networkStats.addUsage(ConnectivityManager.TYPE_MOBILE, 10072, NetworkStats.Bucket.STATE_FOREGROUND, minuteAgo, 60L << 10, 40L << 10);
        try (BackendStandIn backend = BackendStandIn.start(); DnsServerStandIn dnsServer = DnsServerStandIn.start()) {
            backend.putSyncParam("data_event_detection_parameters", "[{\"interactivity_type\":\"ALL\",\"length_of_interval_for_query\":79200000,"
                    + "\"priority\":1,\"event_action_type\":\"METERED_DATA_BLOCK_EVENT_ACTION\",\"threshold_parameter\":1.0}]");
            backend.putSyncParam("data_cap_plan", "{\"data_cap_size_mb\":30,\"data_plan_duration\":\"MONTH\"}");
            FbInjector injector = AppStart.runServiceAgainst(backend, dnsServer);
            assertTrue("the rule was not synced", AppStart.waitFor(() -> EventModule
                    .$ul_$xXXcom_meltelio_spaceship_event_data_DataEventDetectionParametersFetcher$xXXACCESS_METHOD(injector).fetchParameters().iterator().hasNext()));

            // The traffic refresh that the app runs hands the traffic to its listeners.
            DataRefreshManager refreshManager = NetworkModule.$ul_$xXXcom_meltelio_network_traffic_DataRefreshManager$xXXACCESS_METHOD(injector);
            refreshManager.manuallyRefresh();

            EventManager eventManager = EventModule.$ul_$xXXcom_meltelio_spaceship_event_EventManager$xXXACCESS_METHOD(injector);
            assertNotNull(eventManager.getEventDescriptor(MAPS + "_DATA_HOGGER"));
            assertNull(eventManager.getEventDescriptor(NOTES + "_DATA_HOGGER"));
            NotificationManager notifications = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification notification = shadowOf(notifications).getNotification(EventType.DATA_HOGGER.mNotificationId);
            assertEquals("Maps is using a lot of data", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());

            // The tap opens the app, cools the event down and takes the notification away; the dismiss is counted.
            notification.contentIntent.send();
            assertTrue(AppStart.waitFor(() -> shadowOf(notifications).getNotification(EventType.DATA_HOGGER.mNotificationId) == null));
            assertNotNull(shadowOf(application).getNextStartedActivity());
            assertTrue(((WritableEventDescriptor) eventManager.getEventDescriptor(MAPS + "_DATA_HOGGER")).isCooled());
            notification.deleteIntent.send();
            assertTrue(AppStart.waitFor(() -> changes(injector).contains("dismiss")));
            assertEquals(ImmutableList.of("display", "tap", "cancel", "dismiss"), changes(injector));

            // The user blocks maps from its event (as the React screen does; maps' install, which Robolectric makes
            // after the app's start, is broadcast first). With no local VPN service the refresh says nothing; once
            // Android has made the sticky service again but it does not run, the refresh says the block can't work.
            application.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + MAPS)));
            ShadowLooper.idleMainLooper();
            eventManager.handleEvent(MAPS + "_DATA_HOGGER", null);
            refreshManager.manuallyRefresh();
            assertNull(eventManager.getEventDescriptor(VpnNotConnectedForBlockingEventDescriptor.EVENT_ID));
            assertFalse(Robolectric.buildService(LocalVpnService.class).create().get().isRunning());
            refreshManager.manuallyRefresh();
            ReadableEventDescriptor vpnEvent = eventManager.getEventDescriptor(VpnNotConnectedForBlockingEventDescriptor.EVENT_ID);
            assertSame(EventActionType.ACTIVATE_VPN_FOR_APP_BLOCKING_EVENT_ACTION, vpnEvent.getEventActionType());
            assertEquals("Maps is not blocked", shadowOf(notifications).getNotification(EventType.VPN_NOT_CONNECTED.mNotificationId)
                    .extras.getCharSequence(Notification.EXTRA_TITLE).toString());
            // The user's approval of the local VPN (which the VPN screen posts) takes the event away.
            UtilsModule.$ul_$xXXorg_greenrobot_eventbus_EventBus$xXXACCESS_METHOD(injector).post(VpnConnectionModule.LocalVpnApprovedEvent.Event);
            assertNull(eventManager.getEventDescriptor(VpnNotConnectedForBlockingEventDescriptor.EVENT_ID));

            // A removed app loses its event (the manifest's receiver named: Robolectric keeps only the actions of
            // its filter, not its package scheme).
            application.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + MAPS))
                    .setClass(application, AppInstallBroadcastReceiver.class));
            assertTrue(AppStart.waitFor(() -> eventManager.getEventDescriptor(MAPS + "_DATA_HOGGER") == null));
        }
    }

    private static List<String> changes(FbInjector injector) {
        List<String> changes = new ArrayList<>();
        Analytics2Logger logger = MeltelioClientModule.$ul_$xXXcom_facebook_analytics2_logger_Analytics2Logger$xXXACCESS_METHOD(injector);
        for (EventBuilder event : SpaceshipTestSupport.events(logger, "onv_notification_manager_notification_changed")) {
            changes.add(SpaceshipTestSupport.param(event, "change"));
        }
        return changes;
    }
}
