package com.meltelio.spaceship.app.nux;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.facebook.analytics2.logger.Analytics2Logger;
import com.facebook.analytics2.logger.EventBuilder;
import com.facebook.inject.FbInjector;
import com.facebook.inject.InjectionModule;
import com.facebook.ultralight.UltralightIds;
import com.google.common.base.Optional;
import com.meltelio.client.ClientRegistrationSettings;
import com.meltelio.client.MeltelioClientModule;
import com.meltelio.network.traffic.DataUsageManager;
import com.meltelio.scheduling.BatteryStatus;
import com.meltelio.spaceship.SpaceshipTestSupport;
import com.meltelio.spaceship.common.CommonModule;
import com.meltelio.utils.InteractivityType;
import com.meltelio.utils.NetworkType;
import com.meltelio.utils.UtilsModule;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ReengagementNotificationTest {
    private Context context;
    private Analytics2Logger logger;
    private FbInjector injector;
    private String[] topApps = new String[0];

    @Before
    public void createInjector() {
        SpaceshipTestSupport.resetSingletons(ClientRegistrationSettings.class.getName(), "com.meltelio.client.RegistrationManager");
        ReflectionHelpers.setStaticField(CommonModule.class, "sSpaceshipForegroundDetector", null);
        context = RuntimeEnvironment.getApplication();
        logger = SpaceshipTestSupport.newLogger(context);
        InjectionModule nux = binder -> {
            binder.bind(UltralightIds.REENGAGEMENT_NOTIFICATION_TOP_APPS_FETCHER, ReengagementNotificationTopAppsFetcher.class,
                    i -> new ReengagementNotificationTopAppsFetcher(null, null) {
                        @Override
                        public String[] getTopApps() {
                            return topApps;
                        }
                    });
        };
        injector = SpaceshipTestSupport.createInjector(context, logger, nux);
    }

    @Test
    public void theNotificationFiresOnceADayUntilTheTermsAreAccepted() {
        SpaceshipNuxReengagementNotificationService service = serviceLastFiredAt(DateTime.now().minusDays(2));
        topApps = new String[] {"Maps"};

        assertTrue(service.shouldRunNow(NetworkType.MOBILE, BatteryStatus.MEDIUM));
        service.run();

        Notification notification = shadowOf(notificationManager()).getNotification(3);
        assertNotNull(notification);
        assertEquals("Maps is using your data", shadowOf(notification).getContentTitle().toString());
        assertEquals("Maps", shadowOf(notification.contentIntent).getSavedIntent().getStringExtra(SpaceshipNuxReengagementNotificationService.TOP_APP_EXTRA));
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        List<EventBuilder> fired = SpaceshipTestSupport.events(logger, "onv_reengagement_notification_fired");
        assertEquals(1, fired.size());
        assertNotNull(SpaceshipTestSupport.param(fired.get(0), "notification_id"));
        assertFalse(service.shouldRunNow(NetworkType.MOBILE, BatteryStatus.MEDIUM));
    }

    @Test
    public void itWaitsWhileTheAppIsInTheForegroundOrOnceTheTermsAreAccepted() {
        SpaceshipNuxReengagementNotificationService service = serviceLastFiredAt(DateTime.now().minusDays(2));
        CommonModule.$ul_$xXXjavax_inject_Provider$x3Ccom_meltelio_spaceship_common_SpaceshipForegroundDetector$x3E$xXXACCESS_METHOD(injector).get().setInForeground();
        assertFalse(service.shouldRunNow(NetworkType.WIFI, BatteryStatus.MEDIUM));
        service.actuallyRun();
        assertNull(shadowOf(notificationManager()).getNotification(3));

        CommonModule.$ul_$xXXjavax_inject_Provider$x3Ccom_meltelio_spaceship_common_SpaceshipForegroundDetector$x3E$xXXACCESS_METHOD(injector).get().setInBackground();
        assertTrue(service.shouldRunNow(NetworkType.WIFI, BatteryStatus.MEDIUM));
        MeltelioClientModule.$ul_$xXXcom_meltelio_client_ClientRegistrationSettings$xXXACCESS_METHOD(injector).acceptTosId().set("tos");
        assertFalse(service.shouldRunNow(NetworkType.WIFI, BatteryStatus.MEDIUM));
    }

    @Test
    public void aNewServiceWaitsAFullDayAndTheStickyNotificationStays() {
        SpaceshipNuxReengagementNotificationService service = SpaceshipNuxReengagementNotificationService.$ul_$xXXcom_meltelio_spaceship_app_nux_SpaceshipNuxReengagementNotificationService$xXXFACTORY_METHOD(injector);
        assertFalse(service.shouldRunNow(NetworkType.WIFI, BatteryStatus.MEDIUM));

        Notification sticky = service.getNotification(null, "id", true);
        assertEquals("Finish setting up Spaceship", shadowOf(sticky).getContentTitle().toString());
        assertTrue((sticky.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        Notification two = service.getNotification(new String[] {"Maps", "Mail"}, "id", false);
        assertEquals("Maps and Mail are using your data", shadowOf(two).getContentTitle().toString());
    }

    @Test
    public void theReceiverOpensTheAppOnATapAndLogsTapsAndDismissals() {
        SpaceshipNuxReengagementNotificationService service = serviceLastFiredAt(DateTime.now().minusDays(2));
        topApps = new String[] {"Maps"};
        service.run();
        Notification notification = shadowOf(notificationManager()).getNotification(3);

        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        new ReengagementNotificationReceiver().onReceive(context, tap);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Activity.class.getName(), started.getComponent().getClassName());
        assertEquals("data_center", started.getStringExtra("initial_route"));
        new ReengagementNotificationReceiver().onReceive(context, shadowOf(notification.deleteIntent).getSavedIntent());

        List<EventBuilder> engaged = SpaceshipTestSupport.events(logger, "onv_reengagement_notification_engaged");
        assertEquals(2, engaged.size());
        assertEquals("tapped", SpaceshipTestSupport.param(engaged.get(0), "action"));
        assertEquals("dismissed", SpaceshipTestSupport.param(engaged.get(1), "action"));
        assertEquals(SpaceshipTestSupport.param(engaged.get(0), "notification_id"), SpaceshipTestSupport.param(engaged.get(1), "notification_id"));

        new ReengagementNotificationReceiver().onReceive(context, new Intent("some_other_action"));
        assertEquals(2, SpaceshipTestSupport.events(logger, "onv_reengagement_notification_engaged").size());
    }

    @Test
    public void theTopAppsAreTheInstalledOnesThatUsedTheMostDataToday() {
        SpaceshipTestSupport.installLaunchableApp(context, "com.example.maps", "Maps");
        SpaceshipTestSupport.installLaunchableApp(context, "com.example.mail", "Mail");
        Map<String, Long> usage = new HashMap<>();
        usage.put("com.example.gone", 900L);
        usage.put("com.example.maps", 500L);
        usage.put("com.example.mail", 100L);
        usage.put("com.example.chat", 50L);
        ReengagementNotificationTopAppsFetcher fetcher = new ReengagementNotificationTopAppsFetcher(UtilsModule.$ul_$xXXcom_meltelio_utils_PackageUtils$xXXACCESS_METHOD(injector), usageOf(usage));

        assertArrayEquals(new String[] {"Maps", "Mail"}, fetcher.getTopApps());
    }

    private SpaceshipNuxReengagementNotificationService serviceLastFiredAt(DateTime time) {
        context.getSharedPreferences("reengagement_notification", Context.MODE_PRIVATE).edit().putLong("last_time_fired", time.getMillis()).commit();
        return SpaceshipNuxReengagementNotificationService.$ul_$xXXcom_meltelio_spaceship_app_nux_SpaceshipNuxReengagementNotificationService$xXXFACTORY_METHOD(injector);
    }

    private NotificationManager notificationManager() {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static DataUsageManager usageOf(final Map<String, Long> usage) {
        return new DataUsageManager() {
            @Override
            public Set<String> getAllAppWithAnyUsage() {
                return usage.keySet();
            }

            @Override
            public Map<String, Long> getAllAppsWithUsageForInterval(Interval interval) {
                return usage;
            }

            @Override
            public Map<String, Long> getAppsAboveThreshold(Long threshold, Interval interval, InteractivityType interactivityType) {
                return Collections.emptyMap();
            }

            @Override
            public long getBytesUsedInInterval(Interval interval) {
                return 0;
            }

            @Override
            public Optional<Long> getBytesUsedByPackageSinceDate(String packageName, DateTime startDateTime) {
                return Optional.absent();
            }
        };
    }
}
