package com.meltelio.spaceship.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.facebook.analytics2.logger.Analytics2Logger;
import com.facebook.analytics2.logger.Analytics2LoggerBuilder;
import com.facebook.analytics2.logger.AppInfoProvider;
import com.facebook.analytics2.logger.SessionManager;
import com.facebook.analytics2.logger.Uploader;
import com.facebook.inject.AbstractModule;
import com.facebook.inject.FbInjector;
import com.facebook.inject.InjectionModule;
import com.facebook.ultralight.UltralightIds;
import com.google.gson.JsonParser;
import com.meltelio.backend.BackendStandIn;
import com.meltelio.backend.BackendStandIn.RecordedRequest;
import com.meltelio.base.MeltelioAppType;
import com.meltelio.client.MeltelioClientModule;
import com.meltelio.client.RegistrationManager;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the screens' tests share: the app's injector made from its modules, with the process-wide singletons
 * dropped so that each test starts from its own application; the self-updater's fetch of the release.
 */
public final class ScreensTestSupport {
    private ScreensTestSupport() {
    }

    public static FbInjector createInjector() {
        AppStart.resetSingletons();
        Application application = RuntimeEnvironment.getApplication();
        List<InjectionModule> modules = new ArrayList<>(SpaceshipApplicationHelper.getModules());
        modules.add(new AppTypesModule(application));
        return FbInjector.create(application, modules);
    }

    /** Forgets the singletons of an earlier application, so that the next app start makes its own. */
    public static void forgetEarlierApplications() {
        AppStart.resetSingletons();
    }

    /**
     * The app, started from its manifest, registers with the backend and its scheduler's wake-up fires: the
     * update job asks the backend for the release, and the updater keeps the one that it gets.
     */
    public static void registerAndWakeUp(BackendStandIn backend) throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        backend.pointAppAt(application);
        RegistrationManager registration = MeltelioClientModule.$ul_$xXXcom_meltelio_client_RegistrationManager$xXXACCESS_METHOD(FbInjector.get(application));
        registration.ensureRegistration();
        waitFor(registration::isRegistered, "the registration");
        int asked = backend.getRequests("get_update_release_info").size();
        AppStart.wakeUp();
        SharedPreferences kept = application.getSharedPreferences("onv_auto_updater", 0);
        waitFor(() -> {
            List<RecordedRequest> asks = backend.getRequests("get_update_release_info");
            return asks.size() > asked && JsonParser.parseString(asks.get(asks.size() - 1).getAnswer())
                    .getAsJsonObject().get("result").toString().equals(kept.getString("release_info", null));
        }, "the release from the backend");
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
                public MeltelioAppType.AppType getAppType() { return MeltelioAppType.AppType.PROTECT; }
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
