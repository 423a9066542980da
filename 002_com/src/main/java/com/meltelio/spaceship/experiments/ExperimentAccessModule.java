/*
 * Exposes two experiment checks to JavaScript as the "ExperimentAccess" bridge module, reading
 * both from an injected TunnelExperimentGate. The constructor fills that field before any bridge
 * call can reach it. Unlike the settings module, both methods resolve their promise directly on
 * the calling thread, with no executor.
 */
package com.meltelio.spaceship.experiments;

import android.content.Context;

import com.facebook.inject.FbInjector;
import com.facebook.inject.Injectable;
import com.facebook.inject.Injector;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.ultralight.Inject;
import com.facebook.ultralight.UltralightConfig;

public class ExperimentAccessModule extends ReactContextBaseJavaModule implements Injectable {
    @Inject
    TunnelExperimentGate experimentAccess;

    public ExperimentAccessModule(ReactApplicationContext reactContext) {
        super(reactContext);
        inject(reactContext, this);
    }

    private static final void inject(Context context, ExperimentAccessModule experimentAccessModule) {
        // When Ultralight is enabled, the gate is fetched straight from the context's injector.
        // Otherwise the generic FbInjector path fills the annotated field by class.
        if (UltralightConfig.ENABLED) {
            injectFields(FbInjector.get(context), experimentAccessModule);
        } else {
            FbInjector.inject(ExperimentAccessModule.class, experimentAccessModule, context);
        }
    }

    private static void injectFields(Injector fbInjector, ExperimentAccessModule experimentAccessModule) {
        experimentAccessModule.experimentAccess = TunnelExperimentGate.getInstance(fbInjector);
    }

    @Override
    public String getName() {
        return "ExperimentAccess";
    }

    @ReactMethod
    public void isDataCentric(Promise promise) {
        // Boxed so the promise receives an object rather than a primitive.
        promise.resolve(Boolean.valueOf(this.experimentAccess.isCountryEligible()));
    }

    @ReactMethod
    public void getScreenZeroScrollArrowExpGroup(Promise promise) {
        promise.resolve(this.experimentAccess.getScreenZeroLayout());
    }
}
