/*
 * Converts the action name and parameters from JavaScript in the background and passes them, with
 * flag (the handleImmediately argument), to the event manager.
 */
package com.meltelio.spaceship.event;

import com.facebook.react.bridge.ReadableMap;
import com.meltelio.reactutils.ReactBridgeConverters;
import com.meltelio.spaceship.event.action.EventActionType;

final class SetEventActionTask implements Runnable {
    final EventAccessModule module;
    final String eventId;
    final String actionName;
    final ReadableMap params;
    final boolean flag;

    SetEventActionTask(EventAccessModule module, String eventId, String actionName, ReadableMap params, boolean flag) {
        this.module = module;
        this.eventId = eventId;
        this.actionName = actionName;
        this.params = params;
        this.flag = flag;
    }

    @Override
    public final void run() {
        // An unknown action name makes valueOf throw on the executor thread; it is not caught here
        // and the caller is not told.
        module.eventManager.setEventActionAndHandle(eventId, EventActionType.valueOf(actionName),
                ReactBridgeConverters.toStringMap(params), flag);
    }
}
