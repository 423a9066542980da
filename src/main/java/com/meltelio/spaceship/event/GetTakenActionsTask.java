/*
 * Collects every pending DATA_HOGGER event whose action was taken and resolves the promise with
 * one map per event, keyed by package name. With no such events it resolves an empty map.
 */
package com.meltelio.spaceship.event;

import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.bridge.Promise;
import com.meltelio.reactutils.ReactBridgeConverters;
import com.meltelio.spaceship.event.data.DataEventDescriptor;

final class GetTakenActionsTask implements Runnable {
    final EventAccessModule module;
    final Promise callback;

    GetTakenActionsTask(EventAccessModule module, Promise callback) {
        this.module = module;
        this.callback = callback;
    }

    @Override
    public final void run() {
        WritableMap allActionsMap = new WritableNativeMap();
        for (ReadableEventDescriptor event : module.eventManager.getPendingEventsForType(EventType.DATA_HOGGER)) {
            if (event.wasActionTaken()) {
                // The cast assumes every DATA_HOGGER event is a DataEventDescriptor.
                DataEventDescriptor descriptor = (DataEventDescriptor)event;
                WritableMap descriptorMap = new WritableNativeMap();
                descriptorMap.putString("eventId", event.getId());
                descriptorMap.putString("eventAction", descriptor.EventActionType.toString());
                descriptorMap.putMap("additionalParameters",
                        (WritableMap) ReactBridgeConverters.toWritableStringMap(descriptor.AdditionalParameters));
                descriptorMap.putString("timeActionTaken",
                        String.valueOf(descriptor.TimeActionTaken == null ? 0L : descriptor.TimeActionTaken.getMillis()));
                // Two events with the same package name share one key, so the later one in
                // iteration replaces the earlier.
                allActionsMap.putMap(descriptor.PackageName, descriptorMap);
            }
        }
        callback.resolve(allActionsMap);
    }
}
