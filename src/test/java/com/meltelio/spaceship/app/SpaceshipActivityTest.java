package com.meltelio.spaceship.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.facebook.inject.FbInjector;
import com.facebook.ultralight.UltralightIds;
import com.facebook.ultralight.UltralightRuntime;
import com.meltelio.backend.BackendStandIn;
import com.meltelio.spaceship.app.nux.SpaceshipNuxActivity;
import com.meltelio.spaceship.app.nux.SpaceshipNuxManager;
import com.meltelio.spaceship.app.selfupdate.SpaceshipSelfUpdateActivity;
import com.meltelio.utils.UtilsModule;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The launcher of the app started from its manifest routes a first run to onboarding, a user who finished it to
 * the React screen, and to the self-update screen once a wake-up fetched a newer release from the backend; it
 * finishes itself each time.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SpaceshipExoApplication.class)
public class SpaceshipActivityTest {
    private FbInjector injector;
    private Context context;

    @BeforeClass
    public static void forgetEarlierApplications() {
        ScreensTestSupport.forgetEarlierApplications();
    }

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        injector = FbInjector.get(context);
    }

    @After
    public void forgetThisApplication() {
        ScreensTestSupport.forgetEarlierApplications();
    }

    private Intent launch() {
        SpaceshipActivity activity = Robolectric.buildActivity(SpaceshipActivity.class).setup().get();
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("the launcher starts a screen", next);
        return next;
    }

    @Test
    public void firstRunOpensOnboarding() {
        Intent next = launch();
        assertEquals(SpaceshipNuxActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void finishedOnboardingOpensTheReactScreen() {
        nuxManager().setNuxState(SpaceshipNuxManager.NuxState.NUX_FINISHED);
        Intent next = launch();
        assertEquals(SpaceshipReactActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aNewerReleaseFromTheBackendOpensTheSelfUpdateScreen() throws Exception {
        nuxManager().setNuxState(SpaceshipNuxManager.NuxState.NUX_FINISHED);
        try (BackendStandIn backend = BackendStandIn.start()) {
            backend.putRelease(context.getPackageName(), 2, "2.0", new byte[10], 10);
            ScreensTestSupport.registerAndWakeUp(backend);
            Intent next = launch();
            assertEquals(SpaceshipSelfUpdateActivity.class.getName(), next.getComponent().getClassName());
            assertNotNull(next.getStringExtra("operation_uuid"));

            // The backend now offers the installed version: nothing to update.
            String installed = UtilsModule.$ul_$xXXcom_meltelio_utils_PackageUtils$xXXACCESS_METHOD(injector).getVersionName();
            backend.putRelease(context.getPackageName(), 1, installed, new byte[10], 10);
            ScreensTestSupport.registerAndWakeUp(backend);
            assertEquals(SpaceshipReactActivity.class.getName(), launch().getComponent().getClassName());
        }
    }

    private SpaceshipNuxManager nuxManager() {
        return (SpaceshipNuxManager) UltralightRuntime.getInstance(UltralightIds.SPACESHIP_NUX_MANAGER, injector);
    }
}
