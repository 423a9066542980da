/*
 * Holds one set of data event detection parameters: the event type, a query interval length, a
 * threshold, a priority, an action type, a timeout and an interactivity type. Every field is final
 * and set only by the constructor, and the class offers only getters, so an instance's values
 * never change after it is built.
 */
package com.meltelio.spaceship.event.data;

import com.meltelio.spaceship.event.EventType;
import com.meltelio.spaceship.event.action.EventActionType;
import com.meltelio.utils.InteractivityType;

import org.joda.time.Duration;

public class DataEventDetectionParameters {
    private final EventType eventType;
    private final Duration lengthOfIntervalForQuery;
    private final float thresholdParameter;
    private final int priority;
    private final EventActionType eventActionType;
    private final Duration timeout;
    private final InteractivityType interactivityType;

    /**
     * Stores each argument as given, with no null or range checks, so a null Duration or type
     * passed here comes back unchanged from its getter.
     */
    public DataEventDetectionParameters(EventType eventType, Duration lengthOfIntervalForQuery, float thresholdParameter, int priority, EventActionType eventActionType, Duration timeout, InteractivityType interactivityType) {
        this.eventType = eventType;
        this.lengthOfIntervalForQuery = lengthOfIntervalForQuery;
        this.thresholdParameter = thresholdParameter;
        this.priority = priority;
        this.eventActionType = eventActionType;
        this.timeout = timeout;
        this.interactivityType = interactivityType;
    }

    public Duration getTimeout() {
        return this.timeout;
    }

    public EventType getEventType() {
        return this.eventType;
    }

    public Duration getLengthOfIntervalForQuery() {
        return this.lengthOfIntervalForQuery;
    }

    public float getThresholdParameter() {
        return this.thresholdParameter;
    }

    public int getPriority() {
        return this.priority;
    }

    public EventActionType getEventActionType() {
        return this.eventActionType;
    }

    public InteractivityType getInteractivityType() {
        return this.interactivityType;
    }
}
