package com.meltelio.spaceship.event;

/**
 * EventAccess.cancelEventNotification: takes down the notification of an event.
 */
final class CancelEventNotificationTask implements Runnable {
    final EventAccessModule module;
    final String eventId;

    CancelEventNotificationTask(EventAccessModule module, String eventId) {
        this.module = module;
        this.eventId = eventId;
    }

    @Override
    public final void run() {
        ReadableEventDescriptor event = module.eventManager.getEventDescriptor(eventId);
        if (event == null) {
            module.reportEventNotFound(eventId);
            return;
        }
        module.notificationManagerProvider.get().cancelEventNotification(event);
    }
}
