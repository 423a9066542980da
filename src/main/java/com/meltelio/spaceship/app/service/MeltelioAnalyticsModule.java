/*
 * Forwards analytics calls from JavaScript to the injected AnalyticsLogger. Generic events go
 * through logEventInternal, which builds a StructuredEvent from an optional map, adds optional
 * string extras, and passes a flag choosing eager logging. The two structured helpers send fixed
 * click and view events directly. mLogger is set in the constructor, before any bridge call can
 * arrive.
 */
package com.meltelio.spaceship.app.service;

import android.content.Context;

import com.facebook.inject.FbInjector;
import com.facebook.inject.InjectableComponent;
import com.facebook.inject.InjectorLike;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.ultralight.Inject;
import com.facebook.ultralight.UltralightConfig;
import com.meltelio.analytics.logging.AnalyticsLogger;
import com.meltelio.analytics.logging.EventBuilder;
import com.meltelio.analytics.logging.StructuredEvent;
import com.meltelio.reactutils.ReactBridgeConverters;

import java.util.Map;

import javax.annotation.Nullable;

public class MeltelioAnalyticsModule extends ReactContextBaseJavaModule implements InjectableComponent {

    @Inject
    private AnalyticsLogger mLogger;

    /**
     * Both branches call $ul_staticInjectMe with the context's injector, so the flag does not
     * change behaviour.
     */
    private static final void $ul_injectMe(Context context, MeltelioAnalyticsModule module) {
        if (UltralightConfig.enabled) {
            $ul_staticInjectMe(FbInjector.get(context), module);
        } else {
            $ul_staticInjectMe(FbInjector.get(context), module);
        }
    }

    public static final void $ul_staticInjectMe(InjectorLike injector, MeltelioAnalyticsModule module) {
        module.mLogger = AnalyticsLogger.getInstance(injector);
    }

    public MeltelioAnalyticsModule(ReactApplicationContext reactContext) {
        super(reactContext);
        $ul_injectMe(reactContext, this);
    }

    @Override
    public String getName() {
        return "MeltelioAnalytics";
    }

    @ReactMethod
    public void logEvent(String name, @Nullable ReadableMap jsonMap,
                         @Nullable ReadableMap jsonExtras) {
        // Same path as logEventEager, but with eager set to false.
        logEventInternal(name, jsonMap, jsonExtras, false);
    }

    @ReactMethod
    public void logEventEager(String customName, @Nullable ReadableMap jsonMap,
            @Nullable ReadableMap jsonExtras) {
        logEventInternal(customName, jsonMap, jsonExtras, true);
    }

    @ReactMethod
    public void logStructuredClickEventEventEager(@Nullable String objectName, @Nullable String objectView) {
        // Event and object types are fixed to click and button. objectName and objectView may be
        // null and are passed on unchanged.
        mLogger.logStructuredClick(new StructuredEvent("click", "button", objectName, objectView));
    }

    @ReactMethod
    public void logStructuredViewEventEventEager(@Nullable String objectType, @Nullable String objectView) {
        // Event type is fixed to view, and the object name is always null.
        mLogger.logStructuredView(new StructuredEvent("view", objectType, null, objectView));
    }

    private void logEventInternal(String customName, @Nullable ReadableMap jsonMap,
            @Nullable ReadableMap jsonExtras, boolean eager) {
        StructuredEvent structuredEvent;
        // A null map falls back to StructuredEvent.EMPTY instead of failing.
        if (jsonMap == null) {
            structuredEvent = StructuredEvent.EMPTY;
        } else {
            // JS must use these exact snake_case keys; each value goes into the StructuredEvent in
            // constructor order.
            String eventType = jsonMap.getString("event_type");
            String objectType = jsonMap.getString("object_type");
            String objectName = jsonMap.getString("object_name");
            String objectView = jsonMap.getString("object_view");
            structuredEvent = new StructuredEvent(eventType, objectType, objectName, objectView);
        }

        EventBuilder eventBuilder = mLogger.createEvent(customName, structuredEvent, eager);

        if (jsonExtras != null) {
            ReadableMap extras = jsonExtras;
            // Extras are flattened to string pairs, and each pair becomes one parameter on the
            // builder in the map's iteration order.
            Map<String, String> extrasMap = ReactBridgeConverters.toStringMap(extras);
            for (Map.Entry<String, String> entry : extrasMap.entrySet()) {
                eventBuilder.addParameter(entry.getKey(), entry.getValue());
            }
        }

        // Nothing is recorded until log() is called, and each call builds its own builder.
        eventBuilder.log();
    }
}
