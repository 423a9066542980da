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
import com.meltelio.selfupdate.SelfUpdateModule;
import com.meltelio.spaceship.app.nux.SpaceshipNuxActivity;
import com.meltelio.spaceship.app.nux.SpaceshipNuxManager;
import com.meltelio.spaceship.app.nux.SpaceshipNuxManager$NuxState;
import com.meltelio.spaceship.app.selfupdate.SpaceshipSelfUpdateActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The launcher routes a first run to onboarding, a user who finished it to the React screen, and anyone with a
 * newer release waiting to the self-update screen; it finishes itself each time.
 */
@RunWith(RobolectricTestRunner.class)
public class SpaceshipActivityTest {
    private FbInjector injector;
    private Context context;

    @Before
    public void setUp() {
        injector = ScreensTestSupport.createInjector();
        context = RuntimeEnvironment.getApplication();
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
        nuxManager().setNuxState(SpaceshipNuxManager$NuxState.NUX_FINISHED);
        Intent next = launch();
        assertEquals(SpaceshipReactActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void waitingUpdateOpensTheSelfUpdateScreen() {
        nuxManager().setNuxState(SpaceshipNuxManager$NuxState.NUX_FINISHED);
        SelfUpdateModule.getController(injector).init();
        context.getSharedPreferences("onv_auto_updater", 0).edit().putString("release_info",
                "{\"package_name\":\"com.meltelio.spaceship\",\"version_code\":2,\"version_name\":\"2.0\","
                        + "\"download_uri\":\"file:///nonexistent.apk\",\"download_size\":10}").commit();
        Intent next = launch();
        assertEquals(SpaceshipSelfUpdateActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(next.getStringExtra("operation_uuid"));
    }

    private SpaceshipNuxManager nuxManager() {
        return (SpaceshipNuxManager) UltralightRuntime.getInstance(UltralightIds.SPACESHIP_NUX_MANAGER, injector);
    }
}
