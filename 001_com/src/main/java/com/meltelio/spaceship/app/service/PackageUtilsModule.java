/*
 * Exposes one lookup to JavaScript: turning a package name into an app name. The constructor fills
 * the LimitSettings and executor fields through the injection helpers. Each call then queues
 * AppNameLookupRunnable with this module, the promise and the package name, so the answer arrives
 * later from the executor thread.
 */
package com.meltelio.spaceship.app.service;

import android.content.Context;

import com.facebook.inject.FbInjector;
import com.facebook.inject.al;
import com.facebook.inject.am;
import com.facebook.inject.ao;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.ultralight.Inject;
import com.meltelio.utils.LimitSettings;
import com.meltelio.utils.UtilsModule;

import java.util.concurrent.ExecutorService;

public class PackageUtilsModule extends ReactContextBaseJavaModule implements al {
    private am $ul_mInjectionContext;

    @Inject
    LimitSettings mPackageUtils;

    @Inject
    ExecutorService mExecutorService;

    /**
     * Same flag check as the other modules: direct assignment through $ul_staticInjectMe, or
     * FbInjector.a for this class.
     */
    private static final void $ul_injectMe(Context context, PackageUtilsModule module) {
        if (com.facebook.ultralight.d.a) {
            $ul_staticInjectMe(FbInjector.get(context), module);
        } else {
            FbInjector.a(PackageUtilsModule.class, module, context);
        }
    }

    public static final void $ul_staticInjectMe(ao injector, PackageUtilsModule module) {
        // The field named mPackageUtils holds the LimitSettings instance from the injector.
        module.mPackageUtils = LimitSettings.getInstance(injector);
        module.mExecutorService = UtilsModule.getExecutorService(injector);
    }

    public PackageUtilsModule(ReactApplicationContext reactContext) {
        super(reactContext);

        $ul_injectMe(reactContext, this);
    }

    @Override
    public String getName() {
        return "PackageUtils";
    }

    @ReactMethod
    public void getAppNameFromPackageName(String packageName, Promise promise) {
        // Nothing is checked here; an empty or unknown package name is passed unchanged to the
        // runnable.
        mExecutorService.execute(new AppNameLookupRunnable(this, promise, packageName));
    }
}
