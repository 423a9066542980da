package com.meltelio.spaceship.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * From the app's start: Android's tether state broadcast with a tethered interface shows the sticky tethering
 * notification, and one with none takes it away.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SpaceshipExoApplication.class)
public class TetheringStartTest {
    private static final String TETHERING_ON = "com.meltelio.android.onavoid.monitor.CONNECTED_TO_TETHERING_OR_HOTSPOT";
    private static final String TETHERING_OFF = "com.meltelio.android.onavoid.monitor.NOT_CONNECTED_TO_TETHERING_OR_HOTSPOT";

    @BeforeClass
    public static void forgetEarlierApplications() {
        AppStart.resetSingletons();
    }

    @Test
    public void tetheringShowsAndRemovesItsNotification() {
        Application application = RuntimeEnvironment.getApplication();
        NotificationManager notifications = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
        // The network state monitor passes the tether state on as the local VPN's connectivity actions.
        List<String> localActions = new ArrayList<>();
        IntentFilter tetherActions = new IntentFilter(TETHERING_ON);
        tetherActions.addAction(TETHERING_OFF);
        LocalBroadcastManager.getInstance(application).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                localActions.add(intent.getAction());
            }
        }, tetherActions);

        tetherStateChanged(application, "wlan0");
        Notification notification = shadowOf(notifications).getNotification(10);
        assertEquals("Tethering is on", shadowOf(notification).getContentTitle().toString());

        tetherStateChanged(application);
        assertNull(shadowOf(notifications).getNotification(10));
        assertEquals(Arrays.asList(TETHERING_ON, TETHERING_OFF), localActions);
    }

    private static void tetherStateChanged(Application application, String... active) {
        Intent intent = new Intent("android.net.conn.TETHER_STATE_CHANGED");
        intent.putStringArrayListExtra("activeArray", new ArrayList<>(Arrays.asList(active)));
        intent.putStringArrayListExtra("tetherArray", new ArrayList<String>());
        application.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
