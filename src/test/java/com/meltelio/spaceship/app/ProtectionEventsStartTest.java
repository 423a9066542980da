package com.meltelio.spaceship.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.facebook.inject.FbInjector;
import com.google.common.collect.ImmutableList;
import com.meltelio.backend.BackendStandIn;
import com.meltelio.backend.DnsServerStandIn;
import com.meltelio.spaceship.event.EventManager;
import com.meltelio.spaceship.event.EventModule;
import com.meltelio.spaceship.event.EventTestSupport;
import com.meltelio.spaceship.event.EventType;
import com.meltelio.spaceship.event.WritableEventDescriptor;
import com.meltelio.spaceship.event.protection.UnsecuredWifiEventDescriptor;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * From the app's start: connecting to an open Wi-Fi network raises the unsecured Wi-Fi event and its
 * notification, and leaving it cools the event down.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SpaceshipExoApplication.class)
public class ProtectionEventsStartTest {
    @BeforeClass
    public static void forgetEarlierApplications() {
        AppStart.resetSingletons();
    }

    @Test
    public void anOpenWifiNetworkRaisesTheUnsecuredWifiEvent() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        EventTestSupport.useNetwork(application, ConnectivityManager.TYPE_MOBILE);
        try (BackendStandIn backend = BackendStandIn.start(); DnsServerStandIn dnsServer = DnsServerStandIn.start()) {
            FbInjector injector = AppStart.runServiceAgainst(backend, dnsServer);
            EventManager eventManager = EventModule.$ul_$xXXcom_meltelio_spaceship_event_EventManager$xXXACCESS_METHOD(injector);

            // The device joins an open network.
            WifiManager wifiManager = (WifiManager) application.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
            shadowOf(wifiInfo).setSSID("Cafe");
            shadowOf(wifiInfo).setBSSID("00:11:22:33:44:55");
            shadowOf(wifiManager).setConnectionInfo(wifiInfo);
            ScanResult scanResult = new ScanResult();
            scanResult.SSID = "Cafe";
            scanResult.BSSID = "00:11:22:33:44:55";
            scanResult.capabilities = "[ESS]";
            shadowOf(wifiManager).setScanResults(ImmutableList.of(scanResult));
            EventTestSupport.useNetwork(application, ConnectivityManager.TYPE_WIFI);
            connectivityChanged(application, NetworkInfo.State.CONNECTED);

            assertTrue("no unsecured Wi-Fi event", AppStart.waitFor(() -> eventManager.getEventDescriptor(UnsecuredWifiEventDescriptor.EVEND_ID) != null));
            assertEquals("00:11:22:33:44:55", ((UnsecuredWifiEventDescriptor) eventManager.getEventDescriptor(UnsecuredWifiEventDescriptor.EVEND_ID)).BSSID);
            NotificationManager notifications = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification notification = shadowOf(notifications).getNotification(EventType.VPN_NOT_CONNECTED.mNotificationId);
            assertEquals("Unsecured Wi-Fi network", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());

            // Leaving the network cools the event down.
            connectivityChanged(application, NetworkInfo.State.DISCONNECTED);
            assertTrue(AppStart.waitFor(() -> ((WritableEventDescriptor) eventManager.getEventDescriptor(UnsecuredWifiEventDescriptor.EVEND_ID)).isCooled()));
        }
    }

    /** Android's connectivity broadcast for the Wi-Fi network. */
    private static void connectivityChanged(Application application, NetworkInfo.State state) {
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(state == NetworkInfo.State.CONNECTED ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, state);
        application.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, wifi));
    }
}
