/*
 * Exposes two promise-based methods to React Native JavaScript under the name ProtectedSessions,
 * each handing the promise to a task on an injected ExecutorService so the call returns without
 * waiting for the work. Both dependencies are filled in during construction: with Ultralight
 * enabled they come straight from the injector, otherwise ProtectedSessionsModuleAutoProvider
 * supplies them through setDependencies.
 */
package com.meltelio.spaceship.app.protection;

import android.content.Context;

import com.facebook.inject.FbInjector;
import com.facebook.inject.InjectableComponent;
import com.facebook.inject.Lazy;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.ultralight.Inject;
import com.facebook.ultralight.UltralightConfig;
import com.meltelio.utils.UtilsModule;

import java.util.concurrent.ExecutorService;

public class ProtectedSessionsModule extends ReactContextBaseJavaModule implements InjectableComponent {
    @Inject
    Lazy<ProtectedSessionsProvider> sessionsProvider;
    @Inject
    private Lazy<ExecutorService> executor;

    public ProtectedSessionsModule(ReactApplicationContext reactContext) {
        super(reactContext);
        // Injection runs inside the constructor, so both Lazy fields are set before any
        // @ReactMethod can reach executor.get().
        inject(reactContext.getApplicationContext(), this);
    }

    private static void inject(Context context, ProtectedSessionsModule module) {
        if (UltralightConfig.enabled) {
            FbInjector injector = FbInjector.get(context);
            module.sessionsProvider = ProtectionModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_meltelio_spaceship_app_protection_ProtectedSessionsProvider$x3E$xXXACCESS_METHOD(injector);
            module.executor = UtilsModule.$ul_$xXXcom_facebook_inject_Lazy$x3Cjava_util_concurrent_ExecutorService$x3E$xXXACCESS_METHOD(injector);
        } else {
            new ProtectedSessionsModuleAutoProvider().inject(module);
        }
    }

    /**
     * Package-private entry for the auto provider; it overwrites both fields, so a second call
     * replaces whatever was set before.
     */
    static void setDependencies(ProtectedSessionsModule module, Lazy sessionsProvider, Lazy executor) {
        module.sessionsProvider = sessionsProvider;
        module.executor = executor;
    }

    @Override
    public String getName() {
        return "ProtectedSessions";
    }

    @ReactMethod
    public void getOnlyProtectedSessionsFromToday(Promise promise) {
        // The promise is passed on unsettled, so resolving or rejecting it falls to the task.
        executor.get().execute(new ProtectedSessionsTask(this, promise));
    }


    @ReactMethod
    public void getLastProtectedSessionsPerAppWithDescendingTimeOrder(Promise promise) {
        // Same pattern as the method above, differing only in the task class that receives the
        // module and promise.
        executor.get().execute(new LastSessionsPerAppTask(this, promise));
    }

}
