package com.meltelio.spaceship.app.protection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.facebook.inject.FbInjector;
import com.facebook.ultralight.UltralightIds;
import com.google.common.base.Optional;
import com.meltelio.network.traffic.DataUsageManager;
import com.meltelio.spaceship.SpaceshipTestSupport;
import com.meltelio.storage.StorageModule;
import com.meltelio.storage.table.VpnStateTrackingTable;
import com.meltelio.storage.table.tia.TIATablesModule;
import com.meltelio.storage.table.tia.TimeInAppDailySessionsTable;
import com.meltelio.utils.InteractivityType;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Protected sessions: today's sessions in apps, each protected or not by the remote VPN as the VPN state
 * table recorded it when the session began.
 */
@RunWith(RobolectricTestRunner.class)
public class ProtectedSessionsProviderTest {
    private Context context;
    private FbInjector injector;
    private final Map<String, Long> usage = new HashMap<>();
    private DateTime morning;

    @Before
    public void createInjector() {
        SpaceshipTestSupport.resetVpnSingletons();
        SpaceshipTestSupport.resetSingletons(TimeInAppDailySessionsTable.class.getName());
        context = RuntimeEnvironment.getApplication();
        injector = SpaceshipTestSupport.createInjector(context, SpaceshipTestSupport.newLogger(context), binder ->
                binder.bind(UltralightIds.DATA_USAGE_MANAGER, DataUsageManager.class, i -> usageOf(usage)));
        morning = DateTime.now().withTimeAtStartOfDay().plusHours(1);
    }

    @After
    public void resetVpn() {
        SpaceshipTestSupport.resetVpnSingletons();
    }

    @Test
    public void todaysSessionsAreListedWithTheRemoteVpnStateAtTheirStart() {
        VpnStateTrackingTable vpnStates = StorageModule.getVpnStateTrackingTable(injector);
        vpnStates.addRow(morning.plusMinutes(60), false, true, true);
        vpnStates.addRow(morning.plusMinutes(180), false, false, true);
        TimeInAppDailySessionsTable sessions = TIATablesModule.$ul_$xXXcom_meltelio_storage_table_tia_TimeInAppDailySessionsTable$xXXACCESS_METHOD(injector);
        sessions.addSession("com.example.maps", new Interval(morning, morning.plusMinutes(30)));
        sessions.addSession("com.example.mail", new Interval(morning.plusMinutes(90), morning.plusMinutes(100)));
        sessions.addSession("com.example.maps", new Interval(morning.plusMinutes(120), morning.plusMinutes(130)));
        sessions.addSession("com.example.chat", new Interval(morning.plusMinutes(200), morning.plusMinutes(210)));

        ProtectedSessionsProvider provider = (ProtectedSessionsProvider) ProtectionModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_meltelio_spaceship_app_protection_ProtectedSessionsProvider$x3E$xXXACCESS_METHOD(injector).get();
        List<ProtectedSessionsProvider.ProtectedSessionsData> all = provider.getDailySessionsWithDescendingTimeOrder();

        assertEquals(4, all.size());
        assertEquals("com.example.chat", all.get(0).PackageName);
        assertFalse(all.get(0).WasProtected);
        assertTrue(all.get(1).WasProtected);
        assertTrue(all.get(2).WasProtected);
        assertEquals("com.example.maps", all.get(3).PackageName);
        assertFalse(all.get(3).WasProtected);
    }

    @Test
    public void theListShowsEachAppThatUsedDataOnceAndNotTheAppItselfNorTheLauncher() {
        SpaceshipTestSupport.installLaunchableApp(context, "com.example.maps", "Maps");
        usage.put("com.example.maps", 10L);
        usage.put(context.getPackageName(), 10L);
        StorageModule.getVpnStateTrackingTable(injector).addRow(morning.minusMinutes(30), false, true, true);
        TimeInAppDailySessionsTable sessions = TIATablesModule.$ul_$xXXcom_meltelio_storage_table_tia_TimeInAppDailySessionsTable$xXXACCESS_METHOD(injector);
        sessions.addSession("com.example.maps", new Interval(morning, morning.plusMinutes(30)));
        sessions.addSession(context.getPackageName(), new Interval(morning.plusMinutes(40), morning.plusMinutes(45)));
        sessions.addSession("com.example.chat", new Interval(morning.plusMinutes(50), morning.plusMinutes(55)));
        sessions.addSession("com.example.maps", new Interval(morning.plusMinutes(60), morning.plusMinutes(70)));

        List<ProtectedSessionsProvider.ProtectedSessionsData> shown = ProtectionModule.$ul_$xXXcom_meltelio_spaceship_app_protection_ProtectedSessionsProvider$xXXACCESS_METHOD(injector)
                .getFilteredDistinctDailySessionsWithDescendingTimeOrder();

        assertEquals(1, shown.size());
        assertEquals(morning.plusMinutes(60).getMillis(), shown.get(0).SessionInterval.getStartMillis());
        assertTrue(shown.get(0).WasProtected);
        assertEquals("Maps", shown.get(0).convertToReadableMap().getString("appName"));
    }

    @Test
    public void withoutAChangeTodayTheSessionsTakeTheTunnelsStateNow() {
        TIATablesModule.$ul_$xXXcom_meltelio_storage_table_tia_TimeInAppDailySessionsTable$xXXACCESS_METHOD(injector)
                .addSession("com.example.maps", new Interval(morning, morning.plusMinutes(30)));

        List<ProtectedSessionsProvider.ProtectedSessionsData> all = ((ProtectedSessionsProvider) ProtectionModule.$ul_$xXXjavax_inject_Provider$x3Ccom_meltelio_spaceship_app_protection_ProtectedSessionsProvider$x3E$xXXACCESS_METHOD(injector)
                .get()).getDailySessionsWithDescendingTimeOrder();

        assertEquals(1, all.size());
        assertFalse(all.get(0).WasProtected);
        assertTrue(ProtectionConsts.TRACKED_APPS.contains("com.whatsapp"));
    }

    private static DataUsageManager usageOf(final Map<String, Long> usage) {
        return new DataUsageManager() {
            @Override
            public Set<String> getAllAppWithAnyUsage() {
                return usage.keySet();
            }

            @Override
            public Map<String, Long> getAllAppsWithUsageForInterval(Interval interval) {
                return usage;
            }

            @Override
            public Map<String, Long> getAppsAboveThreshold(Long threshold, Interval interval, InteractivityType interactivityType) {
                return Collections.emptyMap();
            }

            @Override
            public long getBytesUsedInInterval(Interval interval) {
                return 0;
            }

            @Override
            public Optional<Long> getBytesUsedByPackageSinceDate(String packageName, DateTime startDateTime) {
                return Optional.absent();
            }
        };
    }
}
