package com.meltelio.storage.table.tia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.util.Pair;

import com.facebook.inject.FbInjector;
import com.meltelio.spaceship.SpaceshipTestSupport;
import com.meltelio.spaceship.app.storage.SpaceshipDatabaseWrapper;
import com.meltelio.tia.ActiveLauncherManager;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.Interval;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TimeInAppDailySessionsTableTest {
    private Context context;
    private FbInjector injector;

    @Before
    public void createInjector() {
        SpaceshipTestSupport.resetSingletons(TimeInAppDailySessionsTable.class.getName(), SpaceshipDatabaseWrapper.class.getName());
        context = RuntimeEnvironment.getApplication();
        injector = SpaceshipTestSupport.createInjector(context, SpaceshipTestSupport.newLogger(context), new TIATablesModule());
    }

    @Test
    public void todaysSessionsComeBackByTheirEndAndAddUpPerApp() {
        TimeInAppDailySessionsTable table = TIATablesModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_meltelio_storage_table_tia_TimeInAppDailySessionsTable$x3E$xXXACCESS_METHOD(injector).get();
        DateTime noon = DateTime.now().withTimeAtStartOfDay().plusHours(12);
        table.addSession("com.example.maps", new Interval(noon.minusDays(1), noon.minusDays(1).plusMinutes(5)));
        table.addSession("com.example.maps", new Interval(noon.plusMinutes(1), noon.plusMinutes(11)));
        table.addSession("com.example.mail", new Interval(noon.minusMinutes(30), noon));
        table.addSession("com.example.maps", new Interval(noon.minusHours(2), noon.minusHours(1)));

        List<Pair<String, Interval>> today = table.getAllSessionsForTodayWithAscendingEndTimeOrder();
        assertEquals(3, today.size());
        assertEquals(noon.minusHours(1).getMillis(), today.get(0).second.getEndMillis());
        assertEquals("com.example.mail", today.get(1).first);
        assertEquals(Duration.standardMinutes(70), table.getDurationForPackage("com.example.maps"));
        assertEquals(4, table.getRowCount());
    }

    @Test
    public void theActiveLauncherIsTheHomeApp() {
        ActiveLauncherManager launcherManager = new ActiveLauncherManager(context);
        assertEquals("", launcherManager.getActiveLauncher());

        ComponentName home = new ComponentName("com.example.launcher", "com.example.launcher.Home");
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = home.getPackageName();
        activity.name = home.getClassName();
        shadowOf(context.getPackageManager()).addOrUpdateActivity(activity);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_HOME);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(home, filter);

        assertEquals("com.example.launcher", launcherManager.getActiveLauncher());
    }
}
