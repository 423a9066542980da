/*
 * Exposes event operations to React Native JavaScript under the module name EventAccess. The
 * constructor fills the injected fields. Each bridge method then wraps its arguments and this
 * module in a task object and runs it on mExecutorService, so the call returns at once and any
 * result reaches JavaScript only through the callback argument. The tasks read the injected
 * services back from the module, and GetEventDataTask calls reportEventNotFound when a lookup
 * fails.
 */
package com.meltelio.spaceship.event;

import android.content.Context;

import com.facebook.inject.FbInjector;
import com.facebook.inject.al;
import com.facebook.inject.am;
import com.facebook.inject.ao;
import com.facebook.inject.ar;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.bu;
import com.facebook.ultralight.Inject;
import com.meltelio.spaceship.event.data.DataEventFactory;
import com.meltelio.utils.DeviceInfo2;
import com.meltelio.utils.errors.ErrorReporter2;

import java.util.concurrent.ExecutorService;

import javax.annotation.Nullable;

public class EventAccessModule extends ReactContextBaseJavaModule implements al {
    @Inject
    ar<EventConfig> mNotificationBuildingHelperLazy;

    @Inject
    EventManager mEventManager;

    @Inject
    ar<ErrorReporter2> mSoftErrorLazy;

    @Inject
    ar<DataEventFactory> mDataEventManagerLazy;
    @Inject
    ExecutorService mExecutorService;
    private am $ul_mInjectionContext;

    /**
     * Branches on the ultralight flag: when it is set, $ul_staticInjectMe assigns the fields
     * directly from the injector for context; otherwise the instance is passed to FbInjector.a.
     */
    private static final void $ul_injectMe(Context context, EventAccessModule instance) {
        if (com.facebook.ultralight.d.a) {
            $ul_staticInjectMe(FbInjector.get(context), instance);
        } else {
            FbInjector.a(EventAccessModule.class, instance, context);
        }
    }

    public static final void $ul_staticInjectMe(ao injector, EventAccessModule instance) {
        instance.mEventManager = EventManager.getInstance(injector);
        instance.mNotificationBuildingHelperLazy = EventConfig.getLazy(injector);
        instance.mDataEventManagerLazy = DataEventFactory.getLazy(injector);
        instance.mSoftErrorLazy = ErrorReporter2.getLazy(injector);
        instance.mExecutorService = DeviceInfo2.getExecutorService(injector);
    }

    public EventAccessModule(ReactApplicationContext reactContext) {
        super(reactContext);
        // Runs in the constructor so the injected fields are set before the bridge can invoke any
        // method; until then mExecutorService and the services are null.
        $ul_injectMe(reactContext, this);
    }

    public String getName() {
        return "EventAccess";
    }

    @ReactMethod
    public void getEventData(String eventId, bu callback) {
        mExecutorService.execute(new GetEventDataTask(this, eventId, callback));

    }
    /**
     * There is no callback here, so JavaScript learns nothing about success or failure.
     */
    @ReactMethod
    public void revertAction(String eventId) {
        mExecutorService.execute(new RevertActionTask(this, eventId));
    }

    @ReactMethod
    public void setEventActionAndHandle(String eventActionName, String eventId, ReadableMap params,
                                        boolean handleImmediately) {
        mExecutorService.execute(new SetEventActionTask(this, eventId, eventActionName, params, handleImmediately));
    }

    @ReactMethod
    public void createUserCreatedDataEvent(String packageName, String eventActionName, @Nullable ReadableMap notificationParams, bu callback) {
        mExecutorService.execute(new CreateUserEventTask(this, eventActionName, callback, notificationParams, packageName));
    }

    @ReactMethod
    public void getAllDataEventsWithTakenActions(bu callback) {
        mExecutorService.execute(new GetTakenActionsTask(this, callback));
    }

    /**
     * Logs a soft error through the reporter from mSoftErrorLazy instead of throwing, so the
     * calling task can go on and resolve its callback.
     */
    final void reportEventNotFound(String eventId) {
        ErrorReporter2 reporter = (ErrorReporter2) mSoftErrorLazy.a();
        reporter.report("event not found", new RuntimeException("event " + eventId + " not found"));
    }
}
