package com.meltelio.spaceship.event;

import com.facebook.react.bridge.ReadableMap;
import com.google.common.collect.ImmutableMap;
import com.meltelio.spaceship.event.action.EventActionType;

import java.util.Map;

public interface ReadableEventDescriptor {
    /**
     * @return Id of this event.
     */
    String getId();

    /**
     * @return Whether or not this event has been acted on
     */
    boolean wasActionTaken();

    /**
     * @param eventDescriptorHelper Helper for retrieving localized string resources, etc
     * @return Description for this event
     */
    public String getDescription(EventDescriptorHelper eventDescriptorHelper);

    /**
     * @param eventDescriptorHelper Helper for retrieving localized string resources, etc
     * @return Header for this event
     */
    public String getHeader(EventDescriptorHelper eventDescriptorHelper);

    /**
     * @return Priority
     */
    public int getPriority();

    /**
     * @return Whether this event is recent enough to be shown
     */
    public boolean isFresh();

    /**
     * @return Whether this event is expired and should be removed
     */
    public boolean shouldRemove();

    /**
     * @return Whether this event should be shown in the app
     */
    public boolean shouldShowInApp();

    /**
     * @return Time at which this event was last updated
     */
    public org.joda.time.DateTime getLastUpdated();

    /**
     * @return Type of event that this describes (e.g. DATA_HOGGER)
     */
    public EventType getEventType();

    /**
     * @return Action type of this event
     */
    EventActionType getEventActionType();

    /**
     * @return Whether the event action is cooled for now
     */
    public boolean isCooled();

    /**
     * @return Time at which the cooldown of the event action ends
     */
    public org.joda.time.DateTime getCooldownEndTime();

    /**
     * @return Additional parameters (may be empty)
     */
    public ImmutableMap<String, String> getAdditionalParameters();

    public Map<String, String> toNativeMap(EventDescriptorHelper notificationsHelper);
    public ReadableMap toMapForReactNative(EventDescriptorHelper eventDescriptorHelper);
}
