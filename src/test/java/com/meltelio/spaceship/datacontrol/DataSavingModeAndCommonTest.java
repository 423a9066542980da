package com.meltelio.spaceship.datacontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Context;

import com.facebook.analytics2.logger.Analytics2Logger;
import com.facebook.inject.FbInjector;
import com.meltelio.client.ClientRegistrationSettings;
import com.meltelio.client.MeltelioClientModule;
import com.meltelio.spaceship.SpaceshipTestSupport;
import com.meltelio.spaceship.common.CommonModule;
import com.meltelio.spaceship.common.SpaceshipForegroundDetector;
import com.meltelio.spaceship.common.SpaceshipUsageStatsUtils;
import com.meltelio.utils.UsageStatsPermissionStateChange;
import com.meltelio.utils.UtilsModule;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DataSavingModeAndCommonTest {
    private Context context;
    private Analytics2Logger logger;
    private FbInjector injector;
    private final List<Object> posted = new ArrayList<>();

    @Before
    public void createInjector() {
        SpaceshipTestSupport.resetSingletons(DataSavingModeManager.class.getName(), ClientRegistrationSettings.class.getName(), "com.meltelio.client.RegistrationManager");
        ReflectionHelpers.setStaticField(CommonModule.class, "sSpaceshipForegroundDetector", null);
        context = RuntimeEnvironment.getApplication();
        logger = SpaceshipTestSupport.newLogger(context);
        injector = SpaceshipTestSupport.createInjector(context, logger);
        UtilsModule.$ul_$xXXorg_greenrobot_eventbus_EventBus$xXXACCESS_METHOD(injector).register(this);
    }

    @Subscribe
    public void onStateChanged(DataSavingModeManager.DataSavingModeStateChangedEvent event) {
        posted.add(event);
    }

    @Subscribe
    public void onPermissionChanged(UsageStatsPermissionStateChange change) {
        posted.add(change);
    }

    @Test
    public void theDataSavingModeKeepsItsStateAndPostsEachChange() {
        DataSavingModeManager manager = DataSavingModeManager.$ul_$xXXcom_meltelio_spaceship_datacontrol_DataSavingModeManager$xXXFACTORY_METHOD(injector);
        assertEquals(DataSavingModeManager.DataSavingModeStates.VPN_NEVER_TURNED_ON, manager.getCurrentState());

        manager.setCurrentState(DataSavingModeManager.DataSavingModeStates.WAITING_FOR_VPN);
        manager.setCurrentState(DataSavingModeManager.DataSavingModeStates.WAITING_FOR_VPN);
        manager.setCurrentState(DataSavingModeManager.DataSavingModeStates.PAUSED);

        assertEquals(2, posted.size());
        DataSavingModeManager.DataSavingModeStateChangedEvent first = (DataSavingModeManager.DataSavingModeStateChangedEvent) posted.get(0);
        assertEquals(DataSavingModeManager.DataSavingModeStates.VPN_NEVER_TURNED_ON, first.oldState);
        assertEquals(DataSavingModeManager.DataSavingModeStates.WAITING_FOR_VPN, first.newState);
        assertEquals(DataSavingModeManager.DataSavingModeStates.PAUSED, new DataSavingModeManager(context, new EventBus()).getCurrentState());
    }

    @Test
    public void theForegroundDetectorIsOneForTheApp() {
        SpaceshipForegroundDetector detector = CommonModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_meltelio_spaceship_common_SpaceshipForegroundDetector$x3E$xXXACCESS_METHOD(injector).get();
        detector.setInForeground();
        assertSame(detector, CommonModule.$ul_$xXXjavax_inject_Provider$x3Ccom_meltelio_spaceship_common_SpaceshipForegroundDetector$x3E$xXXACCESS_METHOD(injector).get());
        assertTrue(detector.isInForeground());
    }

    @Test
    public void aChangeOfTheUsageAccessIsPostedLoggedAndActivatesTheDevice() {
        setUsageAccess(AppOpsManager.MODE_IGNORED);
        SpaceshipUsageStatsUtils utils = CommonModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_meltelio_spaceship_common_SpaceshipUsageStatsUtils$x3E$xXXACCESS_METHOD(injector).get();
        assertFalse(utils.updateAndGetPermissionState());
        assertTrue(posted.isEmpty());

        setUsageAccess(AppOpsManager.MODE_ALLOWED);
        assertTrue(utils.updateAndGetPermissionState());

        assertEquals(UsageStatsPermissionStateChange.GRANTED, posted.get(0));
        assertEquals(1, SpaceshipTestSupport.events(logger, "onv_usage_stats_permission_granted").size());
        assertTrue(MeltelioClientModule.$ul_$xXXcom_meltelio_client_ClientRegistrationSettings$xXXACCESS_METHOD(injector).activation().get().or(false));

        setUsageAccess(AppOpsManager.MODE_IGNORED);
        assertFalse(utils.updateAndGetPermissionState());
        assertEquals(UsageStatsPermissionStateChange.REVOKED, posted.get(1));
        assertEquals(1, SpaceshipTestSupport.events(logger, "onv_usage_stats_permission_removed").size());
    }

    private void setUsageAccess(int mode) {
        shadowOf((AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, context.getApplicationInfo().uid, context.getPackageName(), mode);
    }
}
