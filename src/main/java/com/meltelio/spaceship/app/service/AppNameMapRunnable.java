package com.meltelio.spaceship.app.service;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableArray;
import com.meltelio.reactutils.ReactUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * PackageUtilsModule.getPackageNameToAppNameMap: the app name of each of the given packages, by package name.
 */
final class AppNameMapRunnable implements Runnable {
    final PackageUtilsModule module;
    final ReadableArray packageNames;
    final Promise promise;

    AppNameMapRunnable(PackageUtilsModule packageUtilsModule, ReadableArray packageNames, Promise promise) {
        this.module = packageUtilsModule;
        this.packageNames = packageNames;
        this.promise = promise;
    }

    @Override
    public final void run() {
        Map<String, String> appNames = new HashMap<>();
        for (int i = 0; i < this.packageNames.size(); i++) {
            String packageName = this.packageNames.getString(i);
            appNames.put(packageName, this.module.packageUtils.getAppNameFromPackageName(packageName));
        }
        this.promise.resolve(ReactUtils.getReadableMapFromNativeStringMap(appNames));
    }
}
