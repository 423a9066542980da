/*
 * Exposes package lookups to React Native JavaScript as a bridge module named PackageUtils. The
 * constructor fills the PackageUtils and ExecutorService fields before any bridge call can arrive,
 * through Ultralight when it is enabled and otherwise through PackageUtilsModuleAutoProvider. Each
 * bridge method hands its arguments and Promise to a runnable on the executor and returns at once.
 */
package com.meltelio.spaceship.app.service;

import android.content.Context;

import com.facebook.inject.FbInjector;
import com.facebook.inject.InjectableComponent;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.ultralight.Inject;
import com.facebook.ultralight.UltralightConfig;
import com.meltelio.utils.PackageUtils;
import com.meltelio.utils.UtilsModule;

import java.util.concurrent.ExecutorService;

public class PackageUtilsModule extends ReactContextBaseJavaModule implements InjectableComponent {
    @Inject
    PackageUtils packageUtils;
    @Inject
    ExecutorService executorService;

    /**
     * Injection runs inside the constructor because every bridge method dereferences
     * executorService and would throw if called before it was set.
     */
    public PackageUtilsModule(ReactApplicationContext reactContext) {
        super(reactContext);
        injectMembers(reactContext, this);
    }

    /**
     * Ultralight assigns both fields from the context's FbInjector, while the fallback path fills
     * them through setDependencies.
     */
    private static void injectMembers(Context context, PackageUtilsModule packageUtilsModule) {
        if (UltralightConfig.enabled) {
            FbInjector injector = FbInjector.get(context);
            packageUtilsModule.packageUtils = UtilsModule.$ul_$xXXcom_meltelio_utils_PackageUtils$xXXACCESS_METHOD(injector);
            packageUtilsModule.executorService = UtilsModule.$ul_$xXXjava_util_concurrent_ExecutorService$xXXACCESS_METHOD(injector);
            // Returning here keeps the fallback provider from injecting the fields a second time.
            return;
        }
        new PackageUtilsModuleAutoProvider().inject(packageUtilsModule);
    }

    /**
     * Package-private so the auto-provider in this package can set both fields.
     */
    static void setDependencies(PackageUtilsModule packageUtilsModule, PackageUtils packageUtils, ExecutorService executorService) {
        packageUtilsModule.packageUtils = packageUtils;
        packageUtilsModule.executorService = executorService;
    }

    @Override
    public String getName() {
        // JavaScript reaches this module's methods under this name.
        return "PackageUtils";
    }

    @ReactMethod
    public void isPackageInstalled(String packageName, Promise result) {
        // The lookup runs on the executor, so the bridge thread is not blocked; the runnable
        // receives the Promise and returns nothing here.
        this.executorService.execute(new IsPackageInstalledRunnable(this, result, packageName));
    }

    @ReactMethod
    public void getAppNameFromPackageName(String packageName, Promise result) {
        this.executorService.execute(new PackageLookupRunnable(this, result, packageName));
    }

    @ReactMethod
    public void getPackageNameToAppNameMap(ReadableArray packageNames, Promise result) {
        // The whole ReadableArray is passed to one runnable, so all names are looked up in a
        // single executor task.
        this.executorService.execute(new AppNameMapRunnable(this, packageNames, result));
    }
}
