package com.meltelio.spaceship.event;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.WritableNativeArray;
import com.meltelio.spaceship.event.data.DataEventDescriptor;

/**
 * EventAccess.getPackageNamesByEventType: the apps that the events of one type (by its name) are about.
 */
final class GetPackageNamesByEventTypeTask implements Runnable {
    final EventAccessModule module;
    final String eventTypeString;
    final Promise promise;

    GetPackageNamesByEventTypeTask(EventAccessModule module, String eventTypeString, Promise promise) {
        this.module = module;
        this.eventTypeString = eventTypeString;
        this.promise = promise;
    }

    @Override
    public final void run() {
        EventType eventType = EventAccessModule.parseEventType(eventTypeString, promise);
        if (eventType == null) {
            return;
        }
        WritableNativeArray packageNames = new WritableNativeArray();
        for (ReadableEventDescriptor event : module.eventManager.getAllEventDescriptorsByType(eventType)) {
            if (event instanceof DataEventDescriptor) {
                packageNames.pushString(((DataEventDescriptor) event).PackageName);
            }
        }
        promise.resolve(packageNames);
    }
}
