package com.meltelio.receivers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.facebook.inject.FbInjector;
import com.facebook.inject.InjectionModule;
import com.facebook.ultralight.UltralightIds;
import com.meltelio.notifications.NotificationReceiverBase;
import com.meltelio.utils.MainActivityProvider;
import com.meltelio.utils.MeltelioInternalSettingsContainer;
import com.meltelio.utils.UtilsModule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.joda.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
    static final List<String> received = Collections.synchronizedList(new ArrayList<>());

    public static class TestNotificationReceiver extends NotificationReceiverBase {
        @Override
        protected void onNotificationTapped(Context context, Intent intent, String uniqueNotificationId) {
            received.add("tapped " + uniqueNotificationId);
            startMainActivity(context, intent);
        }

        @Override
        protected void onNotificationDismissed(Intent intent, String uniqueNotificationId) {
            received.add("dismissed " + uniqueNotificationId);
        }

        @Override
        protected void onNotificationActionTapped(Context context, Intent intent, String uniqueNotificationId) {
            received.add("action " + uniqueNotificationId + " " + intent.getStringExtra("choice"));
        }
    }

    private Context context;
    private final List<String> performed = new ArrayList<>();

    @Before
    public void setUp() {
        ReflectionHelpers.setStaticField(InternalSettingsCommandReceiver.class, "instance", null);
        received.clear();
        context = RuntimeEnvironment.getApplication();
        MeltelioInternalSettingsContainer settings = new MeltelioInternalSettingsContainer(null, context) {
            @Override
            public boolean hasSetting(String name) {
                return name.equals("clear_cache");
            }

            @Override
            public void performAction(String name) {
                performed.add(name);
            }
        };
        InjectionModule appModule = binder -> {
            binder.bind(UltralightIds.MELTELIO_INTERNAL_SETTINGS_CONTAINER, MeltelioInternalSettingsContainer.class, injector -> settings);
            binder.bind(UltralightIds.MAIN_ACTIVITY_PROVIDER, MainActivityProvider.class, injector -> new MainActivityProvider(Activity.class));
        };
        FbInjector.create(context, Arrays.asList(new UtilsModule(), new ReceiversModule(), appModule));
    }

    @Test
    public void theInternalSettingCommandRunsAKnownSettingOnly() {
        ReceiversModule.$ul_$xXXcom_meltelio_receivers_InternalSettingsCommandReceiver$xXXACCESS_METHOD(FbInjector.get(context)).register();
        context.sendBroadcast(new Intent("com.meltelio.internal_setting_command").putExtra("command_name", "unknown"));
        context.sendBroadcast(new Intent("com.meltelio.internal_setting_command"));
        context.sendBroadcast(new Intent("com.meltelio.internal_setting_command").putExtra("command_name", "clear_cache"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("clear_cache"), performed);
    }

    @Test
    public void theScreenStateMonitorTellsItsListenersOfEachChange() throws Exception {
        List<String> changes = Collections.synchronizedList(new ArrayList<>());
        ScreenStateMonitor monitor = new ScreenStateMonitor();
        monitor.addListeners(new ScreenStateMonitor.ScreenStateListener() {
            @Override
            public void onScreenOn(Duration when) {
                changes.add("on");
            }

            @Override
            public void onScreenOff(Duration when) {
                changes.add("off");
            }
        });
        monitor.startMonitoring(context);
        context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 500 && changes.size() < 1; i++) {
            Thread.sleep(10);
        }
        context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 500 && changes.size() < 2; i++) {
            Thread.sleep(10);
        }
        Thread.sleep(50);
        assertEquals(Arrays.asList("off", "on"), changes);
    }

    @Test
    public void aNotificationReceiverActsOnTapDismissAndAction() {
        String id = NotificationReceiverBase.acquireUniqueNotificationId();
        PendingIntent tapped = NotificationReceiverBase.createNotificationTappedPendingIntentBuilder(context, TestNotificationReceiver.class, 1, id).build();
        PendingIntent dismissed = NotificationReceiverBase.createNotificationDismissedPendingIntentBuilder(context, TestNotificationReceiver.class, 2, id).build();
        PendingIntent action = NotificationReceiverBase.createNotificationActionTappedPendingIntentBuilder(context, TestNotificationReceiver.class, 3, id)
                .putExtra("choice", "later").build();

        new TestNotificationReceiver().onReceive(context, shadowOf(tapped).getSavedIntent());
        new TestNotificationReceiver().onReceive(context, shadowOf(dismissed).getSavedIntent());
        new TestNotificationReceiver().onReceive(context, shadowOf(action).getSavedIntent());
        new TestNotificationReceiver().onReceive(context, new Intent("some_other_action"));

        assertEquals(Arrays.asList("tapped " + id, "dismissed " + id, "action " + id + " later"), received);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Activity.class.getName(), started.getComponent().getClassName());
        assertEquals(id, started.getStringExtra("notification_id"));
    }
}
