package com.meltelio.spaceship.event;

import com.meltelio.spaceship.event.action.EventActionType;

/**
 * EventAccess.setEventAction: sets the action (by its name) that an event is to take, without carrying it out.
 */
final class SetEventActionTypeTask implements Runnable {
    final EventAccessModule module;
    final String eventActionTypeStr;
    final String eventId;

    SetEventActionTypeTask(EventAccessModule module, String eventActionTypeStr, String eventId) {
        this.module = module;
        this.eventActionTypeStr = eventActionTypeStr;
        this.eventId = eventId;
    }

    @Override
    public final void run() {
        if (module.eventManager.getEventDescriptor(eventId) == null) {
            module.reportEventNotFound(eventId);
            return;
        }
        module.eventManager.setEventAction(eventId, EventActionType.valueOf(eventActionTypeStr));
        module.uiUpdater.eventsChanged();
    }
}
