package com.meltelio.spaceship.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.usage.NetworkStats;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.R;
import com.facebook.inject.FbInjector;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.meltelio.backend.BackendStandIn;
import com.meltelio.backend.DnsServerStandIn;
import com.meltelio.spaceship.event.EventModule;
import com.meltelio.spaceship.event.EventTestSupport;
import com.meltelio.spaceship.event.action.EventActionType;
import com.meltelio.spaceship.event.data.DataEventManager;
import com.meltelio.utils.apiwrappers.ShadowNetworkStatsManager;
import com.meltelio.vpn.remote.MeltelioNetworkRules;
import com.meltelio.vpn.remote.MeltelioRemoteVpnModule;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowVpnService;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * From the app's start: the app's time-in-app monitor reads the apps in the foreground (from the processes
 * that Android reports), so a blocked app that comes to the foreground on mobile data gets the block popup,
 * whose button lets it through, and an app that goes over the limit that the user set gets the limit popup,
 * whose button extends the limit; the session of an app that leaves the foreground is stored.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SpaceshipExoApplication.class)
public class ForegroundAppsStartTest {
    private static final String MAPS = "com.example.maps";
    private static final String GAME = "com.example.game";

    @BeforeClass
    public static void forgetEarlierApplications() {
        AppStart.resetSingletons();
    }

    @Test
    public void foregroundAppsGetTheBlockAndLimitPopups() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        EventTestSupport.installApp(application, MAPS, "Maps", 10071);
        EventTestSupport.installApp(application, GAME, "Game", 10072);
        EventTestSupport.useNetwork(application, ConnectivityManager.TYPE_MOBILE);
        ShadowSettings.setCanDrawOverlays(true);
        ShadowVpnService.setPrepareResult(null);
        try (BackendStandIn backend = BackendStandIn.start(); DnsServerStandIn dnsServer = DnsServerStandIn.start()) {
            FbInjector injector = AppStart.runServiceAgainst(backend, dnsServer);
            DataEventManager dataEvents = EventModule.$ul_$xXXcom_meltelio_spaceship_event_data_DataEventManager$xXXACCESS_METHOD(injector);
            MeltelioNetworkRules networkRules = MeltelioRemoteVpnModule.$ul_$xXXcom_meltelio_vpn_remote_MeltelioNetworkRules$xXXACCESS_METHOD(injector);

            // The user blocks the game (its install, which Robolectric makes after the app's start, broadcast
            // first); it comes to the foreground.
            application.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + GAME)));
            ShadowLooper.idleMainLooper();
            dataEvents.createUserCreatedDataEvent(GAME, EventActionType.METERED_DATA_BLOCK_EVENT_ACTION, null);
            assertTrue(networkRules.getBlockedApps().contains(GAME));
            inForeground(application, GAME);
            assertTrue("no block popup", AppStart.waitFor(() -> popups(application).size() == 1));
            View blockPopup = popups(application).get(0);
            assertEquals("Game is blocked on mobile data.", ((TextView) blockPopup.findViewById(R.id.popup_description)).getText().toString());
            // Its button lets the game through again.
            ((Button) blockPopup.findViewById(R.id.popup_action_button)).performClick();
            assertTrue(popups(application).isEmpty());
            assertFalse(networkRules.getBlockedApps().contains(GAME));

            // The user lets maps use 6 MB more; it uses 7 MB in the foreground.
            dataEvents.createUserCreatedDataEvent(MAPS, EventActionType.NOTIFY_AFTER_APP_USAGE_EVENT_ACTION,
                    ImmutableMap.of("bytesToLimitAfter", Long.toString(6L << 20)));
            ShadowNetworkStatsManager.of(application).addUsage(ConnectivityManager.TYPE_MOBILE, 10071,
                    NetworkStats.Bucket.STATE_FOREGROUND, System.currentTimeMillis(), 4L << 20, 3L << 20);
            inForeground(application, MAPS);
            assertTrue("no limit popup", AppStart.waitFor(() -> popups(application).size() == 1));
            Button extend = popups(application).get(0).findViewById(R.id.popup_action_button);
            assertEquals("Allow 3 MB more", extend.getText().toString());
            // The game left the foreground when maps came to it: its session there counts as its time in app.
            assertTrue("no session of the game", AppStart.waitFor(() -> EventModule
                    .$ul_$xXXcom_meltelio_spaceship_event_EventDescriptorHelper$xXXACCESS_METHOD(injector).getPackageTimeInApp(GAME).getMillis() > 0));
            // Extending lets maps use half its limit more: it is watched again.
            extend.performClick();
            assertTrue(popups(application).isEmpty());
            assertTrue(networkRules.getMonitoredApps().contains(MAPS));
        }
    }

    /** Android reports the app's process as the one in the foreground. */
    private static void inForeground(Application application, String packageName) {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(packageName, 1, new String[] {packageName});
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf((ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(ImmutableList.of(process));
    }

    private static List<View> popups(Application application) {
        return ((ShadowWindowManagerImpl) Shadow.extract(application.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }
}
