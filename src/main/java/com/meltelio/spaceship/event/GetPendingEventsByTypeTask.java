package com.meltelio.spaceship.event;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;

/**
 * EventAccess.getPendingEventsByType: for each event type (by name), the events of that type that the app shows.
 */
final class GetPendingEventsByTypeTask implements Runnable {
    final EventAccessModule module;
    final Promise promise;

    GetPendingEventsByTypeTask(EventAccessModule module, Promise promise) {
        this.module = module;
        this.promise = promise;
    }

    @Override
    public final void run() {
        WritableMap eventsByType = new WritableNativeMap();
        for (EventType eventType : EventType.values()) {
            eventsByType.putArray(eventType.name(), module.getPendingEventsArray(eventType));
        }
        promise.resolve(eventsByType);
    }
}
