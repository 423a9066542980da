package com.meltelio.spaceship.app.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;

import com.facebook.analytics2.logger.Analytics2Logger;
import com.facebook.analytics2.logger.EventBuilder;
import com.facebook.inject.FbInjector;
import com.facebook.inject.InjectionModule;
import com.meltelio.client.ClientRegistrationSettings;
import com.meltelio.client.MeltelioClientModule;
import com.meltelio.scheduling.SchedulingTestSupport;
import com.meltelio.spaceship.SpaceshipTestSupport;
import com.meltelio.utils.UtilsModule;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PermissionsReporterServiceTest {

    @Test
    public void thePermissionStatesReachTheLogger() {
        SpaceshipTestSupport.resetSingletons(ClientRegistrationSettings.class.getName());
        Application context = RuntimeEnvironment.getApplication();
        Analytics2Logger logger = SchedulingTestSupport.newLogger(context);
        FbInjector injector = FbInjector.create(context, Arrays.<InjectionModule>asList(new UtilsModule(), new MeltelioClientModule(),
                SchedulingTestSupport.appModule(logger, false, false)));
        shadowOf((AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, context.getApplicationInfo().uid, context.getPackageName(), AppOpsManager.MODE_ALLOWED);
        shadowOf(context).grantPermissions(Manifest.permission.READ_PHONE_STATE);

        PermissionsReporterService.$ul_$xXXcom_meltelio_spaceship_app_service_PermissionsReporterService$xXXFACTORY_METHOD(injector).run();

        EventBuilder event = SpaceshipTestSupport.events(logger, "onv_permissions_reporter").get(0);
        assertEquals("true", SpaceshipTestSupport.param(event, "usage_stats_permission"));
        assertEquals("false", SpaceshipTestSupport.param(event, "overlay_permission"));
        assertEquals("true", SpaceshipTestSupport.param(event, "phone_permission"));
    }
}
