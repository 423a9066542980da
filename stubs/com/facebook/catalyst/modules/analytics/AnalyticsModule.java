// Stand-in for Facebook's catalyst AnalyticsModule ("Analytics"): logs the events JavaScript sends, with
// their extra values, through the app's analytics2 logger; a realtime event goes ahead of the others.
package com.facebook.catalyst.modules.analytics;

import com.facebook.analytics2.logger.Analytics2Logger;
import com.facebook.analytics2.logger.EventBuilder;
import com.facebook.analytics2.logger.EventConfig;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

import java.util.Map;

import javax.annotation.Nullable;

public class AnalyticsModule extends ReactContextBaseJavaModule {
    private static final String MODULE_NAME = "react_native";

    private final Analytics2Logger analyticsLogger;

    public AnalyticsModule(ReactApplicationContext reactContext, Analytics2Logger analyticsLogger) {
        super(reactContext);
        this.analyticsLogger = analyticsLogger;
    }

    @Override
    public String getName() {
        return "Analytics";
    }

    @ReactMethod
    public void logEvent(String eventName, @Nullable ReadableMap extra) {
        log(EventConfig.create(MODULE_NAME, eventName, false), extra);
    }

    @ReactMethod
    public void logRealtimeEvent(String eventName, @Nullable ReadableMap extra) {
        log(EventConfig.create(MODULE_NAME, eventName, true), extra);
    }

    private void log(EventConfig config, @Nullable ReadableMap extra) {
        EventBuilder event = analyticsLogger.createEvent(config);
        if (!event.isSampled()) {
            return;
        }
        if (extra != null) {
            for (Map.Entry<String, Object> entry : extra.toHashMap().entrySet()) {
                event.addValue(entry.getKey(), entry.getValue());
            }
        }
        event.log();
    }
}
