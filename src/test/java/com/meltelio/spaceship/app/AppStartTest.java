package com.meltelio.spaceship.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.facebook.analytics2.logger.Analytics2Logger;
import com.facebook.inject.FbInjector;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meltelio.analytics.AnalyticsModule;
import com.meltelio.background.BackgroundService;
import com.meltelio.backend.BackendStandIn;
import com.meltelio.backend.BackendStandIn.RecordedRequest;
import com.meltelio.backend.DnsServerStandIn;
import com.meltelio.base.BaseModule;
import com.meltelio.client.MeltelioClientModule;
import com.meltelio.client.RegistrationManager;
import com.meltelio.network.NetworkStateMonitor;
import com.meltelio.perf.PerfInstrumentationReporter;
import com.meltelio.periodic.PingScheduledService;
import com.meltelio.receivers.ScreenStateMonitor;
import com.meltelio.receivers.WakeUpIntentService;
import com.meltelio.scheduling.MeltelioPeriodicService;
import com.meltelio.scheduling.MeltelioServicesManager;
import com.meltelio.scheduling.SchedulingModule;
import com.meltelio.spaceship.SpaceshipTestSupport;
import com.meltelio.spaceship.app.service.SpaceshipBackgroundService;
import com.meltelio.spaceship.app.service.StorageUsageReporter;
import com.meltelio.sync.SyncParamsTask;
import com.meltelio.utils.PackageUtils;
import com.meltelio.utils.UtilsModule;
import com.meltelio.utils.version.VersionStorage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowApplication.Wrapper;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * The app starts as Android starts it: Robolectric creates the application that the manifest names, whose
 * start builds the injector from the app's modules, runs the initializer and starts the background service;
 * the service's initializers then register with the backend (the stand-in), schedule the periodic services,
 * start the monitors and the reporters.
 */
@RunWith(RobolectricTestRunner.class)
// The manifest's application (the part tests run on a bare Application, see robolectric.properties).
@Config(application = SpaceshipExoApplication.class)
public class AppStartTest {
    private BackendStandIn backend;
    private DnsServerStandIn dnsServer;

    @BeforeClass
    public static void forgetEarlierApplications() {
        AppStart.resetSingletons();
    }

    @After
    public void stopBackend() {
        if (backend != null) {
            backend.close();
        }
        if (dnsServer != null) {
            dnsServer.close();
        }
    }

    @Test
    public void theManifestsApplicationStartsTheAppAndItsBackgroundService() throws Exception {
        // The application is the manifest's, and its start built the injector from the app's modules.
        Application application = RuntimeEnvironment.getApplication();
        assertEquals(SpaceshipExoApplication.class, application.getClass());
        SpaceshipExoApplication app = (SpaceshipExoApplication) application;
        assertNotNull(app.getErrorReporter());
        FbInjector injector = app.getInjector();
        assertSame(injector, FbInjector.get(application));
        // The app's module comes last: what the libraries leave open is the app's.
        assertEquals(SpaceshipAppConsts.class, UtilsModule.$ul_$xXXcom_meltelio_utils_MeltelioAppConsts$xXXACCESS_METHOD(injector).getClass());
        assertEquals(SpaceshipAppType.class, BaseModule.$ul_$xXXcom_meltelio_base_MeltelioAppType$xXXACCESS_METHOD(injector).getClass());
        assertEquals(DefaultServerDeviceIdManager.class, MeltelioClientModule.$ul_$xXXcom_meltelio_client_ServerDeviceIdManager$xXXACCESS_METHOD(injector).getClass());

        // The initializer's igniter asked Android for the background service.
        Intent started = AppStart.startedService(application);
        assertNotNull("the background service was not started", started);
        assertEquals(SpaceshipBackgroundService.class.getName(), started.getComponent().getClassName());
        assertFalse(started.getBooleanExtra("afterRestart", true));
        assertFalse(started.getBooleanExtra("afterUpgrade", true));

        // Android runs the service; its initializers run on the service's background thread.
        backend = BackendStandIn.start();
        dnsServer = DnsServerStandIn.start();
        AppStart.pointAt(backend, dnsServer);
        AppStart.runService(started);
        assertTrue(BackgroundService.isRunning());
        VersionStorage versionStorage = VersionStorage.getLazy(injector).get();
        assertEquals(UtilsModule.$ul_$xXXcom_meltelio_utils_PackageUtils$xXXACCESS_METHOD(injector).getVersionName(), versionStorage.getVersion());

        // Registration reached the backend with the app's constants, and its success ran sync params.
        List<RecordedRequest> registrations = backend.awaitRequests("register_device", 1, AppStart.TIMEOUT_MILLIS);
        assertEquals(1, registrations.size());
        SpaceshipAppConsts consts = new SpaceshipAppConsts();
        assertEquals("ON|" + consts.getAppId() + "|" + consts.getClientToken(), registrations.get(0).getParam("access_token"));
        assertEquals("ANDROID", registrations.get(0).getParam("os_type"));
        assertEquals(1, backend.awaitRequests("sync_params", 1, AppStart.TIMEOUT_MILLIS).size());
        RegistrationManager registrationManager = MeltelioClientModule.$ul_$xXXcom_meltelio_client_RegistrationManager$xXXACCESS_METHOD(injector);
        assertTrue(AppStart.waitFor(registrationManager::isRegistered));

        // Scheduling: the periodic services with their reporters, on the alarm; the wake-up alarm.
        MeltelioServicesManager servicesManager = SchedulingModule.$ul_$xXXcom_meltelio_scheduling_MeltelioServicesManager$xXXACCESS_METHOD(injector);
        assertTrue("the reporters were not scheduled", AppStart.waitFor(() -> {
            List<Class<?>> types = periodicServiceTypes(servicesManager);
            return types.contains(SyncParamsTask.class) && types.contains(StorageUsageReporter.class)
                    && types.contains(PingScheduledService.class) && types.contains(PerfInstrumentationReporter.class);
        }));
        assertTrue("no alarm for the periodic services", AppStart.waitFor(() -> hasAlarm("spaceship_scheduled_wakeup", null)));
        assertTrue("no wake-up alarm", AppStart.waitFor(() -> hasAlarm(null, WakeUpIntentService.class.getName())));
        // It goes off and starts its service, which sets it again for the next hour.
        ScheduledAlarm wakeUpAlarm = findAlarm(null, WakeUpIntentService.class.getName());
        AppStart.alarms().fireAlarm(wakeUpAlarm);
        Robolectric.buildService(WakeUpIntentService.class, shadowOf(wakeUpAlarm.operation).getSavedIntent()).create().startCommand(0, 1);
        assertTrue("the wake-up alarm is not set again", AppStart.waitFor(() -> hasAlarm(null, WakeUpIntentService.class.getName())));

        // The monitors listen: the screen and the connectivity.
        assertTrue(AppStart.waitFor(() -> hasReceiver(ScreenStateMonitor.class) && hasReceiver(NetworkStateMonitor.class)));

        // The service's start was counted for the perf report (from boot or not).
        Context context = application;
        assertTrue(AppStart.waitFor(() -> !context.getSharedPreferences("service_started_collector", Context.MODE_PRIVATE).getAll().isEmpty()));

        // The periodic services' alarm goes off: the ping is logged, and the latency reporter's five DNS probes
        // go to the DNS server of the app's setting, the stand-in, which answers each.
        AppStart.wakeUp();
        Analytics2Logger logger = AnalyticsModule.$ul_$xXXcom_facebook_analytics2_logger_Analytics2Logger$xXXACCESS_METHOD(injector);
        assertTrue(AppStart.waitFor(() -> !SpaceshipTestSupport.events(logger, "user_ping").isEmpty()
                && !SpaceshipTestSupport.events(logger, "onv_vpn_connectivity").isEmpty()));
        assertEquals(Collections.nCopies(5, "sheker.kulsheu"), dnsServer.getAskedNames());

        // A minute later the logger uploads what is pending through the app's uploader: the batches reach the
        // backend's logging_client_events with the app's token, the latency event with an answer to each probe
        // (a time on the phone's clock, which stands still in Robolectric, not a time-out's or an error's code).
        ShadowLooper.idleMainLooper(Analytics2Logger.UPLOAD_DELAY_MILLIS, TimeUnit.MILLISECONDS);
        List<RecordedRequest> uploads = backend.awaitRequests("logging_client_events", 1, AppStart.TIMEOUT_MILLIS);
        assertEquals(consts.getFbAppId() + "|" + consts.getFbClientToken(), uploads.get(0).getParam("access_token"));
        assertNotNull(uploadedEvent(backend, "user_ping"));
        JsonObject latency = uploadedEvent(backend, "onv_vpn_connectivity").getAsJsonObject("extra");
        for (int i = 1; i <= 5; i++) {
            assertTrue(latency.get("non_tunneled_nano_t" + i).getAsLong() >= 0);
        }
    }

    private static JsonObject uploadedEvent(BackendStandIn backend, String eventName) {
        for (JsonObject batch : backend.getClientEventBatches()) {
            for (JsonElement event : batch.getAsJsonArray("data")) {
                if (event.getAsJsonObject().get("name").getAsString().equals(eventName)) {
                    return event.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static List<Class<?>> periodicServiceTypes(MeltelioServicesManager servicesManager) {
        List<Class<?>> types = new ArrayList<>();
        List<MeltelioPeriodicService> services = ReflectionHelpers.getField(servicesManager, "periodicServices");
        if (services != null) {
            for (MeltelioPeriodicService service : new ArrayList<>(services)) {
                types.add(service.getClass());
            }
        }
        return types;
    }

    private static boolean hasAlarm(String action, String serviceClass) {
        return findAlarm(action, serviceClass) != null;
    }

    private static ScheduledAlarm findAlarm(String action, String serviceClass) {
        for (ScheduledAlarm alarm : AppStart.alarms().getScheduledAlarms()) {
            if (alarm.operation == null) {
                continue;
            }
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if (action != null && action.equals(intent.getAction())) {
                return alarm;
            }
            if (serviceClass != null && intent.getComponent() != null && serviceClass.equals(intent.getComponent().getClassName())) {
                return alarm;
            }
        }
        return null;
    }

    private static boolean hasReceiver(Class<? extends BroadcastReceiver> type) {
        for (Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (type.isInstance(wrapper.getBroadcastReceiver())) {
                return true;
            }
        }
        return false;
    }
}
