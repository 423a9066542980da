package com.meltelio.spaceship.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.facebook.analytics2.logger.Analytics2Logger;
import com.facebook.inject.FbInjector;
import com.google.common.collect.ImmutableList;
import com.google.gson.JsonParser;
import com.meltelio.spaceship.SpaceshipTestSupport;
import com.meltelio.spaceship.event.action.EventActionType;
import com.meltelio.spaceship.event.data.DataEventDescriptor;
import com.meltelio.spaceship.event.data.DataEventDetectionParameters;
import com.meltelio.spaceship.event.dataplan.DataPlanSyncPlugin;
import com.meltelio.utils.InteractivityType;
import com.meltelio.utils.UtilsModule;
import com.meltelio.vpn.remote.MeltelioNetworkRules;
import com.meltelio.vpn.remote.MeltelioRemoteVpnModule;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The event engine: a detected event and what its actions do (block on metered networks, block in the
 * background), and the events stored, listed, handled, ignored and reverted. The detection itself, the
 * notification's tap and dismiss, the popups, the VPN-not-connected and the unsecured Wi-Fi events are tested
 * from the app's start (DataEventsStartTest, ForegroundAppsStartTest, ProtectionEventsStartTest).
 */
@RunWith(RobolectricTestRunner.class)
public class EventEngineTest {
    private static final String MAPS = "com.example.maps";
    private static final String MAPS_EVENT = MAPS + "_DATA_HOGGER";

    private Context context;
    private Analytics2Logger logger;
    private FbInjector injector;
    private EventManager eventManager;
    private MeltelioNetworkRules networkRules;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        EventTestSupport.installApp(context, MAPS, "Maps", EventTestSupport.ownUid());
        EventTestSupport.useNetwork(context, ConnectivityManager.TYPE_MOBILE);
        logger = SpaceshipTestSupport.newLogger(context);
        injector = EventTestSupport.createInjector(context, logger);
        networkRules = MeltelioRemoteVpnModule.$ul_$xXXcom_meltelio_vpn_remote_MeltelioNetworkRules$xXXACCESS_METHOD(injector);
        networkRules.initializeNetworkRules();
        eventManager = EventModule.$ul_$xXXcom_meltelio_spaceship_event_EventManager$xXXACCESS_METHOD(injector);
    }

    @After
    public void tearDown() {
        EventBus eventBus = UtilsModule.$ul_$xXXorg_greenrobot_eventbus_EventBus$xXXACCESS_METHOD(injector);
        if (eventBus.isRegistered(networkRules)) {
            eventBus.unregister(networkRules);
        }
        EventTestSupport.resetSingletons();
    }

    /** Maps' data event, as the detection raises it for a rule of the backend's (block on metered networks). */
    private void raiseMapsEvent() {
        DataEventDetectionParameters rule = new DataEventDetectionParameters(EventType.DATA_HOGGER, Duration.standardHours(22), 1f, 1,
                EventActionType.METERED_DATA_BLOCK_EVENT_ACTION, EventConstants.INFINITE_TIMEOUT, InteractivityType.ALL);
        eventManager.onNewEvent(DataEventDescriptor.createDetectedDescriptor(rule, MAPS));
    }

    private android.app.NotificationManager systemNotifications() {
        return (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void backgroundDataBlockBlocksTheAppUntilReverted() {
        raiseMapsEvent();
        eventManager.setEventActionAndHandle(MAPS_EVENT, EventActionType.METERED_BACKGROUND_DATA_BLOCK_EVENT_ACTION, null, true);
        assertTrue(networkRules.getBlockedApps().contains(MAPS));
        assertSame(EventActionType.METERED_BACKGROUND_DATA_BLOCK_EVENT_ACTION, eventManager.getEventDescriptor(MAPS_EVENT).getEventActionType());

        eventManager.revertAction(MAPS_EVENT);
        assertFalse(networkRules.getBlockedApps().contains(MAPS));
    }

    @Test
    public void eventsAreStoredListedIgnoredAndReverted() {
        raiseMapsEvent();
        eventManager.handleEvent(MAPS_EVENT, null);

        // A new manager reads the stored events back, with their state.
        SpaceshipTestSupport.resetSingletons(EventManager.class.getName());
        EventManager reloaded = EventModule.$ul_$xXXcom_meltelio_spaceship_event_EventManager$xXXACCESS_METHOD(injector);
        assertTrue(reloaded != eventManager);
        ReadableEventDescriptor stored = reloaded.getEventDescriptor(MAPS_EVENT);
        assertTrue(stored instanceof DataEventDescriptor);
        assertTrue(stored.wasActionTaken());
        assertEquals(1, ImmutableList.copyOf(reloaded.getAllEventDescriptorsByType(EventType.DATA_HOGGER)).size());
        assertEquals(1, ImmutableList.copyOf(reloaded.getPendingEventsForType(EventType.DATA_HOGGER)).size());

        // Reverted: the app is let through again.
        reloaded.revertAction(MAPS_EVENT);
        assertFalse(reloaded.getEventDescriptor(MAPS_EVENT).wasActionTaken());
        assertFalse(networkRules.getBlockedApps().contains(MAPS));

        // Ignored: cooled down and no longer shown in the app, then removed.
        reloaded.cooldownEvent(MAPS_EVENT, false);
        assertFalse(reloaded.getEventDescriptor(MAPS_EVENT).shouldShowInApp());
        assertTrue(ImmutableList.copyOf(reloaded.getPendingEventsForType(EventType.DATA_HOGGER)).isEmpty());
        reloaded.removeEvent(MAPS_EVENT);
        assertNull(reloaded.getEventDescriptor(MAPS_EVENT));
    }

    @Test
    public void aFreshEventIsNotReplacedByTheSame() {
        raiseMapsEvent();
        DataEventDescriptor same = DataEventDescriptor.createUserCreatedDescriptor(MAPS, EventActionType.METERED_DATA_BLOCK_EVENT_ACTION, null);
        assertSame(EventManager.NewEventDecision.REPLACE, eventManager.onNewEvent(same));
        eventManager.handleEvent(MAPS_EVENT, null);
        // An event whose action was taken is not replaced by a detection.
        assertSame(EventManager.NewEventDecision.DO_NOTHING, eventManager.onNewEvent(
                DataEventDescriptor.createUserCreatedDescriptor(MAPS, EventActionType.METERED_DATA_BLOCK_EVENT_ACTION, null)));
    }

    @Test
    public void turnedOffNotificationsRaiseNoNotificationAndBadRulesOrPlansAreLeftOut() {
        NotificationManager notifications = EventModule.$ul_$xXXcom_meltelio_spaceship_event_NotificationManager$xXXACCESS_METHOD(injector);
        notifications.setShowNotifications(EventType.DATA_HOGGER, false);
        raiseMapsEvent();
        assertNotNull(eventManager.getEventDescriptor(MAPS_EVENT));
        assertNull(shadowOf(systemNotifications()).getNotification(EventType.DATA_HOGGER.mNotificationId));

        // A rule with an unknown action is reported and left out.
        EventModule.$ul_$xXXcom_meltelio_spaceship_event_data_DataEventSyncPlugin$xXXACCESS_METHOD(injector).onSync(JsonParser.parseString(
                "[{\"interactivity_type\":\"ALL\",\"length_of_interval_for_query\":1000,\"priority\":1,\"event_action_type\":\"NO_SUCH\",\"threshold_parameter\":1.0}]"));
        assertFalse(EventModule.$ul_$xXXcom_meltelio_spaceship_event_data_DataEventDetectionParametersFetcher$xXXACCESS_METHOD(injector)
                .fetchParameters().iterator().hasNext());
        // A data plan message without the plan's fields changes nothing.
        DataPlanSyncPlugin planPlugin = EventModule.$ul_$xXXcom_meltelio_spaceship_event_dataplan_DataPlanSyncPlugin$xXXACCESS_METHOD(injector);
        planPlugin.onSync(JsonParser.parseString("{\"data_cap_size_mb\":30,\"data_plan_duration\":\"MONTH\"}"));
        planPlugin.onSync(JsonParser.parseString("{\"data_cap_size_mb\":1}"));
        assertEquals(30L << 20, EventModule.$ul_$xXXcom_meltelio_spaceship_event_dataplan_DataPlanSettings$xXXACCESS_METHOD(injector).dataCapBytes());
    }
}
