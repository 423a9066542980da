package com.meltelio.analytics.logging;

import javax.annotation.Nullable;

/**
 * A structured analytics event that AnalyticsLogger made, to which the caller adds its own parameters
 * before it logs it.
 */
public class EventBuilder {
    private final com.facebook.analytics2.logger.EventBuilder event;

    EventBuilder(com.facebook.analytics2.logger.EventBuilder event) {
        this.event = event;
    }

    public EventBuilder addParameter(String key, @Nullable String value) {
        event.addString(key, value);
        return this;
    }

    public EventBuilder addExtra(String key, @Nullable String value) {
        return addParameter(key, value);
    }

    public void log() {
        event.log();
    }
}
