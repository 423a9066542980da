package com.meltelio.spaceship.event;

import com.facebook.react.bridge.Promise;

/**
 * EventAccess.getPendingEventsOfType: the events of one type (by its name) that the app shows, as the bundle's maps.
 */
final class GetPendingEventsOfTypeTask implements Runnable {
    final EventAccessModule module;
    final String eventTypeAsString;
    final Promise promise;

    GetPendingEventsOfTypeTask(EventAccessModule module, String eventTypeAsString, Promise promise) {
        this.module = module;
        this.eventTypeAsString = eventTypeAsString;
        this.promise = promise;
    }

    @Override
    public final void run() {
        EventType eventType = EventAccessModule.parseEventType(eventTypeAsString, promise);
        if (eventType == null) {
            return;
        }
        promise.resolve(module.getPendingEventsArray(eventType));
    }
}
