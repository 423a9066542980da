/*
 * A Runnable that resolves the promise with the app name that the module's packageUtils returns
 * for the package name; it has no rejection path.
 */
package com.meltelio.spaceship.app.service;

import com.facebook.react.bridge.Promise;

final class PackageLookupRunnable implements Runnable {
    final String packageName;
    final Promise promise;
    final PackageUtilsModule module;

    PackageLookupRunnable(PackageUtilsModule packageUtilsModule, Promise promise, String packageName) {
        this.module = packageUtilsModule;
        this.promise = promise;
        this.packageName = packageName;
    }

    @Override
    public final void run() {
        this.promise.resolve((Object) this.module.packageUtils.getAppNameFromPackageName(this.packageName));
    }
}
