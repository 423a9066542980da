package com.meltelio.spaceship.app.service;

import com.facebook.react.bridge.Promise;

/**
 * PackageUtilsModule.isPackageInstalled: whether the package is installed with a launchable activity.
 */
final class IsPackageInstalledRunnable implements Runnable {
    final PackageUtilsModule module;
    final Promise promise;
    final String packageName;

    IsPackageInstalledRunnable(PackageUtilsModule packageUtilsModule, Promise promise, String packageName) {
        this.module = packageUtilsModule;
        this.promise = promise;
        this.packageName = packageName;
    }

    @Override
    public final void run() {
        this.promise.resolve(Boolean.valueOf(this.module.packageUtils.isPackageInstalled(this.packageName)));
    }
}
