package com.meltelio.spaceship.event;

/**
 * EventAccess.ignoreEvent: the user puts an event aside; it cools down (off the app's list and its notification
 * cancelled) and the bundle is told that the events changed.
 */
final class IgnoreEventTask implements Runnable {
    final EventAccessModule module;
    final String eventId;

    IgnoreEventTask(EventAccessModule module, String eventId) {
        this.module = module;
        this.eventId = eventId;
    }

    @Override
    public final void run() {
        if (module.eventManager.getEventDescriptor(eventId) == null) {
            module.reportEventNotFound(eventId);
            return;
        }
        module.eventManager.cooldownEvent(eventId, false);
        module.uiUpdater.eventsChanged();
    }
}
