package com.meltelio.spaceship.app;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.facebook.analytics2.logger.Analytics2Logger;
import com.facebook.analytics2.logger.Analytics2LoggerBuilder;
import com.facebook.analytics2.logger.AppInfoProvider;
import com.facebook.analytics2.logger.SessionManager;
import com.facebook.analytics2.logger.Uploader;
import com.facebook.appupdate.AppUpdateManager;
import com.facebook.inject.AbstractModule;
import com.facebook.inject.FbInjector;
import com.facebook.inject.InjectionModule;
import com.facebook.ultralight.UltralightIds;
import com.meltelio.base.MeltelioAppType;
import com.meltelio.base.MeltelioAppType$AppType;
import com.meltelio.selfupdate.SelfUpdateModule;
import com.meltelio.spaceship.app.selfupdate.SpaceshipUpdater;

import java.util.ArrayList;
import java.util.List;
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
        // the client's backend host is read from this application's URL setting, not an earlier test's
        ReflectionHelpers.setStaticField(com.meltelio.client.webApi.WebApiImpl.class, "$ul_$INSTANCE", null);
        ReflectionHelpers.setStaticField(com.meltelio.client.UrlSettings.class, "$ul_$INSTANCE", null);
        Application application = RuntimeEnvironment.getApplication();
        List<InjectionModule> modules = new ArrayList<>(SpaceshipApplicationHelper.getModules());
        modules.add(new AppTypesModule(application));
        return FbInjector.create(application, modules);
    }

    /** The analytics uploader of the test logger; nothing is uploaded here. */
    public static class NoUploader implements Uploader {
        @Override
        public void upload(String batch) {
        }
    }

    /** The app-level types that the app's own module binds: its type and its analytics logger. */
    static class AppTypesModule extends AbstractModule {
        private final Context context;

        AppTypesModule(Context context) {
            this.context = context;
        }

        @Override
        protected void configure() {
            final MeltelioAppType appType = new MeltelioAppType() {
                public MeltelioAppType$AppType getAppType() { return MeltelioAppType$AppType.PROTECT; }
                public boolean requiresVpn() { return false; }
            };
            final Analytics2Logger logger = new Analytics2LoggerBuilder(context)
                    .setAnalyticsConfig((module, event) -> 1)
                    .setSessionManager(new SessionManager() {
                        @Override
                        protected String getUserId() {
                            return "0";
                        }
                    })
                    .setAppInfoProvider(new AppInfoProvider() {
                        public String getAppId() { return "1234"; }
                        public String getAppVersionName() { return "1.0"; }
                        public int getAppVersionCode() { return 1; }
                    })
                    .setDeviceIdProvider(() -> "device")
                    .setUploaderClass(NoUploader.class)
                    .build();
            getBinder().bind(UltralightIds.MELTELIO_APP_CONSTS, com.meltelio.utils.MeltelioAppConsts.class, injector -> new SpaceshipAppConsts());
            getBinder().bind(UltralightIds.MELTELIO_APP_TYPE, MeltelioAppType.class, injector -> appType);
            getBinder().bind(UltralightIds.ANALYTICS2_LOGGER, Analytics2Logger.class, injector -> logger);
        }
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
