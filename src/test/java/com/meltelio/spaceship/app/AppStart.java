package com.meltelio.spaceship.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.facebook.appupdate.AppUpdateManager;
import com.facebook.inject.FbInjector;
import com.meltelio.backend.BackendStandIn;
import com.meltelio.backend.DnsServerStandIn;
import com.meltelio.client.ClientRegistrationSettings;
import com.meltelio.client.MeltelioClientModule;
import com.meltelio.client.RegistrationManager;
import com.meltelio.client.UrlSettings;
import com.meltelio.client.webApi.WebApiImpl;
import com.meltelio.receivers.InternalSettingsCommandReceiver;
import com.meltelio.scheduling.BatteryChangedListener;
import com.meltelio.scheduling.MeltelioAlarmScheduler;
import com.meltelio.scheduling.MeltelioJobScheduler;
import com.meltelio.scheduling.MeltelioServicesManager;
import com.meltelio.selfupdate.SelfUpdateModule;
import com.meltelio.spaceship.app.selfupdate.SpaceshipUpdater;
import com.meltelio.scheduling.SchedulingConsts;
import com.meltelio.spaceship.app.service.SpaceshipBackgroundService;
import com.meltelio.spaceship.app.service.SpaceshipBackgroundServiceInitializer;
import com.meltelio.spaceship.common.GeneralSettings;
import com.meltelio.sync.SyncParamsTask;
import com.meltelio.utils.apiwrappers.ShadowNetworkStatsManager;
import com.meltelio.utils.version.VersionStorage;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * What the app-start test and StartApp share: the reset of the singletons that a test before this one left
 * (they keep that test's context), and the steps that Android takes after the application's onCreate: it
 * runs the service that the application started, with the intent it was started with.
 */
final class AppStart {
    static final long TIMEOUT_MILLIS = 10_000;

    private AppStart() {
    }

    /** Forgets the singletons of an earlier application, so that this one's start makes its own. */
    static void resetSingletons() {
        ReflectionHelpers.setStaticField(SpaceshipUpdater.class, "INSTANCE", null);
        ReflectionHelpers.setStaticField(SelfUpdateModule.class, "cachedController", null);
        ReflectionHelpers.setStaticField(SelfUpdateModule.class, "cachedManager", null);
        ReflectionHelpers.setStaticField(AppUpdateManager.class, "instance", null);
        ReflectionHelpers.setStaticField(WebApiImpl.class, "$ul_$INSTANCE", null);
        ReflectionHelpers.setStaticField(UrlSettings.class, "$ul_$INSTANCE", null);
        for (Class<?> type : new Class<?>[] {RegistrationManager.class, ClientRegistrationSettings.class,
                SyncParamsTask.class, MeltelioServicesManager.class, MeltelioAlarmScheduler.class,
                MeltelioJobScheduler.class, BatteryChangedListener.class, InternalSettingsCommandReceiver.class,
                GeneralSettings.class, VersionStorage.class}) {
            ReflectionHelpers.setStaticField(type, "instance", null);
        }
    }

    static Application application() {
        return RuntimeEnvironment.getApplication();
    }

    /** The service start that the application asked Android for. */
    static Intent startedService(Context context) {
        return shadowOf(application()).getNextStartedService();
    }

    /** Android creates the started service and hands it the start command. */
    static ServiceController<SpaceshipBackgroundService> runService(Intent intent) {
        // The device's traffic counter, which Robolectric lacks (the service reads per-app traffic from it).
        ShadowNetworkStatsManager.of(application());
        return Robolectric.buildService(SpaceshipBackgroundService.class, intent).create().startCommand(0, 1);
    }

    /**
     * Android runs the service that the application started, against the backend and DNS stand-ins; returns the app's
     * injector once the app is registered and the service's initializers are done (the last one keeps the
     * service's creation time last).
     */
    static FbInjector runServiceAgainst(BackendStandIn backend, DnsServerStandIn dnsServer) throws InterruptedException {
        Intent started = startedService(application());
        pointAt(backend, dnsServer);
        runService(started);
        FbInjector injector = ((SpaceshipExoApplication) application()).getInjector();
        RegistrationManager registrationManager = MeltelioClientModule.$ul_$xXXcom_meltelio_client_RegistrationManager$xXXACCESS_METHOD(injector);
        if (!waitFor(() -> registrationManager.isRegistered() && application().getSharedPreferences("spaceship_background_service",
                Context.MODE_PRIVATE).contains(SpaceshipBackgroundServiceInitializer.LAST_SERVICE_CREATION_TIME_KEY))) {
            throw new AssertionError("the app did not register or its service did not start");
        }
        return injector;
    }

    static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) application().getSystemService(Context.ALARM_SERVICE));
    }

    /**
     * The periodic services' wake-up alarm goes off, as Android delivers it when its time comes: the scheduler's
     * receiver runs the due services.
     */
    static void wakeUp() throws PendingIntent.CanceledException {
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            Intent intent = alarm.operation == null ? null : shadowOf(alarm.operation).getSavedIntent();
            if (intent != null && SchedulingConsts.SPACESHIP_ACTION.equals(intent.getAction())
                    && intent.getIntExtra(SchedulingConsts.REQUEST_ID_EXTRA, 0) == 0) {
                alarm.operation.send();
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new IllegalStateException("no wake-up alarm is set");
    }

    /** Points the app's own URL settings at the backend stand-in and at the DNS stand-in. */
    static void pointAt(BackendStandIn backend, DnsServerStandIn dnsServer) {
        backend.pointAppAt(application());
        dnsServer.pointAppAt(application());
    }

    static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + TIMEOUT_MILLIS;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                return false;
            }
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        return true;
    }
}
