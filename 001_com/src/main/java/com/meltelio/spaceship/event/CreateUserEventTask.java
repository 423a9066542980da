package com.meltelio.spaceship.event;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.bu;
import com.meltelio.reactutils.ReactBridgeConverters;
import com.meltelio.spaceship.event.action.ActionType;
import com.meltelio.spaceship.event.data.DataEventFactory;

import java.util.Map;

final class CreateUserEventTask implements Runnable {
    final EventAccessModule module;
    final String eventName;
    final bu callback;
    final ReadableMap params;
    final String actionName;

    CreateUserEventTask(EventAccessModule module, String eventName, bu callback, ReadableMap params, String actionName) {
        this.module = module;
        this.eventName = eventName;
        this.callback = callback;
        this.params = params;
        this.actionName = actionName;
    }

    @Override
    public final void run() {
        ActionType action;
        try {
            action = ActionType.valueOf(eventName);
        } catch (IllegalArgumentException e) {
            callback.a("Invalid event action name " + eventName);
            return;
        }

        Map<String, String> nativeParams = params != null ? ReactBridgeConverters.toStringMap(params) : null;
        final DataEventFactory dataEventFactory = (DataEventFactory) module.mDataEventManagerLazy.a();
        SpaceshipEvent event = dataEventFactory.createEvent(actionName, action, nativeParams);
        callback.a((Object) event.getId());
    }
}
