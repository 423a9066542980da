package com.meltelio.spaceship.event;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.bu;

final class GetEventDataTask implements Runnable {
    final EventAccessModule module;
    final String eventId;
    final bu callback;

    GetEventDataTask(EventAccessModule module, String eventId, bu callback) {
        this.module = module;
        this.eventId = eventId;
        this.callback = callback;
    }

    @Override
    public final void run() {
        SpaceshipEvent event = module.mEventManager.getEventById(eventId);
        ReadableMap notificationData = null;
        if (event == null) {
            module.reportEventNotFound(eventId);
        } else {
            notificationData = event.toMapForReactNative(module.mNotificationBuildingHelperLazy.a());
        }
        callback.a(notificationData);
    }
}
