package com.meltelio.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.facebook.analytics2.logger.Analytics2Logger;
import com.facebook.analytics2.logger.EventBuilder;
import com.facebook.inject.FbInjector;
import com.google.gson.JsonObject;
import com.meltelio.analytics.funnellogger.FunnelLoggerManager;
import com.meltelio.analytics.funnellogger.MeltelioFunnelRegistry;
import com.meltelio.client.ServerDeviceIdManager;
import com.meltelio.spaceship.app.SpaceshipApplicationHelper;
import com.meltelio.utils.MeltelioAppConsts;
import com.meltelio.utils.UtilsModule;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsLoggingTest {
    private static final MeltelioAppConsts APP_CONSTS = new MeltelioAppConsts() {
        @Override
        public String getAppId() {
            return "app";
        }

        @Override
        public String getClientToken() {
            return "token";
        }

        @Override
        public String getFbAppId() {
            return "fb_app";
        }

        @Override
        public String getFbClientToken() {
            return "fb_token";
        }

        @Override
        public String getModuleNameForAnalytics() {
            return "onv_test";
        }
    };

    private Context context;
    private Analytics2Logger logger;

    @Before
    public void createLogger() {
        context = RuntimeEnvironment.getApplication();
        FbInjector injector = FbInjector.create(context, SpaceshipApplicationHelper.getModules());
        logger = AnalyticsModule.provideClientEventsAnalytics2Logger(context,
                UtilsModule.$ul_$xXXcom_meltelio_utils_PackageUtils$xXXACCESS_METHOD(injector), APP_CONSTS,
                new ServerDeviceIdManager() {
                    @Nullable
                    @Override
                    public String getServerSideDeviceId() {
                        return "device";
                    }

                    @Override
                    public void setServerSideDeviceId(String deviceId) {
                    }
                });
    }

    @Test
    public void eventsAreKeptWithTheirParametersUntilUploaded() {
        Map<String, Object> properties = new HashMap<>();
        properties.put("count", 3);
        new Analytics2LoggerEventer(() -> APP_CONSTS, logger, new com.google.gson.Gson()).addEvent("onv_thing", properties);
        new ApplicationStillInstalledSender(logger, context).recordSentEvent(600);

        List<EventBuilder> events = logger.getPendingEvents();
        assertEquals(2, events.size());
        assertEquals("onv_test", events.get(0).getConfig().getModuleName());
        assertEquals("onv_thing", events.get(0).getConfig().getEventName());
        assertEquals(3, events.get(0).getParams().toJson().get("count").getAsInt());
        assertEquals("application_still_installed", events.get(1).getConfig().getEventName());
        assertTrue(events.get(1).getConfig().isHighPriority());
        assertEquals(600L, events.get(1).getParams().toJson().get("after_secs").getAsLong());
        assertEquals(600L, context.getSharedPreferences("app_still_installed", 0).getLong("last_sent_event", -1));
    }

    @Test
    public void theHandsetDataGoesOutOnRegistration() {
        new HandsetDataReporter(logger, context).onRegisterSuccess(null);

        EventBuilder event = logger.getPendingEvents().get(0);
        assertEquals("onv_handset_data", event.getConfig().getEventName());
        JsonObject specs = event.getParams().toJson().getAsJsonObject("device_specs");
        assertEquals(Build.MODEL, specs.get("model").getAsString());
        assertTrue(specs.has("screenSize"));
    }

    @Test
    public void funnelsEndWhenTheUserLeavesTheAppIfTheySaySo() {
        FunnelLoggerManager manager = new FunnelLoggerManager(logger);
        manager.getFunnelLogger().startFunnel(MeltelioFunnelRegistry.PROTECT_NUX_FUNNEL);
        manager.getFunnelLogger().appendActionWithTag(MeltelioFunnelRegistry.PROTECT_NUX_FUNNEL, "vpn_approved", "nux");
        manager.getFunnelLogger().startFunnel(MeltelioFunnelRegistry.PROTECT_BLOCK_BG_DATA_FUNNEL);
        manager.onActivityPause((Activity) null);

        List<EventBuilder> events = logger.getPendingEvents();
        assertEquals(1, events.size());
        JsonObject funnel = events.get(0).getParams().toJson();
        assertEquals("ONV_PROTECT_NUX_FUNNEL", funnel.get("name").getAsString());
        assertEquals("user_left_app", funnel.get("end_reason").getAsString());
        assertEquals("vpn_approved", funnel.getAsJsonArray("actions").get(0).getAsJsonObject().get("name").getAsString());

        manager.getFunnelLogger().endFunnel(MeltelioFunnelRegistry.PROTECT_BLOCK_BG_DATA_FUNNEL);
        assertEquals(2, logger.getPendingEvents().size());
        JsonObject blockFunnel = logger.getPendingEvents().get(1).getParams().toJson();
        assertEquals("explicit", blockFunnel.get("end_reason").getAsString());
        assertEquals(0, blockFunnel.getAsJsonArray("actions").size());
    }
}
