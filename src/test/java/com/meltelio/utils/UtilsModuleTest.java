package com.meltelio.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.facebook.inject.FbInjector;
import com.google.gson.Gson;
import com.meltelio.spaceship.app.SpaceshipApplicationHelper;
import com.meltelio.utils.errors.SoftErrorHelper;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class UtilsModuleTest {
    private FbInjector injector;

    @Before
    public void createInjector() {
        injector = FbInjector.create(RuntimeEnvironment.getApplication(), SpaceshipApplicationHelper.getModules());
    }

    @Test
    public void accessorsHandOutWhatUtilsModuleProvides() {
        Gson gson = UtilsModule.$ul_$xXXcom_google_gson_Gson$xXXACCESS_METHOD(injector);
        assertSame(gson, UtilsModule.$ul_$xXXjavax_inject_Provider$x3Ccom_google_gson_Gson$x3E$xXXACCESS_METHOD(injector).get());
        DateTime time = new DateTime(1234567L);
        assertEquals("1234567", gson.toJson(time));
        assertEquals(time.getMillis(), gson.fromJson("1234567", DateTime.class).getMillis());

        EventBus bus = UtilsModule.$ul_$xXXorg_greenrobot_eventbus_EventBus$xXXACCESS_METHOD(injector);
        assertSame(bus, UtilsModule.$ul_$xXXcom_facebook_inject_Lazy$x3Corg_greenrobot_eventbus_EventBus$x3E$xXXACCESS_METHOD(injector).get());
        assertSame(bus, injector.getInstance(EventBus.class));

        SoftErrorHelper first = UtilsModule.$ul_$xXXcom_meltelio_utils_errors_SoftErrorHelper$xXXACCESS_METHOD(injector);
        assertNotSame(first, UtilsModule.$ul_$xXXcom_meltelio_utils_errors_SoftErrorHelper$xXXACCESS_METHOD(injector));

        assertSame(MeltelioExecutors.CACHED_EXECUTOR,
                UtilsModule.$ul_$xXXjava_util_concurrent_ExecutorService$xXXACCESS_METHOD(injector));
    }

    @Test
    public void runtimeUtilsRecordsTheFirstRunOnce() {
        ReflectionHelpers.setStaticField(RuntimeUtils.class, "instance", null);
        RuntimeUtils runtimeUtils = UtilsModule.$ul_$xXXcom_meltelio_utils_RuntimeUtils$xXXACCESS_METHOD(injector);
        long firstRun = runtimeUtils.getAppFirstRunTime();
        assertTrue(firstRun > 0);
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(firstRun, context.getSharedPreferences("general_settings", Context.MODE_PRIVATE)
                .getLong("app_first_run_time_millis", -1));
        assertEquals(android.os.Build.VERSION.RELEASE, runtimeUtils.getAppFirstOsVersion());
    }
}
