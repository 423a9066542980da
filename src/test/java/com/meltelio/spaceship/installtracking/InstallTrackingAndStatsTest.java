package com.meltelio.spaceship.installtracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.net.ConnectivityManager;

import com.facebook.analytics2.logger.Analytics2Logger;
import com.facebook.inject.FbInjector;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.meltelio.backend.BackendStandIn;
import com.meltelio.client.MeltelioClientModule;
import com.meltelio.client.RegistrationManager;
import com.meltelio.spaceship.SpaceshipTestSupport;
import com.meltelio.spaceship.event.EventTestSupport;
import com.meltelio.spaceship.stats.BackgroundDataStatsManager;
import com.meltelio.spaceship.stats.StatsModule;
import com.meltelio.storage.StorageModule;
import com.meltelio.storage.row.SyncableRow;
import com.meltelio.storage.table.AppInstallationsTable;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Install tracking and stats against the backend stand-in: the apps' first install times are recorded once, and
 * the backend's average background data use is kept. Installs and the install card are tested from the app's
 * start (InstallCardStartTest).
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
}
