package com.meltelio.spaceship.event;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableNativeArray;
import com.meltelio.spaceship.event.action.EventActionType;

/**
 * EventAccess.createUserCreatedBlockBackgroundDataEvents / createUserCreatedLimitToWifiEvents: a data event that
 * the user makes, with its action taken, for each app named; answers the new events' ids.
 */
final class CreateUserCreatedEventsTask implements Runnable {
    final EventAccessModule module;
    final ReadableArray packageNames;
    final EventActionType eventActionType;
    final Promise promise;

    CreateUserCreatedEventsTask(EventAccessModule module, ReadableArray packageNames, EventActionType eventActionType, Promise promise) {
        this.module = module;
        this.packageNames = packageNames;
        this.eventActionType = eventActionType;
        this.promise = promise;
    }

    @Override
    public final void run() {
        WritableNativeArray eventIds = new WritableNativeArray();
        for (int i = 0; i < packageNames.size(); i++) {
            ReadableEventDescriptor event = module.dataEventManagerProvider.get()
                    .createUserCreatedDataEvent(packageNames.getString(i), eventActionType, null);
            eventIds.pushString(event.getId());
        }
        module.uiUpdater.eventsChanged();
        promise.resolve(eventIds);
    }
}
