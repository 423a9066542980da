package com.meltelio.spaceship.experiments;

import android.content.Context;

import com.facebook.inject.FbInjector;
import com.facebook.inject.al;
import com.facebook.inject.am;
import com.facebook.inject.ao;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.bu;

public class ExperimentAccessModule extends ReactContextBaseJavaModule implements al {
    private am $ul_mInjectionContext;

    private static final void $ul_injectMe(Context context, ExperimentAccessModule instance) {
        if (com.facebook.ultralight.d.a) {
            $ul_staticInjectMe(FbInjector.get(context), instance);
        } else {
            FbInjector.a(ExperimentAccessModule.class, instance, context);
        }
    }
    public static final void $ul_staticInjectMe(ao injector, ExperimentAccessModule instance) {
        instance.$ul_mInjectionContext = new am(1, injector);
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
    public void isDataCentric(bu bu2) {
        bu2.a(SpaceshipExperiments.isRestrictedCountry(getReactApplicationContext()));
    }
}
