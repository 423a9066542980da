package com.meltelio.spaceship.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;

import com.meltelio.backend.BackendStandIn;
import com.meltelio.backend.DnsServerStandIn;

import org.joda.time.DateTime;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/**
 * From the app's start, with the terms not accepted: the reengagement notification service is one of the
 * periodic services that the scheduled wake-up runs, and it fires its notification once its day has passed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SpaceshipExoApplication.class)
public class ReengagementStartTest {
    @BeforeClass
    public static void forgetEarlierApplications() {
        AppStart.resetSingletons();
    }

    @Test
    public void theScheduledWakeUpFiresTheReengagementNotificationOnceADay() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        NotificationManager notifications = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
        try (BackendStandIn backend = BackendStandIn.start(); DnsServerStandIn dnsServer = DnsServerStandIn.start()) {
            AppStart.runServiceAgainst(backend, dnsServer);
            assertTrue("no scheduled wake-up", AppStart.waitFor(() -> wakeUp() != null));

            // Less than a day since the service began: the wake-up fires nothing.
            wakeUp().send();
            Thread.sleep(500);
            assertNull(shadowOf(notifications).getNotification(3));

            // A day later it does.
            application.getSharedPreferences("reengagement_notification", Context.MODE_PRIVATE).edit()
                    .putLong("last_time_fired", DateTime.now().minusDays(1).minusMinutes(1).getMillis()).commit();
            wakeUp().send();
            assertTrue("no reengagement notification", AppStart.waitFor(() -> shadowOf(notifications).getNotification(3) != null));
            Notification notification = shadowOf(notifications).getNotification(3);
            assertEquals("See where your data goes", shadowOf(notification).getContentTitle().toString());
            assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        }
    }

    private static PendingIntent wakeUp() {
        for (ScheduledAlarm alarm : AppStart.alarms().getScheduledAlarms()) {
            if (alarm.operation != null && "spaceship_scheduled_wakeup".equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                return alarm.operation;
            }
        }
        return null;
    }
}
