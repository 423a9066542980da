package com.meltelio.spaceship.app;

import android.app.Application;
import android.os.Looper;

import com.facebook.appupdate.AppUpdateManager;
import com.facebook.inject.FbInjector;
import com.meltelio.selfupdate.SelfUpdateModule;
import com.meltelio.spaceship.app.selfupdate.SpaceshipUpdater;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the screens' tests share: the app's injector made from its modules, with the self-updater's process-wide
 * singletons dropped so that each test starts from its own application.
 */
public final class ScreensTestSupport {
    private ScreensTestSupport() {
    }

    public static FbInjector createInjector() {
        ReflectionHelpers.setStaticField(SpaceshipUpdater.class, "INSTANCE", null);
        ReflectionHelpers.setStaticField(SelfUpdateModule.class, "cachedController", null);
        ReflectionHelpers.setStaticField(SelfUpdateModule.class, "cachedManager", null);
        ReflectionHelpers.setStaticField(AppUpdateManager.class, "instance", null);
        Application application = RuntimeEnvironment.getApplication();
        return FbInjector.create(application, SpaceshipApplicationHelper.getModules());
    }

    /** Runs the main looper's due tasks until the condition holds, or fails after the timeout. */
    public static void waitFor(BooleanSupplier condition, String what) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("Timed out waiting for " + what);
    }
}
