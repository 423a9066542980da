package com.meltelio.spaceship.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;

import com.facebook.inject.FbInjector;
import com.google.common.collect.ImmutableList;
import com.meltelio.backend.BackendStandIn;
import com.meltelio.backend.DnsServerStandIn;
import com.meltelio.spaceship.event.EventManager;
import com.meltelio.spaceship.event.EventModule;
import com.meltelio.spaceship.event.EventTestSupport;
import com.meltelio.spaceship.event.action.EventActionType;
import com.meltelio.spaceship.installtracking.AppInstallBroadcastReceiver;
import com.meltelio.spaceship.installtracking.AppInstallEventDescriptor;
import com.meltelio.storage.StorageModule;
import com.meltelio.storage.row.SyncableRow;
import com.meltelio.storage.table.AppInstallationsTable;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * From the app's start: an app installed later is checked with the backend, and one that ranks high in data
 * use gets its install card event; one that doesn't gets none. Installs, replacements and removals are recorded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SpaceshipExoApplication.class)
public class InstallCardStartTest {
    private static final String GAME = "com.example.game";
    private static final String NOTES = "com.example.notes";

    @BeforeClass
    public static void forgetEarlierApplications() {
        AppStart.resetSingletons();
    }

    @Test
    public void anAppInstalledLaterThatRanksHighInDataUseGetsItsCard() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        EventTestSupport.useNetwork(application, ConnectivityManager.TYPE_MOBILE);
        try (BackendStandIn backend = BackendStandIn.start(); DnsServerStandIn dnsServer = DnsServerStandIn.start()) {
            backend.addHighDataRankApp(GAME);
            FbInjector injector = AppStart.runServiceAgainst(backend, dnsServer);

            for (String packageName : new String[] {GAME, NOTES}) {
                EventTestSupport.installApp(application, packageName, packageName, 10400);
                packageChanged(application, Intent.ACTION_PACKAGE_ADDED, packageName, false);
            }

            assertEquals(2, backend.awaitRequests("is_high_data_rank", 2, AppStart.TIMEOUT_MILLIS).size());
            EventManager eventManager = EventModule.$ul_$xXXcom_meltelio_spaceship_event_EventManager$xXXACCESS_METHOD(injector);
            assertTrue("no card", AppStart.waitFor(() -> eventManager.getEventDescriptor(GAME + "_DATA_HOGGER") != null));
            assertTrue(eventManager.getEventDescriptor(GAME + "_DATA_HOGGER") instanceof AppInstallEventDescriptor);
            assertEquals(EventActionType.APP_INSTALLED_ACTION, eventManager.getEventDescriptor(GAME + "_DATA_HOGGER").getEventActionType());
            assertNull(eventManager.getEventDescriptor(NOTES + "_DATA_HOGGER"));

            // An update sends a removal and an addition that are part of the replacement: only the replacement
            // is recorded, beside the installs and a removal.
            packageChanged(application, Intent.ACTION_PACKAGE_REMOVED, GAME, true);
            packageChanged(application, Intent.ACTION_PACKAGE_ADDED, GAME, true);
            packageChanged(application, Intent.ACTION_PACKAGE_REPLACED, GAME, true);
            packageChanged(application, Intent.ACTION_PACKAGE_REMOVED, NOTES, false);
            List<String> installs = new ArrayList<>();
            for (SyncableRow row : StorageModule.getAppInstallationsTable(injector).getAllUnsynchedRows()) {
                AppInstallationsTable.Row installation = (AppInstallationsTable.Row) row;
                if (!installation.action.equals("first_installation")) {
                    installs.add(installation.packageName + ":" + installation.action);
                }
            }
            assertEquals(ImmutableList.of(GAME + ":add", NOTES + ":add", GAME + ":replace", NOTES + ":remove"), installs);
        }
    }

    /**
     * Android tells the manifest's receiver of a package change (named here: Robolectric keeps only the actions
     * of a manifest receiver's filter, not its package scheme).
     */
    private static void packageChanged(Application application, String action, String packageName, boolean replacing) {
        Intent intent = new Intent(action, Uri.parse("package:" + packageName)).setClass(application, AppInstallBroadcastReceiver.class);
        if (replacing) {
            intent.putExtra(Intent.EXTRA_REPLACING, true);
        }
        application.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
