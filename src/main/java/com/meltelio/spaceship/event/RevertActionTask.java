/*
 * Asks the event manager, in the background, to revert an event's action and remove the event;
 * nothing is reported back to the caller.
 */
package com.meltelio.spaceship.event;

final class RevertActionTask implements Runnable {
    final EventAccessModule module;
    final String eventId;

    RevertActionTask(EventAccessModule module, String eventId) {
        this.module = module;
        this.eventId = eventId;
    }

    @Override
    public final void run() {
        module.eventManager.revertActionAndRemoveEvent(eventId);
    }
}
