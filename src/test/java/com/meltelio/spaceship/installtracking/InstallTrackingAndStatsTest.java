package com.meltelio.spaceship.installtracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;

import com.facebook.analytics2.logger.Analytics2Logger;
import com.facebook.inject.FbInjector;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.meltelio.backend.BackendStandIn;
import com.meltelio.client.MeltelioClientModule;
import com.meltelio.client.RegistrationManager;
import com.meltelio.spaceship.SpaceshipTestSupport;
import com.meltelio.spaceship.event.EventModule;
import com.meltelio.spaceship.event.EventTestSupport;
import com.meltelio.spaceship.event.ReadableEventDescriptor;
import com.meltelio.spaceship.event.action.EventActionType;
import com.meltelio.spaceship.event.data.DataEventSettings;
import com.meltelio.spaceship.event.dataplan.DataPlanSettings;
import com.meltelio.spaceship.stats.BackgroundDataStatsManager;
import com.meltelio.spaceship.stats.StatsModule;
import com.meltelio.storage.StorageModule;
import com.meltelio.storage.row.SyncableRow;
import com.meltelio.storage.table.AppInstallationsTable;
import com.meltelio.sync.SyncModule;
import com.meltelio.sync.SyncParamsTask;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Install tracking and stats against the backend stand-in: installs, replacements and removals are recorded,
 * the apps' first install times are recorded once, a newly installed app that ranks high in data use gets
 * its card event, the backend's average background data use is kept, and sync params hands the data event
 * rules and the data plan to their plugins.
 */
@RunWith(RobolectricTestRunner.class)
public class InstallTrackingAndStatsTest {
    private static final long TIMEOUT_MILLIS = 5000;
    private static final String GAME = "com.example.game";

    private Context context;
    private Analytics2Logger logger;
    private BackendStandIn server;
    private FbInjector injector;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        EventTestSupport.useNetwork(context, ConnectivityManager.TYPE_MOBILE);
        server = BackendStandIn.start();
        server.pointAppAt(context);
        // The app tunnels its traffic: its registration gives it the tunnel's certificate.
        server.putRegistrationField("certificate", "certificate");
        server.putRegistrationField("private_key", "private-key");
        logger = SpaceshipTestSupport.newLogger(context);
        injector = EventTestSupport.createInjector(context, logger);
    }

    @After
    public void tearDown() {
        server.close();
        EventTestSupport.resetSingletons();
    }

    private static Intent packageIntent(String action, String packageName) {
        return new Intent(action, Uri.parse("package:" + packageName));
    }

    private List<String> installRows() {
        List<String> rows = new ArrayList<>();
        for (SyncableRow row : StorageModule.getAppInstallationsTable(injector).getAllUnsynchedRows()) {
            AppInstallationsTable.Row installation = (AppInstallationsTable.Row) row;
            rows.add(installation.packageName + ":" + installation.action);
        }
        return rows;
    }

    private void register() throws Exception {
        RegistrationManager registrationManager = MeltelioClientModule.$ul_$xXXcom_meltelio_client_RegistrationManager$xXXACCESS_METHOD(injector);
        registrationManager.ensureRegistrationAndExtra();
        EventTestSupport.waitFor(registrationManager::isRegistered);
    }

    @Test
    public void installsReplacementsAndRemovalsAreRecorded() {
        InstallTrackingModule.$ul_$xXXcom_meltelio_spaceship_installtracking_AppInstallLogger$xXXACCESS_METHOD(injector).register();
        AppInstallBroadcastReceiver receiver = new AppInstallBroadcastReceiver();
        receiver.onReceive(context, packageIntent(Intent.ACTION_PACKAGE_ADDED, GAME));
        // An update sends a removal and an addition that are part of the replacement: only the replacement counts.
        receiver.onReceive(context, packageIntent(Intent.ACTION_PACKAGE_REMOVED, GAME).putExtra(Intent.EXTRA_REPLACING, true));
        receiver.onReceive(context, packageIntent(Intent.ACTION_PACKAGE_ADDED, GAME).putExtra(Intent.EXTRA_REPLACING, true));
        receiver.onReceive(context, packageIntent(Intent.ACTION_PACKAGE_REPLACED, GAME).putExtra(Intent.EXTRA_REPLACING, true));
        receiver.onReceive(context, packageIntent(Intent.ACTION_PACKAGE_REMOVED, GAME));
        // Other intents and intents without a package are ignored.
        receiver.onReceive(context, new Intent(Intent.ACTION_PACKAGE_ADDED));
        receiver.onReceive(context, packageIntent(Intent.ACTION_PACKAGE_CHANGED, GAME));

        assertEquals(ImmutableList.of(GAME + ":add", GAME + ":replace", GAME + ":remove"), installRows());
    }

    @Test
    public void firstInstallTimesAreRecordedOnce() throws Exception {
        EventTestSupport.installApp(context, GAME, "Game", 10400);
        FirstInstallTimeLogger firstInstallTimeLogger = InstallTrackingModule.$ul_$xXXcom_meltelio_spaceship_installtracking_FirstInstallTimeLogger$xXXACCESS_METHOD(injector);
        firstInstallTimeLogger.logFirstTimeInstallationOnce();
        EventTestSupport.waitFor(() -> installRows().contains(GAME + ":first_installation"));
        int rows = installRows().size();

        firstInstallTimeLogger.logFirstTimeInstallationOnce();
        Thread.sleep(200);
        assertEquals(rows, installRows().size());
    }

    @Test
    public void anInstalledAppThatRanksHighInDataUseGetsItsCard() throws Exception {
        server.addHighDataRankApp(GAME);
        EventTestSupport.installApp(context, GAME, "Game", 10400);
        register();
        InstallTrackingModule.$ul_$xXXcom_meltelio_spaceship_installtracking_InstallCardEventManager$xXXACCESS_METHOD(injector).register();
        new AppInstallBroadcastReceiver().onReceive(context, packageIntent(Intent.ACTION_PACKAGE_ADDED, GAME));

        server.awaitRequests("is_high_data_rank", 1, TIMEOUT_MILLIS);
        EventTestSupport.waitFor(() -> EventModule.$ul_$xXXcom_meltelio_spaceship_event_EventManager$xXXACCESS_METHOD(injector)
                .getEventDescriptor(GAME + "_DATA_HOGGER") != null);
        ReadableEventDescriptor card = EventModule.$ul_$xXXcom_meltelio_spaceship_event_EventManager$xXXACCESS_METHOD(injector)
                .getEventDescriptor(GAME + "_DATA_HOGGER");
        assertTrue(card instanceof AppInstallEventDescriptor);
        assertEquals(EventActionType.APP_INSTALLED_ACTION, card.getEventActionType());
        // The card shows in the app only once it was acted on.
        assertFalse(card.shouldShowInApp());
        assertEquals(1, SpaceshipTestSupport.events(logger, "onv_installed_app_is_hogger").size());
    }

    @Test
    public void anInstalledAppThatDoesNotRankHighGetsNoCard() throws Exception {
        register();
        InstallTrackingModule.$ul_$xXXcom_meltelio_spaceship_installtracking_InstallCardEventManager$xXXACCESS_METHOD(injector).register();
        new AppInstallBroadcastReceiver().onReceive(context, packageIntent(Intent.ACTION_PACKAGE_ADDED, GAME));
        server.awaitRequests("is_high_data_rank", 1, TIMEOUT_MILLIS);
        Thread.sleep(200);
        assertTrue(ImmutableList.copyOf(EventModule.$ul_$xXXcom_meltelio_spaceship_event_EventManager$xXXACCESS_METHOD(injector)
                .getAllEventDescriptors()).isEmpty());
    }

    @Test
    public void averageBackgroundDataUseIsKeptAndAFailureIsTriedAgain() throws Exception {
        server.putAverageBackgroundData(GAME, 42);
        register();
        BackgroundDataStatsManager stats = StatsModule.$ul_$xXXcom_meltelio_spaceship_stats_BackgroundDataStatsManager$xXXACCESS_METHOD(injector);

        server.failNext("get_app_avg_background_data", 1);
        stats.updateBgDataStatsIfNeverRanBefore(ImmutableList.of(GAME));
        server.awaitRequests("get_app_avg_background_data", 1, TIMEOUT_MILLIS);
        Thread.sleep(200);
        assertFalse(stats.getAverageBgDataFor(GAME).isPresent());

        // The failed run doesn't count: the next one asks again and keeps the answer.
        stats.updateBgDataStatsIfNeverRanBefore(ImmutableList.of(GAME, "com.example.unknown"));
        server.awaitRequests("get_app_avg_background_data", 2, TIMEOUT_MILLIS);
        EventTestSupport.waitFor(() -> stats.getAverageBgDataFor(GAME).isPresent());
        assertEquals(Optional.of(42), stats.getAverageBgDataFor(GAME));
        assertFalse(stats.getAverageBgDataFor("com.example.unknown").isPresent());
        assertEquals(0, stats.getAverageBgDataForOrZero("com.example.unknown"));
    }

    @Test
    public void syncParamsHandsTheRulesAndThePlanToTheirPlugins() throws Exception {
        server.putSyncParam("data_event_detection_parameters", "[{\"interactivity_type\":\"BACKGROUND\",\"length_of_interval_for_query\":3600000,"
                + "\"priority\":2,\"event_action_type\":\"NOTIFY_AFTER_APP_USAGE_EVENT_ACTION\",\"threshold_parameter\":0.5}]");
        server.putSyncParam("data_cap_plan", "{\"data_cap_size_mb\":2048,\"data_plan_duration\":\"MONTH\"}");
        SyncParamsTask syncParamsTask = SyncModule.$ul_$xXXcom_meltelio_sync_SyncParamsTask$xXXACCESS_METHOD(injector);
        syncParamsTask.setPlugins(EventModule.$ul_$xXXcom_meltelio_spaceship_event_data_DataEventSyncPlugin$xXXACCESS_METHOD(injector),
                EventModule.$ul_$xXXcom_meltelio_spaceship_event_dataplan_DataPlanSyncPlugin$xXXACCESS_METHOD(injector));
        MeltelioClientModule.$ul_$xXXcom_meltelio_client_RegistrationManager$xXXACCESS_METHOD(injector).addRegistrationListeners(syncParamsTask);
        register();
        server.awaitRequests("sync_params", 1, TIMEOUT_MILLIS);

        DataPlanSettings plan = EventModule.$ul_$xXXcom_meltelio_spaceship_event_dataplan_DataPlanSettings$xXXACCESS_METHOD(injector);
        EventTestSupport.waitFor(() -> plan.getDataPlan().isPresent());
        assertEquals(2048L << 20, plan.dataCapBytes());
        DataEventSettings rules = EventModule.$ul_$xXXcom_meltelio_spaceship_event_data_DataEventSettings$xXXACCESS_METHOD(injector);
        EventTestSupport.waitFor(() -> rules.dataEventDetectionParameters().get().isPresent());
        com.meltelio.spaceship.event.data.DataEventDetectionParameters parameters = EventModule
                .$ul_$xXXcom_meltelio_spaceship_event_data_DataEventDetectionParametersFetcher$xXXACCESS_METHOD(injector).fetchParameters().iterator().next();
        assertEquals(EventActionType.NOTIFY_AFTER_APP_USAGE_EVENT_ACTION, parameters.getEventActionType());
        assertEquals(2, parameters.getPriority());
        assertEquals(3600000L, parameters.getLengthOfIntervalForQuery().getMillis());
        assertNotNull(parameters.getInteractivityType());
    }
}
