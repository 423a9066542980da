/*
 * Adds an event's change description, its id and any extra properties to an analytics event
 * builder, then logs it.
 */
package com.meltelio.spaceship.event;

import com.facebook.analytics2.logger.EventBuilder;

import java.util.Map;

/**
 * Utility methods for logging analytics for events.
 */
public final class EventAnalytics {
    public static void logChange(EventBuilder logger, String eventId, String info, Map<String, String> additionalProperties) {
        // A builder that is not sampled gets nothing added and is not logged; when it is sampled,
        // additionalProperties must be non-null.
        if (logger.isSampled()) {
            logger.addParameter("change", info);
            logger.addParameter("event_id", eventId);
            for (Map.Entry<String, String> additionalProperty : additionalProperties.entrySet()) {
                logger.addParameter(additionalProperty.getKey(), additionalProperty.getValue());
            }
            logger.log();
        }
    }
}
