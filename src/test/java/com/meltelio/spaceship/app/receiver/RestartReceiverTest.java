package com.meltelio.spaceship.app.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.meltelio.base.BackgroundServiceIgniterBase;
import com.meltelio.spaceship.app.service.SpaceshipBackgroundService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The restart receiver: after a boot or an upgrade of the app it starts the background service again, telling
 * it why.
 */
@RunWith(RobolectricTestRunner.class)
public class RestartReceiverTest {

    @Test
    public void aBootOrAnUpgradeRestartsTheBackgroundService() {
        Application application = RuntimeEnvironment.getApplication();

        new RestartReceiver().onReceive(application, new Intent(Intent.ACTION_BOOT_COMPLETED));
        Intent afterBoot = shadowOf(application).getNextStartedService();
        assertEquals(SpaceshipBackgroundService.class.getName(), afterBoot.getComponent().getClassName());
        assertTrue(afterBoot.getBooleanExtra(BackgroundServiceIgniterBase.AFTER_RESTART, false));
        assertFalse(afterBoot.getBooleanExtra(BackgroundServiceIgniterBase.AFTER_UPGRADE, true));

        new RestartReceiver().onReceive(application, new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
        Intent afterUpgrade = shadowOf(application).getNextStartedService();
        assertTrue(afterUpgrade.getBooleanExtra(BackgroundServiceIgniterBase.AFTER_UPGRADE, false));
        assertFalse(afterUpgrade.getBooleanExtra(BackgroundServiceIgniterBase.AFTER_RESTART, true));
    }

    @Test
    public void otherBroadcastsStartNothing() {
        Application application = RuntimeEnvironment.getApplication();
        new RestartReceiver().onReceive(application, new Intent(Intent.ACTION_TIMEZONE_CHANGED));
        assertNull(shadowOf(application).getNextStartedService());
    }
}
