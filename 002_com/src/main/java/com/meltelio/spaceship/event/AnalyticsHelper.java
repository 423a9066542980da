package com.meltelio.spaceship.event;

import com.facebook.analytics2.logger.bb;

import java.util.Map;

public class AnalyticsHelper {

    public static void fireChangedEvent(bb logger, String eventId, String action, Map<String,String> eventParams) {
        if(!logger.a()) {
            return;
        }
        logger.b("change", action);
        logger.b("event_id", eventId);
        for(Map.Entry<String, String> param : eventParams.entrySet()) {
            logger.b(param.getKey(), param.getValue());
        }
        logger.c();
    }

}
