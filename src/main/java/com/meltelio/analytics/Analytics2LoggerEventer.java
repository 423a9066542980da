/*
 * Logs named events through Analytics2Logger, building each EventConfig from the app's analytics
 * module name and caching it by event name. An event is filled and sent only when the logger
 * reports it as sampled, and Gson turns each property value into a JSON tree before it is
 * attached.
 */
package com.meltelio.analytics;

import com.facebook.analytics2.logger.Analytics2Logger;
import com.facebook.analytics2.logger.EventBuilder;
import com.facebook.analytics2.logger.EventConfig;
import com.facebook.inject.Lazy;
import com.google.common.collect.Maps;
import com.google.gson.Gson;
import com.meltelio.utils.MeltelioAppConsts;

import java.util.Map;

import javax.annotation.Nullable;

public class Analytics2LoggerEventer implements EventerInterface {
    private final Lazy<MeltelioAppConsts> appConsts;
    private final Gson gson;
    private final Analytics2Logger logger;
    /**
     * Lookup and put are separate steps, so two first calls for one name may each build a config;
     * the later put is the one kept.
     */
    private final Map<String, EventConfig> loggerCache;

    public Analytics2LoggerEventer(Lazy<MeltelioAppConsts> appConsts, Analytics2Logger logger, Gson gson) {
        this.loggerCache = Maps.newConcurrentMap();
        this.logger = logger;
        this.appConsts = appConsts;
        this.gson = gson;
    }

    @Override
    public void addEvent(String eventName) {
        addEvent(eventName, null);
    }

    @Override
    public void addEvent(String eventName, @Nullable Map<String, ?> properties) {
        EventConfig loggerEventName = this.loggerCache.get(eventName);
        if (loggerEventName == null) {
            // The Lazy app constants are resolved only here, on the first cache miss for an event
            // name.
            loggerEventName = EventConfig.create(this.appConsts.get().getModuleNameForAnalytics(), eventName);
            this.loggerCache.put(eventName, loggerEventName);
        }
        EventBuilder eventSampler = this.logger.createEvent(loggerEventName);
        // Unsampled events skip property conversion, so their values are never serialized.
        if (eventSampler.isSampled()) {
            if (properties != null) {
                for (Map.Entry<String, ?> entry : properties.entrySet()) {
                    eventSampler.addJsonProperty(entry.getKey(), this.gson.toJsonTree(entry.getValue()));
                }
            }
            eventSampler.log();
        }
    }
}
