package com.meltelio.spaceship.app.tethering;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.facebook.inject.FbInjector;
import com.meltelio.spaceship.app.ScreensTestSupport;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A tether state change turns the sticky tethering notification on when an interface is tethered, and off when
 * none is.
 */
@RunWith(RobolectricTestRunner.class)
public class TetheringNotifierTest {
    private FbInjector injector;
    private Context context;

    @Before
    public void setUp() {
        injector = ScreensTestSupport.createInjector();
        context = RuntimeEnvironment.getApplication();
    }

    private void tetherStateChanged(String... active) {
        Intent intent = new Intent("android.net.conn.TETHER_STATE_CHANGED");
        intent.putStringArrayListExtra("activeArray", new ArrayList<>(Arrays.asList(active)));
        intent.putStringArrayListExtra("tetherArray", new ArrayList<String>());
        context.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tetheringShowsAndHidesTheNotification() {
        TetheringNotifier.getInstance(injector).startListening();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        tetherStateChanged("wlan0");
        Notification notification = shadowOf(manager).getNotification(10);
        assertNotNull(notification);
        assertEquals("Tethering is on", shadowOf(notification).getContentTitle().toString());

        tetherStateChanged(" ");
        assertNull(shadowOf(manager).getNotification(10));
    }
}
