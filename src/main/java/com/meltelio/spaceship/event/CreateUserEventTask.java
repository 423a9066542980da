/*
 * Runs the work behind createUserCreatedDataEvent in the background: it parses the action name,
 * creates a data event through the DataEventManager provider and resolves the promise with the new
 * event's id.
 */
package com.meltelio.spaceship.event;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.Promise;
import com.meltelio.reactutils.ReactBridgeConverters;
import com.meltelio.spaceship.event.action.EventActionType;
import com.meltelio.spaceship.event.data.DataEventManager;

import java.util.Map;

final class CreateUserEventTask implements Runnable {
    final EventAccessModule module;
    final String eventName;
    final Promise callback;
    final ReadableMap params;
    final String actionName;

    CreateUserEventTask(EventAccessModule module, String eventName, Promise callback, ReadableMap params, String actionName) {
        this.module = module;
        this.eventName = eventName;
        this.callback = callback;
        this.params = params;
        this.actionName = actionName;
    }

    @Override
    public final void run() {
        EventActionType action;
        try {
            // An unknown name makes valueOf throw; the promise is then rejected and nothing is
            // created.
            action = EventActionType.valueOf(eventName);
        } catch (IllegalArgumentException e) {
            callback.reject("Invalid event action name " + eventName);
            return;
        }

        // Null params stay null rather than becoming an empty map.
        Map<String, String> nativeParams = params != null ? ReactBridgeConverters.toStringMap(params) : null;
        final DataEventManager dataEventFactory = module.dataEventManagerProvider.get();
        // actionName carries the package name that EventAccessModule passes in.
        ReadableEventDescriptor event = dataEventFactory.createUserCreatedDataEvent(actionName, action, nativeParams);
        callback.resolve((Object) event.getId());
    }
}
