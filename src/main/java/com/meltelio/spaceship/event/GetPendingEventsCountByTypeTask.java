package com.meltelio.spaceship.event;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;

/**
 * EventAccess.getPendingEventsCountByType: for each event type (by name), how many events of that type the app
 * shows.
 */
final class GetPendingEventsCountByTypeTask implements Runnable {
    final EventAccessModule module;
    final Promise promise;

    GetPendingEventsCountByTypeTask(EventAccessModule module, Promise promise) {
        this.module = module;
        this.promise = promise;
    }

    @Override
    public final void run() {
        WritableMap countByType = new WritableNativeMap();
        for (EventType eventType : EventType.values()) {
            countByType.putInt(eventType.name(), module.getPendingEventsCount(eventType));
        }
        promise.resolve(countByType);
    }
}
