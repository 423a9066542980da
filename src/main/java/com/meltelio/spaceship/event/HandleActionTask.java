package com.meltelio.spaceship.event;

import com.facebook.react.bridge.ReadableMap;
import com.meltelio.reactutils.ReactBridgeConverters;

/**
 * EventAccess.handleAction: carries out the action set on an event, with the parameters the bundle gives.
 */
final class HandleActionTask implements Runnable {
    final EventAccessModule module;
    final String eventId;
    final ReadableMap eventData;

    HandleActionTask(EventAccessModule module, String eventId, ReadableMap eventData) {
        this.module = module;
        this.eventId = eventId;
        this.eventData = eventData;
    }

    @Override
    public final void run() {
        if (module.eventManager.getEventDescriptor(eventId) == null) {
            module.reportEventNotFound(eventId);
            return;
        }
        module.eventManager.handleEvent(eventId, ReactBridgeConverters.toStringMap(eventData));
        module.uiUpdater.eventsChanged();
    }
}
