/*
 * React Native bridge module that exposes event queries and event actions to JavaScript. Each
 * bridged method wraps this module and its call arguments in a task object and submits it to the
 * injected executor, so the bridge call returns at once; results, where there are any, come back
 * later through the supplied Promise. All dependencies are filled in the constructor, either from
 * the injector or through the generated auto provider, so they are in place before any bridged
 * method can run. The package-visible helpers below give those tasks shared ways to list or count
 * pending events, parse event type names and report missing events.
 */
package com.meltelio.spaceship.event;

import android.content.Context;

import com.facebook.inject.FbInjector;
import com.facebook.inject.InjectableComponent;
import com.facebook.inject.Lazy;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.ultralight.Inject;
import com.facebook.ultralight.UltralightConfig;
import com.google.common.collect.Iterables;
import com.meltelio.spaceship.event.action.EventActionType;
import com.meltelio.spaceship.event.data.DataEventManager;
import com.meltelio.utils.UtilsModule;
import com.meltelio.utils.errors.SoftErrorHelper;

import java.util.concurrent.ExecutorService;

import javax.annotation.Nullable;

/***
 * This will be the exposed method of getting and interacting with all events
 */
public class EventAccessModule extends ReactContextBaseJavaModule implements InjectableComponent {

    @Inject EventManager eventManager;
    /**
     * Lazy wrappers postpone building these helpers until their get() is first called, while
     * eventManager, executorService and uiUpdater are resolved directly at injection time.
     */
    @Inject Lazy<EventDescriptorHelper> eventDescriptorHelperProvider;
    @Inject Lazy<NotificationManager> notificationManagerProvider;
    @Inject Lazy<DataEventManager> dataEventManagerProvider;
    @Inject Lazy<SoftErrorHelper> softErrorHelperProvider;
    @Inject ExecutorService executorService;
    @Inject UIUpdater uiUpdater;

    public EventAccessModule(ReactApplicationContext reactContext) {
        super(reactContext);
        // Injection runs inside the constructor, so every field is set before the module can be
        // handed any call.
        inject(reactContext, this);
    }

    private static void inject(Context context, EventAccessModule module) {
        FbInjector injector;
        // With Ultralight disabled, the generated provider fills the fields through
        // assignDependencies. Otherwise each field is pulled straight from the injector for this
        // context.
        if (!UltralightConfig.enabled) {
            new EventAccessModuleAutoProvider().inject(module);
            return;
        }
        injector = FbInjector.get(context);
        module.eventManager = EventModule.$ul_$xXXcom_meltelio_spaceship_event_EventManager$xXXACCESS_METHOD(injector);
        module.eventDescriptorHelperProvider = EventModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_meltelio_spaceship_event_EventDescriptorHelper$x3E$xXXACCESS_METHOD(injector);
        module.notificationManagerProvider = EventModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_meltelio_spaceship_event_NotificationManager$x3E$xXXACCESS_METHOD(injector);
        module.dataEventManagerProvider = EventModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_meltelio_spaceship_event_data_DataEventManager$x3E$xXXACCESS_METHOD(injector);
        module.softErrorHelperProvider = UtilsModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_meltelio_utils_errors_SoftErrorHelper$x3E$xXXACCESS_METHOD(injector);
        module.executorService = UtilsModule.$ul_$xXXjava_util_concurrent_ExecutorService$xXXACCESS_METHOD(injector);
        module.uiUpdater = EventModule.$ul_$xXXcom_meltelio_spaceship_event_UIUpdater$xXXACCESS_METHOD(injector);
    }

    /**
     * Package-visible setter used by EventAccessModuleAutoProvider; its parameter order must match
     * the order of that provider's arguments.
     */
    static void assignDependencies(EventAccessModule eventAccessModule, EventManager eventManager, Lazy<EventDescriptorHelper> eventDescriptorHelperProvider, Lazy<NotificationManager> notificationManagerProvider, Lazy<DataEventManager> dataEventManagerProvider, Lazy<SoftErrorHelper> softErrorHelperProvider, ExecutorService executorService, UIUpdater uiUpdater) {
        eventAccessModule.eventManager = eventManager;
        eventAccessModule.eventDescriptorHelperProvider = eventDescriptorHelperProvider;
        eventAccessModule.notificationManagerProvider = notificationManagerProvider;
        eventAccessModule.dataEventManagerProvider = dataEventManagerProvider;
        eventAccessModule.softErrorHelperProvider = softErrorHelperProvider;
        eventAccessModule.executorService = executorService;
        eventAccessModule.uiUpdater = uiUpdater;
    }

    /***
     * get the name of the component
     * @return the name of the component
     */
    @Override
    public String getName() {
        // JavaScript looks this module up by this name.
        return "EventAccess";
    }

    @ReactMethod
    public void getAllEventsDataOfTypeByDate(final String eventType, final Promise promise) {
        // The task reads the type string and settles the promise; this method returns before any
        // lookup has started.
        executorService.execute(
                new GetAllEventsDataOfTypeByDateTask(this, eventType, promise));
    }

    @ReactMethod
    public void getPackageNamesByEventType(final String eventTypeString, final Promise promise) {
        executorService.execute(
                new GetPackageNamesByEventTypeTask(this,eventTypeString,promise));
    }

    @ReactMethod
    public void getDataEventsDataByPackageNames(final Promise promise) {
        executorService.execute(new GetDataEventsDataByPackageNamesTask(this,promise));
    }

    @ReactMethod
    public void getPendingEventsByType(final Promise promise) {

        executorService.execute(new GetPendingEventsByTypeTask(this,promise));
    }

    @ReactMethod
    public void getPendingEventsCountByType(final Promise promise) {

        executorService.execute(new GetPendingEventsCountByTypeTask(this, promise));
    }

    @ReactMethod
    public void getPendingEventsOfType(final String eventTypeAsString, final Promise promise) {

        executorService.execute(new GetPendingEventsOfTypeTask(this, eventTypeAsString, promise));
    }

    WritableNativeArray getPendingEventsArray(EventType pending) {

        // Builds a new array and converts each pending event of the given type into a map through
        // the descriptor helper; if there are no pending events, the result is an empty array.
        WritableNativeArray pendingDataEvents = new WritableNativeArray();
        for( ReadableEventDescriptor event : eventManager.getPendingEventsForType(pending)) {
            pendingDataEvents.pushMap((WritableMap)event.toMapForReactNative(eventDescriptorHelperProvider.get()));
        }
        return pendingDataEvents;

    }

    /** The event type that the bundle names, or null once the promise is rejected for an unknown name. */
    @Nullable
    static EventType parseEventType(String name, Promise promise) {
        // valueOf needs the exact, case-sensitive constant name. A null name throws
        // NullPointerException, which this catch does not handle, so only unknown non-null names
        // reject the promise.
        try {
            return EventType.valueOf(name);
        } catch (IllegalArgumentException e) {
            promise.reject("Invalid event type " + name);
            return null;
        }
    }

    final int getPendingEventsCount(EventType pending) {

        // Guava's Iterables.size takes the size directly when the iterable is a Collection;
        // otherwise it walks every pending event to count them.
        return Iterables.size(eventManager.getPendingEventsForType(pending));
    }

    @ReactMethod
    public void getEventData(final String eventId, final Promise promise) {
        executorService.execute(
                new GetEventDataTask(this,eventId,promise));
    }

    /**
     * Like the other promise-less methods below, this gives JavaScript no signal of completion or
     * failure.
     */
    @ReactMethod
    public void ignoreEvent(final String eventId) {
        executorService.execute(
                new IgnoreEventTask(this, eventId));
    }

    @ReactMethod
    public void handleAction(final String eventId, final ReadableMap eventData) {
        executorService.execute(
                new HandleActionTask(this, eventId, eventData));
    }

    @ReactMethod
    public void revertAction(final String eventId) {
        executorService.execute(
                new RevertActionTask(this, eventId));
    }

    @ReactMethod
    public void setEventAction(final String eventId, final String eventActionTypeStr) {
        // SetEventActionTypeTask takes the action string before the event id, which is the reverse
        // of this method's parameter order.
        executorService.execute(
                new SetEventActionTypeTask(this,eventActionTypeStr,eventId));
    }

    @ReactMethod
    public void setEventActionAndHandle(final String eventId, final String eventActionTypeStr, final ReadableMap eventData, final boolean shouldDismissNotifications) {
        executorService.execute(
                new SetEventActionTask(this,eventId,eventActionTypeStr,eventData,shouldDismissNotifications));
    }


    @ReactMethod
    public void cancelEventNotification(final String eventId) {
        executorService.execute(
                new CancelEventNotificationTask(this, eventId));
    }


    /**
     * startTimeLong arrives as a String and is passed to the task unparsed; blockParams may be
     * null.
     */
    @ReactMethod
    public void createUserCreatedDataEvent(final String packageName, final String startTimeLong, @Nullable final ReadableMap blockParams, final Promise promise) {
        executorService.execute(
                new CreateUserEventTask(this,startTimeLong,promise,blockParams,packageName));
    }

    @ReactMethod
    public void createUserCreatedBlockBackgroundDataEvents(
            final ReadableArray packageNames,
            final Promise promise) {
        // Both batch entry points go through createUserCreatedEvents and differ only in the
        // EventActionType they pass.
        createUserCreatedEvents(
                packageNames, promise, EventActionType.METERED_BACKGROUND_DATA_BLOCK_EVENT_ACTION);
    }

    @ReactMethod
    public void createUserCreatedLimitToWifiEvents(
            final ReadableArray packageNames,
            final Promise promise) {
        createUserCreatedEvents(
                packageNames, promise, EventActionType.METERED_DATA_BLOCK_EVENT_ACTION);
    }

    @ReactMethod
    public void revertDataEvents(final ReadableArray packageNames) {
        executorService.execute(
                new RevertDataEventsTask(this,packageNames));
    }

    @ReactMethod
    public void getAllDataEventsWithTakenActions(final Promise promise) {
        executorService.execute(
                new GetTakenActionsTask(this,promise));
    }

    private void createUserCreatedEvents(
            final ReadableArray packageNames,
            final Promise promise,
            final EventActionType eventActionType) {
        // Only submission point for batch user-created events; the task receives the whole package
        // array and the action type together.
        executorService.execute(
                new CreateUserCreatedEventsTask(this,packageNames,eventActionType,promise));
    }

    void reportEventNotFound(String eventId) {
        // The RuntimeException is built here but not thrown, giving the soft error helper a
        // message naming the event id and a stack trace.
        softErrorHelperProvider.get().reportSoftError("event not found", new RuntimeException("event " + eventId + " not found"));
    }
}
