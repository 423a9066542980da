package com.meltelio.spaceship.event;

import com.facebook.analytics2.logger.bc;

import java.util.Map;

/**
 * Utility methods for logging analytics for events.
 */
public final class EventAnalytics {
    public static void logChange(bc logger, String eventId, String info, Map<String, String> additionalProperties) {
        if (logger.a()) {
            logger.b("change", info);
            logger.b("event_id", eventId);
            for (Map.Entry<String, String> additionalProperty : additionalProperties.entrySet()) {
                logger.b(additionalProperty.getKey(), additionalProperty.getValue());
            }
            logger.e();
        }
    }
}
