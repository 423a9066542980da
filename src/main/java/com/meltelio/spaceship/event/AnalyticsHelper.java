/*
 * Logs one change event through an analytics event builder, adding the action, the event id and
 * each extra parameter as strings.
 */
package com.meltelio.spaceship.event;

import com.facebook.analytics2.logger.EventBuilder;

import java.util.Map;

public class AnalyticsHelper {

    public static void fireChangedEvent(EventBuilder logger, String eventId, String action, Map<String,String> eventParams) {
        // An unsampled builder skips the event entirely, so nothing is added to it and log() is
        // not called.
        if(!logger.isSampled()) {
            return;
        }
        logger.addString("change", action);
        logger.addString("event_id", eventId);
        for(Map.Entry<String, String> param : eventParams.entrySet()) {
            logger.addString(param.getKey(), param.getValue());
        }
        logger.log();
    }

}
