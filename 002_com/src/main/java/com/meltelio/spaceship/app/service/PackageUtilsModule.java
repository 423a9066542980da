package com.meltelio.spaceship.app.service;

import android.content.Context;

import com.facebook.inject.ContextInjector;
import com.facebook.inject.InjectableComponent;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.bo;
import com.facebook.react.bridge.bq;
import com.facebook.react.bridge.bv;
import com.facebook.react.bridge.by;
import com.facebook.ultralight.Inject;
import com.facebook.ultralight.UltralightConfig;
import com.meltelio.utils.PackageUtils;
import com.meltelio.utils.UtilsModule;

import java.util.concurrent.ExecutorService;

public class PackageUtilsModule extends bv implements InjectableComponent {
    @Inject
    PackageUtils packageUtils;
    @Inject
    ExecutorService executorService;

    public PackageUtilsModule(bq reactContext) {
        super(reactContext);
        injectMembers(reactContext, this);
    }

    private static void injectMembers(Context context, PackageUtilsModule packageUtilsModule) {
        if (UltralightConfig.enabled) {
            ContextInjector injector = ContextInjector.get(context);
            packageUtilsModule.packageUtils = UtilsModule.$ul_$xXXcom_meltelio_utils_PackageUtils$xXXACCESS_METHOD(injector);
            packageUtilsModule.executorService = UtilsModule.$ul_$xXXjava_util_concurrent_ExecutorService$xXXACCESS_METHOD(injector);
            return;
        }
        ContextInjector.injectMembers(PackageUtilsModule.class, packageUtilsModule, context);
    }

    static void setDependencies(PackageUtilsModule packageUtilsModule, PackageUtils packageUtils, ExecutorService executorService) {
        packageUtilsModule.packageUtils = packageUtils;
        packageUtilsModule.executorService = executorService;
    }

    @Override
    public String getName() {
        return "PackageUtils";
    }

    @ReactMethod
    public void isPackageInstalled(String packageName, bo result) {
        this.executorService.execute(new IsPackageInstalledRunnable(this, result, packageName));
    }

    @ReactMethod
    public void getAppNameFromPackageName(String packageName, bo result) {
        this.executorService.execute(new AppNameRunnable(this, result, packageName));
    }

    @ReactMethod
    public void getPackageNameToAppNameMap(by packageNames, bo result) {
        this.executorService.execute(new AppNameMapRunnable(this, packageNames, result));
    }
}
