package com.meltelio.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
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
import com.google.gson.JsonElement;
import com.meltelio.backend.BackendStandIn;
import com.meltelio.backend.BackendStandIn.RecordedRequest;
import com.meltelio.base.MeltelioAppType;
import com.meltelio.client.webApi.DataRankRequestCallback;
import com.meltelio.client.webApi.WebApi;
import com.meltelio.client.webApi.WebApiImpl;
import com.meltelio.spaceship.app.SpaceshipApplicationHelper;
import com.meltelio.sync.SyncModule;
import com.meltelio.sync.SyncParamsTask;
import com.meltelio.utils.CrudoIdWrapper;
import com.meltelio.utils.MeltelioAppConsts;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

/**
 * The backend client through the app's injector, against the backend stand-in: registration, the reports, the
 * retry of a failed call (none once the device is registered) and sync params reaching the plugins.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendClientTest {
    private static final long TIMEOUT_MILLIS = 5000;

    /** The analytics uploader the test logger is built with; nothing is uploaded here. */
    public static class NoUploader implements Uploader {
        @Override
        public void upload(String batch) {
        }
    }

    /** The app-level types that the app's own module binds: its ids and client token, its type, its logger. */
    static class AppTypesModule extends AbstractModule {
        private final Context context;

        AppTypesModule(Context context) {
            this.context = context;
        }

        @Override
        protected void configure() {
            final MeltelioAppConsts appConsts = new MeltelioAppConsts() {
                public String getAppId() { return "1234"; }
                public String getClientToken() { return "client-token"; }
                public String getFbAppId() { return "5678"; }
                public String getFbClientToken() { return "fb-client-token"; }
                public String getModuleNameForAnalytics() { return "onv_test"; }
            };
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
                        public String getAppVersionName() { return "3.1.4"; }
                        public int getAppVersionCode() { return 314; }
                    })
                    .setDeviceIdProvider(() -> "device")
                    .setUploaderClass(NoUploader.class)
                    .build();
            getBinder().bind(UltralightIds.MELTELIO_APP_CONSTS, MeltelioAppConsts.class, injector -> appConsts);
            getBinder().bind(UltralightIds.MELTELIO_APP_TYPE, MeltelioAppType.class, injector -> appType);
            getBinder().bind(UltralightIds.ANALYTICS2_LOGGER, Analytics2Logger.class, injector -> logger);
        }
    }

    private Context context;
    private BackendStandIn server;
    private FbInjector injector;

    @Before
    public void setUp() throws Exception {
        resetSingletons();
        context = RuntimeEnvironment.getApplication();
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionName = "3.1.4";
        server = BackendStandIn.start();
        server.pointAppAt(context);
        List<InjectionModule> modules = new ArrayList<>(SpaceshipApplicationHelper.getModules());
        modules.add(new AppTypesModule(context));
        injector = FbInjector.create(context, modules);
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void registersReportsRetriesAndSyncs() throws Exception {
        server.putSyncParam("data_event_detection_parameters", "{\"min_bytes\":5}");
        server.addHighDataRankApp("com.big.app");
        RegistrationManager registrationManager = MeltelioClientModule.$ul_$xXXcom_meltelio_client_RegistrationManager$xXXACCESS_METHOD(injector);
        ClientRegistrationSettings settings = MeltelioClientModule.$ul_$xXXcom_meltelio_client_ClientRegistrationSettings$xXXACCESS_METHOD(injector);
        SyncParamsTask syncParamsTask = SyncModule.$ul_$xXXcom_meltelio_sync_SyncParamsTask$xXXACCESS_METHOD(injector);
        final List<JsonElement> synced = new CopyOnWriteArrayList<>();
        syncParamsTask.setPlugins(new SyncClientPlugin() {
            @Override
            public String getName() {
                return "data_event_detection_parameters";
            }

            @Override
            public void onSync(JsonElement data) {
                synced.add(data);
            }
        });
        registrationManager.addRegistrationListeners(syncParamsTask);

        // Accepting the ToS before registration only keeps the id.
        registrationManager.acceptTos("tos-7");
        assertEquals("tos-7", settings.acceptTosId().get().orNull());

        // The first registration fails; the retry runner calls again after its delay.
        server.failNext("register_device", 1);
        registrationManager.ensureRegistrationAndExtra();
        List<RecordedRequest> registrations = server.awaitRequests("register_device", 1, TIMEOUT_MILLIS);
        assertEquals(500, registrations.get(0).getStatus());
        assertFalse(registrationManager.isRegistered());
        registrations = advanceClockUntil("register_device", 2);
        assertEquals(2, registrations.size());
        RecordedRequest registration = registrations.get(1);
        assertEquals(200, registration.getStatus());
        assertEquals("ON|1234|client-token", registration.getParam("access_token"));
        assertEquals(CrudoIdWrapper.getDeviceId(context), registration.getParam("device_identifier"));
        assertEquals("ANDROID", registration.getParam("os_type"));
        assertEquals("3.1.4", registration.getParam("version"));
        assertEquals(String.valueOf(android.os.Build.VERSION.SDK_INT), registration.getParam("os_version_sdk"));

        // The device keeps the ids and the session that the server gave it, then the kept ToS is reported.
        final BackendStandIn.Device device = server.getDevices().get(0);
        List<RecordedRequest> tos = server.awaitRequests("accept_tos", 1, TIMEOUT_MILLIS);
        assertEquals(1, tos.size());
        assertEquals("tos-7", tos.get(0).getParam("tos_id"));
        assertEquals(device.accessToken, tos.get(0).getParam("access_token"));
        assertEquals(device.deviceId, tos.get(0).getParam("_device_id"));
        assertEquals(device.deviceApplicationId, tos.get(0).getParam("_device_app_id"));
        assertTrue(registrationManager.isRegistered());
        assertEquals(device.deviceId, settings.deviceFBID().get().orNull());
        assertEquals(device.deviceApplicationId, settings.deviceApplicationFBID().get().orNull());
        assertEquals(device.accessToken, settings.accessToken().get().orNull());
        waitFor(() -> settings.reportedAcceptTosId().get().or(false));
        assertEquals("tos-7", device.acceptedTosId);

        // Registration success runs sync params, whose answer reaches the plugin.
        assertEquals("3.1.4", server.awaitRequests("sync_params", 1, TIMEOUT_MILLIS).get(0).getParam("version"));
        waitFor(() -> synced.size() == 1);
        assertEquals(5, synced.get(0).getAsJsonObject().get("min_bytes").getAsInt());

        // The other reports reach the server with their fields.
        registrationManager.setReferralId("utm_source=test");
        registrationManager.activation();
        registrationManager.updateOsVersionInternal("15");
        registrationManager.ensureUpdateResearchVersion("9.9");
        settings.emailAddress().set("user@mail.example");
        registrationManager.updateEmailAddress();
        assertEquals("utm_source=test", server.awaitRequests("update_referral", 1, TIMEOUT_MILLIS).get(0).getParam("referral_id"));
        assertEquals(1, server.awaitRequests("activation", 1, TIMEOUT_MILLIS).size());
        RecordedRequest osVersion = server.awaitRequests("update_android_os_version", 1, TIMEOUT_MILLIS).get(0);
        assertEquals("15", osVersion.getParam("os_version"));
        assertEquals("9.9", server.awaitRequests("update_research_version", 1, TIMEOUT_MILLIS).get(0).getParam("app_version"));
        assertEquals("user@mail.example", server.awaitRequests("update_email_address", 1, TIMEOUT_MILLIS).get(0).getParam("email_address"));
        waitFor(() -> device.emailAddress != null && device.activated && device.researchVersion != null);
        assertEquals("utm_source=test", device.referralId);
        assertEquals("15", device.osVersion);
        waitFor(() -> "9.9".equals(settings.reportedAppVersion().get().orNull()));
        waitFor(() -> settings.reportedReferralId().get().or(false) && settings.reportedActivation().get().or(false));

        // is_high_data_rank answers from what the server holds.
        WebApi webApi = MeltelioClientModule.$ul_$xXXcom_meltelio_client_webApi_WebApi$xXXACCESS_METHOD(injector);
        final AtomicReference<Set<String>> highDataRankApps = new AtomicReference<>();
        final CountDownLatch answered = new CountDownLatch(1);
        webApi.getHighDataRankApps(Arrays.asList("com.big.app", "com.small.app"), "us", new DataRankRequestCallback() {
            @Override
            public void onFailure(Exception exception) {
                answered.countDown();
            }

            @Override
            public void onSuccess(Set<String> apps) {
                highDataRankApps.set(apps);
                answered.countDown();
            }
        }, true);
        assertTrue(answered.await(TIMEOUT_MILLIS, TimeUnit.MILLISECONDS));
        assertEquals(Collections.singleton("com.big.app"), highDataRankApps.get());
        assertEquals("[\"com.big.app\",\"com.small.app\"]", server.getRequests("is_high_data_rank").get(0).getParam("package_names"));
        assertNull(server.getDevice("no-such-device"));
    }

    @Test
    public void aRetryAfterRegistrationSendsNothing() throws Exception {
        RegistrationManager registrationManager = MeltelioClientModule.$ul_$xXXcom_meltelio_client_RegistrationManager$xXXACCESS_METHOD(injector);
        // The service's start registers first and fails: its runner will retry.
        server.failNext("register_device", 1);
        registrationManager.ensureRegistrationAndExtra();
        assertEquals(500, server.awaitRequests("register_device", 1, TIMEOUT_MILLIS).get(0).getStatus());
        // Onboarding's end registers the device before that retry comes.
        registrationManager.ensureRegistrationAndExtra();
        assertEquals(200, server.awaitRequests("register_device", 2, TIMEOUT_MILLIS).get(1).getStatus());
        waitFor(registrationManager::isRegistered);

        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            shadowOf(looper).idle();
        }
        assertEquals(2, server.awaitRequests("register_device", 3, 2000).size());
    }

    /**
     * The client's singletons keep the context (and WebApiImpl the host setting) of the test that made them:
     * each test starts without them, so that they are made against this test's app and server.
     */
    private static void resetSingletons() {
        ReflectionHelpers.setStaticField(WebApiImpl.class, "$ul_$INSTANCE", null);
        ReflectionHelpers.setStaticField(UrlSettings.class, "$ul_$INSTANCE", null);
        ReflectionHelpers.setStaticField(RegistrationManager.class, "instance", null);
        ReflectionHelpers.setStaticField(ClientRegistrationSettings.class, "instance", null);
        ReflectionHelpers.setStaticField(SyncParamsTask.class, "instance", null);
    }

    /** Moves Robolectric's clock on until the retry runner has sent count requests to endpoint. */
    private List<RecordedRequest> advanceClockUntil(String endpoint, int count) throws InterruptedException {
        List<RecordedRequest> requests = server.getRequests(endpoint);
        for (int i = 0; i < 20 && requests.size() < count; i++) {
            ShadowSystemClock.advanceBy(Duration.ofSeconds(7));
            requests = server.awaitRequests(endpoint, count, 500);
        }
        return requests;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + TIMEOUT_MILLIS;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(20);
        }
    }
}
