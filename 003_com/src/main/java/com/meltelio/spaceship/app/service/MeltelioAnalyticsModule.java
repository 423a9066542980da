/*
 * React Native module named MeltelioAnalytics that turns JavaScript logging calls into
 * StructuredAnalyticsEvent objects for the injected AnalyticsLogger. logEvent and logEventEager
 * both go through logEventInternal and differ only in the eager flag given to createEventBuilder.
 * The two structured methods build a fixed-type event and pass it straight to the logger's click
 * or view method. Injection runs in the constructor, so mLogger is set before any bridge call.
 */
package com.meltelio.spaceship.app.service;

import android.content.Context;

import com.facebook.inject.FbInjector;
import com.facebook.inject.ao;
import com.facebook.inject.ap;
import com.facebook.inject.ar;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.bv;
import com.facebook.react.bridge.cd;
import com.facebook.ultralight.Inject;
import com.meltelio.analytics.structured.AnalyticsEventBuilder;
import com.meltelio.analytics.structured.AnalyticsLogger;
import com.meltelio.analytics.structured.StructuredAnalyticsEvent;
import com.meltelio.reactutils.ReactUtils;

import java.util.Map;

import javax.annotation.Nullable;

public class MeltelioAnalyticsModule extends ReactContextBaseJavaModule
                                  implements ao {
    private ap $ul_mInjectionContext;
    @Inject
    private AnalyticsLogger mLogger;

    /**
     * Picks one of two injection paths based on com.facebook.ultralight.d.a. The direct path
     * assigns mLogger from AnalyticsLogger.getInstance, and the other path goes through
     * FbInjector.a.
     */
    private static final void $ul_injectMe(Context context, MeltelioAnalyticsModule meltelioAnalyticsModule) {
        if (com.facebook.ultralight.d.a) {
            $ul_staticInjectMe(FbInjector.get(context), meltelioAnalyticsModule);
        } else {
            FbInjector.a(MeltelioAnalyticsModule.class, meltelioAnalyticsModule, context);
        }
    }

    public static final void $ul_staticInjectMe(ar injector, MeltelioAnalyticsModule meltelioAnalyticsModule) {
        meltelioAnalyticsModule.mLogger = AnalyticsLogger.getInstance(injector);
    }

    public MeltelioAnalyticsModule(bv reactContext) {
        super(reactContext);
        $ul_injectMe(reactContext, this);
    }

    public String getName() {
        return "MeltelioAnalytics";
    }

    @ReactMethod
    public void logEvent(String name, @Nullable cd value, @Nullable cd
            extras) {
        logEventInternal(name, value, extras, false);
    }

    @ReactMethod
    public void logEventEager(String name, @Nullable cd value, @Nullable cd
            extras) {
        logEventInternal(name, value, extras, true);
    }

    @ReactMethod
    public void logStructuredClickEventEventEager(@Nullable String objectName, @Nullable
                                                               String objectView) {
        // Object type is always "button".
        mLogger.logClickEvent(new StructuredAnalyticsEvent("click", "button", objectName, objectView));
    }

    @ReactMethod
    public void logStructuredViewEventEventEager(@Nullable String objectName, @Nullable
                                                 String objectView) {
        // Object name is left empty.
        mLogger.logViewEvent(new StructuredAnalyticsEvent("view", objectName, null, objectView));
    }

    private void logEventInternal(String name, @Nullable cd value, @Nullable cd
            extras, boolean eager) {
        StructuredAnalyticsEvent event;
        // A null value map yields the shared StructuredAnalyticsEvent.EMPTY. Otherwise the four
        // fields are read by key. For example, event_type "click", object_type "button",
        // object_name "save" and object_view "settings" give the same fields as
        // logStructuredClickEventEventEager("save", "settings").
        if (value == null) {
            event = StructuredAnalyticsEvent.EMPTY;
        } else {
            String eventType = value.getString("event_type");
            String objectType = value.getString("object_type");
            String objectName = value.getString("object_name");
            String objectView = value.getString("object_view");
            event = new StructuredAnalyticsEvent(eventType, objectType, objectName, objectView);
        }
        AnalyticsEventBuilder builder = mLogger.createEventBuilder(name, event, eager);

        // Null extras add nothing. Otherwise every entry from ReactUtils.toMap is copied onto the
        // builder, and log runs last whether or not extras were given.
        if (extras != null) {
            for (Map.Entry<String, String> entry : ReactUtils.toMap(extras).entrySet()) {
                builder.putExtra(entry.getKey(), entry.getValue());
            }
        }
        builder.log();
    }
}
