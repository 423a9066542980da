package com.meltelio.spaceship.app.internalsettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.facebook.analytics2.logger.Analytics2Logger;
import com.facebook.inject.FbInjector;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.ultralight.UltralightIds;
import com.meltelio.receivers.InternalSettingsCommandReceiver;
import com.meltelio.receivers.ReceiversModule;
import com.meltelio.spaceship.SpaceshipTestSupport;
import com.meltelio.spaceship.datacontrol.DataControlModule;
import com.meltelio.spaceship.datacontrol.DataSavingModeManager;
import com.meltelio.storage.table.traffic.TrafficTablesModule;
import com.meltelio.utils.MeltelioInternalSettingsContainer;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The internal settings: the container lists its actions once it has registered them, and performs them by
 * name, from the settings screen (the InternalSettings React module) or from the command broadcast.
 */
@RunWith(RobolectricTestRunner.class)
public class SpaceshipInternalSettingsContainerTest {
    private Context context;
    private Analytics2Logger logger;
    private FbInjector injector;
    private SpaceshipInternalSettingsContainer container;

    @Before
    public void createContainer() throws Exception {
        SpaceshipTestSupport.resetVpnSingletons();
        SpaceshipTestSupport.resetSingletons(SpaceshipInternalSettingsContainer.class.getName(), InternalSettingsCommandReceiver.class.getName());
        context = RuntimeEnvironment.getApplication();
        logger = SpaceshipTestSupport.newLogger(context);
        injector = SpaceshipTestSupport.createInjector(context, logger, new TrafficTablesModule(), new ReceiversModule(), binder ->
                binder.bind(UltralightIds.MELTELIO_INTERNAL_SETTINGS_CONTAINER, MeltelioInternalSettingsContainer.class,
                        SpaceshipInternalSettingsContainer::getInstance));
        container = SpaceshipInternalSettingsContainer.getInstance(injector);
        long deadline = System.currentTimeMillis() + 5000;
        while (container.getAllActions().isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
    }

    @After
    public void resetVpn() {
        SpaceshipTestSupport.resetVpnSingletons();
    }

    @Test
    public void theActionsAreListedAndPerformedByName() {
        List<String> actions = container.getAllActions();
        assertEquals("Send general event", actions.get(0));
        assertTrue(actions.contains("Print protected sessions"));
        assertTrue(actions.contains("Turn data saving mode on"));
        assertTrue(container.hasSetting("Set locale to fb_HA"));

        container.performAction("Send general event");
        assertEquals("sure", SpaceshipTestSupport.param(SpaceshipTestSupport.events(logger, "general_meltelio").get(0), "okay"));

        container.performAction("Turn data saving mode on");
        assertEquals(DataSavingModeManager.DataSavingModeStates.WAITING_FOR_VPN,
                DataControlModule.$ul_$xXXcom_meltelio_spaceship_datacontrol_DataSavingModeManager$xXXACCESS_METHOD(injector).getCurrentState());

        container.performAction("Set locale to fb_HA");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please restart app for changes to take effect", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theCommandBroadcastPerformsAnAction() {
        InternalSettingsCommandReceiver receiver = InternalSettingsCommandReceiver.$ul_$xXXcom_meltelio_receivers_InternalSettingsCommandReceiver$xXXFACTORY_METHOD(injector);

        receiver.onReceive(context, new Intent("com.meltelio.internal_setting_command").putExtra("command_name", "Pause data saving mode"));
        receiver.onReceive(context, new Intent("com.meltelio.internal_setting_command").putExtra("command_name", "No such setting"));

        assertEquals(DataSavingModeManager.DataSavingModeStates.PAUSED,
                DataControlModule.$ul_$xXXcom_meltelio_spaceship_datacontrol_DataSavingModeManager$xXXACCESS_METHOD(injector).getCurrentState());
    }

    @Test
    public void theProtectedSessionsAndTheUsageAccessAreShown() {
        container.performAction("Print protected sessions");
        container.performAction("Is usage permission granted?");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("true", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theReactModuleListsTheSettingsAndPerformsOne() {
        InternalSettingsModule module = new InternalSettingsModule(new ReactApplicationContext(context));
        PromiseImpl names = new PromiseImpl();

        module.getInternalSettingNames(names);
        module.performAction("Turn data saving mode off");

        ReadableArray listed = (ReadableArray) names.getValue();
        assertEquals(container.getAllActions().size(), listed.size());
        assertEquals("Send general event", listed.getString(0));
        assertEquals(DataSavingModeManager.DataSavingModeStates.DISABLED,
                DataControlModule.$ul_$xXXcom_meltelio_spaceship_datacontrol_DataSavingModeManager$xXXACCESS_METHOD(injector).getCurrentState());
    }

    @Test
    public void theUsageEventsAreThoseOfTheLastMinutes() throws Exception {
        long now = System.currentTimeMillis();
        UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        shadowOf(usageStatsManager).addEvent("com.example.recent", now - TimeUnit.MINUTES.toMillis(5), UsageEvents.Event.MOVE_TO_FOREGROUND);
        shadowOf(usageStatsManager).addEvent("com.example.old", now - TimeUnit.MINUTES.toMillis(90), UsageEvents.Event.MOVE_TO_FOREGROUND);
        InternalSettingsModule module = new InternalSettingsModule(new ReactApplicationContext(context));
        PromiseImpl events = new PromiseImpl();

        module.getUsageEventsForOffset("60", events);

        assertTrue(events.await(5, TimeUnit.SECONDS));
        ReadableArray listed = (ReadableArray) events.getValue();
        assertEquals(1, listed.size());
        assertTrue(listed.getString(0), listed.getString(0).startsWith("com.example.recent, "));
        assertTrue(listed.getString(0), listed.getString(0).endsWith(", 1\n(null)"));
    }
}
