/*
 * Looks up one event by id in the background and resolves the promise with its React Native map.
 */
package com.meltelio.spaceship.event;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.Promise;

final class GetEventDataTask implements Runnable {
    final EventAccessModule module;
    final String eventId;
    final Promise callback;

    GetEventDataTask(EventAccessModule module, String eventId, Promise callback) {
        this.module = module;
        this.eventId = eventId;
        this.callback = callback;
    }

    @Override
    public final void run() {
        ReadableEventDescriptor event = module.eventManager.getEventDescriptor(eventId);
        ReadableMap notificationData = null;
        // A missing event is reported as a soft error but still resolves, with null, rather than
        // rejecting.
        if (event == null) {
            module.reportEventNotFound(eventId);
        } else {
            notificationData = event.toMapForReactNative(module.eventDescriptorHelperProvider.get());
        }
        callback.resolve(notificationData);
    }
}
