package com.meltelio.spaceship.event;

import com.facebook.react.bridge.ReadableArray;
import com.meltelio.spaceship.event.data.DataEventDescriptor;

/**
 * EventAccess.revertDataEvents: undoes the action of the data event of each app named, and lets the event go.
 */
final class RevertDataEventsTask implements Runnable {
    final EventAccessModule module;
    final ReadableArray packageNames;

    RevertDataEventsTask(EventAccessModule module, ReadableArray packageNames) {
        this.module = module;
        this.packageNames = packageNames;
    }

    @Override
    public final void run() {
        for (int i = 0; i < packageNames.size(); i++) {
            module.eventManager.revertActionAndRemoveEvent(
                    DataEventDescriptor.getIdByPackageAndEvent(packageNames.getString(i), EventType.DATA_HOGGER));
        }
        module.uiUpdater.eventsChanged();
    }
}
