package com.meltelio.spaceship.event;

import com.google.common.base.Predicate;

import javax.annotation.Nullable;

/**
 * Keeps the events of one type, whatever their state.
 */
final class EventTypeFilter implements Predicate<ReadableEventDescriptor> {
    final EventManager eventManager;
    final EventType eventType;

    EventTypeFilter(EventManager eventManager, EventType eventType) {
        this.eventManager = eventManager;
        this.eventType = eventType;
    }

    @Override
    public boolean apply(@Nullable ReadableEventDescriptor event) {
        return event != null && event.getEventType().equals(eventType);
    }
}
