package com.meltelio.analytics.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.facebook.analytics2.logger.Analytics2Logger;
import com.facebook.analytics2.logger.EventBuilder;
import com.facebook.inject.FbInjector;
import com.google.gson.JsonObject;
import com.meltelio.analytics.AnalyticsModule;
import com.meltelio.client.ServerDeviceIdManager;
import com.meltelio.spaceship.app.SpaceshipApplicationHelper;
import com.meltelio.utils.MeltelioAppConsts;
import com.meltelio.utils.UtilsModule;

import java.util.List;

import javax.annotation.Nullable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsLoggerTest {
    @Test
    public void interactionsAreLoggedAsEventsOfTheAppsModule() {
        Context context = RuntimeEnvironment.getApplication();
        FbInjector injector = FbInjector.create(context, SpaceshipApplicationHelper.getModules());
        MeltelioAppConsts appConsts = new MeltelioAppConsts() {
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
        Analytics2Logger analytics2Logger = AnalyticsModule.provideClientEventsAnalytics2Logger(context,
                UtilsModule.$ul_$xXXcom_meltelio_utils_PackageUtils$xXXACCESS_METHOD(injector), appConsts,
                new ServerDeviceIdManager() {
                    @Nullable
                    @Override
                    public String getServerSideDeviceId() {
                        return null;
                    }

                    @Override
                    public void setServerSideDeviceId(String deviceId) {
                    }
                });
        AnalyticsLogger logger = new AnalyticsLogger(analytics2Logger, appConsts);

        logger.logClick("onv_user_value_click", "continue", "user_value");
        logger.logView(null, "tos");
        logger.createEvent("onv_custom", StructuredEvent.EMPTY, true).addParameter("source", "js").log();

        List<EventBuilder> events = analytics2Logger.getPendingEvents();
        assertEquals(2, events.size());
        assertEquals("onv_test", events.get(0).getConfig().getModuleName());
        JsonObject click = events.get(0).getParams().toJson();
        assertEquals("click", click.get("event_type").getAsString());
        assertEquals("button", click.get("object_type").getAsString());
        assertEquals("continue", click.get("object_name").getAsString());
        assertEquals("user_value", click.get("object_view").getAsString());
        assertFalse(events.get(0).getConfig().isHighPriority());
        assertTrue(events.get(1).getConfig().isHighPriority());
        assertEquals("js", events.get(1).getParams().toJson().get("source").getAsString());
        assertFalse(events.get(1).getParams().toJson().has("event_type"));
    }
}
