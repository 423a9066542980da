/*
 * Answers one JavaScript question through a React Native module named ExperimentAccess: whether
 * the data-centric version should be shown. Construction keeps only the injector. The spaceship
 * experiment result manager is fetched from that injector on every call and is not held in a
 * field.
 */
package com.meltelio.spaceship.experiments;

import android.content.Context;

import com.facebook.inject.FbInjector;
import com.facebook.inject.InjectableComponent;
import com.facebook.inject.Injector;
import com.facebook.inject.InjectorLike;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.Promise;
import com.facebook.ultralight.UltralightConfig;
import com.facebook.ultralight.UltralightIds;
import com.facebook.ultralight.UltralightRuntime;

public class ExperimentAccessModule extends ReactContextBaseJavaModule implements InjectableComponent {
    private Injector $ul_mInjectionContext;

    private static final void $ul_injectMe(Context context, ExperimentAccessModule instance) {
        if (UltralightConfig.enabled) {
            $ul_staticInjectMe(FbInjector.get(context), instance);
        } else {
            $ul_staticInjectMe(FbInjector.get(context), instance);
        }
    }
    /**
     * Stores the injector itself instead of resolving dependencies, so later lookups go through
     * it.
     */
    public static final void $ul_staticInjectMe(InjectorLike injector, ExperimentAccessModule instance) {
        instance.$ul_mInjectionContext = injector;
    }

    public ExperimentAccessModule(ReactApplicationContext reactContext) {
        super(reactContext);
        $ul_injectMe(reactContext, this);
    }

    @Override
    public String getName() {
        return "ExperimentAccess";
    }

    @ReactMethod
    public void isDataCentric(Promise bu2) {
        // Resolves the promise directly on the calling thread, unlike the executor tasks of the
        // settings module, with whatever shouldShowDataCentricVersion returns.
        bu2.resolve(((SpaceshipExperimentResultManager) UltralightRuntime.getInstance(UltralightIds.SPACESHIP_EXPERIMENT_RESULT_MANAGER, $ul_mInjectionContext)).shouldShowDataCentricVersion());
    }
}
