package com.meltelio.spaceship.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.analytics2.logger.Analytics2Logger;
import com.facebook.inject.InjectionModule;
import com.meltelio.backend.BackendStandIn;
import com.meltelio.backend.BackendStandIn.RecordedRequest;
import com.meltelio.backend.DnsServerStandIn;
import com.meltelio.scheduling.MeltelioPeriodicService;
import com.meltelio.scheduling.MeltelioServicesManager;
import com.meltelio.scheduling.SchedulingModule;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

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
 * Starts the app in Robolectric as Android starts it and prints what it shows: the manifest's application and
 * its injector, the background service that it starts and what that service does (the requests that reach the
 * backend stand-in, the alarms, the receivers, the periodic services), then the launcher activity.
 * Run it with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
// The manifest's application (the part tests run on a bare Application, see robolectric.properties).
@Config(application = SpaceshipExoApplication.class)
public class StartApp {
    @BeforeClass
    public static void forgetEarlierApplications() {
        AppStart.resetSingletons();
    }

    @Test
    public void start() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        print("application: " + application.getClass().getName());
        if (application instanceof SpaceshipExoApplication) {
            SpaceshipExoApplication app = (SpaceshipExoApplication) application;
            print("injector: " + app.getInjector() + ", crash reporter: " + app.getErrorReporter());
        }
        for (InjectionModule module : SpaceshipApplicationHelper.getModules()) {
            print("  module " + module.getClass().getName());
        }

        Intent started = AppStart.startedService(application);
        print("service started: " + (started == null ? "none" : started.getComponent().getClassName() + " " + started.getExtras()));
        if (started != null) {
            try (BackendStandIn backend = BackendStandIn.start(); DnsServerStandIn dnsServer = DnsServerStandIn.start()) {
                AppStart.pointAt(backend, dnsServer);
                AppStart.runService(started);
                backend.awaitRequests("sync_params", 1, AppStart.TIMEOUT_MILLIS);
                Thread.sleep(2000);
                // The periodic services' alarm goes off: the due ones run (the ping, the latency probes, ...).
                AppStart.wakeUp();
                Thread.sleep(2000);
                // The analytics logger uploads a minute after an event: that minute passes on the phone's clock.
                ShadowLooper.idleMainLooper(Analytics2Logger.UPLOAD_DELAY_MILLIS, TimeUnit.MILLISECONDS);
                backend.awaitRequests("logging_client_events", 1, AppStart.TIMEOUT_MILLIS);
                for (RecordedRequest request : backend.getRequests()) {
                    print("backend got: " + request);
                }
                print("the DNS stand-in was asked for: " + dnsServer.getAskedNames());
            }
            for (ScheduledAlarm alarm : AppStart.alarms().getScheduledAlarms()) {
                Intent intent = alarm.operation == null ? null : shadowOf(alarm.operation).getSavedIntent();
                print("alarm at " + alarm.getTriggerAtMs() + ": " + intent);
            }
            for (Wrapper wrapper : shadowOf(application).getRegisteredReceivers()) {
                print("receiver: " + wrapper.getBroadcastReceiver().getClass().getName());
            }
            MeltelioServicesManager servicesManager = SchedulingModule.$ul_$xXXcom_meltelio_scheduling_MeltelioServicesManager$xXXACCESS_METHOD(
                    ((SpaceshipExoApplication) application).getInjector());
            List<MeltelioPeriodicService> services = ReflectionHelpers.getField(servicesManager, "periodicServices");
            for (MeltelioPeriodicService service : services == null ? new ArrayList<MeltelioPeriodicService>() : new ArrayList<>(services)) {
                print("periodic service: " + service.getClass().getName());
            }
        }

        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        print("launcher: " + (launch == null ? "none in the manifest" : launch.getComponent().getClassName()));
        if (launch != null) {
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
                Activity activity = Robolectric.buildActivity(type, launch).setup().get();
                print("shown: " + activity.getClass().getName() + " \"" + activity.getTitle() + "\"");
                printTexts(activity.getWindow().getDecorView(), "  ");
                Intent next = shadowOf(activity).getNextStartedActivity();
                print("it opened: " + (next == null ? "nothing" : next.getComponent().getClassName()));
            } catch (Throwable e) {
                print("the launcher could not start: " + e);
            }
        }
    }

    private static void printTexts(View view, String indent) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            print(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i), indent);
            }
        }
    }

    private static void print(String line) {
        System.out.println("[StartApp] " + line);
    }
}
