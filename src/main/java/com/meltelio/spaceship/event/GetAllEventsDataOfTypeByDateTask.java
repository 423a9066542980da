package com.meltelio.spaceship.event;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.WritableNativeArray;
import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * EventAccess.getAllEventsDataOfTypeByDate: every event of one type (by its name), shown in the app or not, the
 * most recently updated first, as the bundle's maps.
 */
final class GetAllEventsDataOfTypeByDateTask implements Runnable {
    final EventAccessModule module;
    final String eventType;
    final Promise promise;

    GetAllEventsDataOfTypeByDateTask(EventAccessModule module, String eventType, Promise promise) {
        this.module = module;
        this.eventType = eventType;
        this.promise = promise;
    }

    @Override
    public final void run() {
        EventType type = EventAccessModule.parseEventType(eventType, promise);
        if (type == null) {
            return;
        }
        List<ReadableEventDescriptor> events = Lists.newArrayList(module.eventManager.getAllEventDescriptorsByType(type));
        Collections.sort(events, new Comparator<ReadableEventDescriptor>() {
            @Override
            public int compare(ReadableEventDescriptor first, ReadableEventDescriptor second) {
                return second.getLastUpdated().compareTo(first.getLastUpdated());
            }
        });
        WritableNativeArray eventsData = new WritableNativeArray();
        for (ReadableEventDescriptor event : events) {
            eventsData.pushMap(event.toMapForReactNative(module.eventDescriptorHelperProvider.get()));
        }
        promise.resolve(eventsData);
    }
}
