package com.meltelio.spaceship.event;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.meltelio.spaceship.event.data.DataEventDescriptor;

/**
 * EventAccess.getDataEventsDataByPackageNames: the data events (DATA_HOGGER), each as the bundle's map, by the
 * package name of the app they are about.
 */
final class GetDataEventsDataByPackageNamesTask implements Runnable {
    final EventAccessModule module;
    final Promise promise;

    GetDataEventsDataByPackageNamesTask(EventAccessModule module, Promise promise) {
        this.module = module;
        this.promise = promise;
    }

    @Override
    public final void run() {
        WritableMap eventsByPackage = new WritableNativeMap();
        for (ReadableEventDescriptor event : module.eventManager.getAllEventDescriptorsByType(EventType.DATA_HOGGER)) {
            eventsByPackage.putMap(((DataEventDescriptor) event).PackageName,
                    event.toMapForReactNative(module.eventDescriptorHelperProvider.get()));
        }
        promise.resolve(eventsByPackage);
    }
}
