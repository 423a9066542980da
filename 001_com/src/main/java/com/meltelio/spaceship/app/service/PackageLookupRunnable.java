package com.meltelio.spaceship.app.service;

import com.facebook.react.bridge.bu;

final class PackageLookupRunnable implements Runnable {
    final String packageName;
    final bu promise;
    final PackageUtilsModule module;

    PackageLookupRunnable(PackageUtilsModule packageUtilsModule, bu promise, String packageName) {
        this.module = packageUtilsModule;
        this.promise = promise;
        this.packageName = packageName;
    }

    @Override
    public final void run() {
        this.promise.a((Object) this.module.mPackageUtils.lookupPackage(this.packageName));
    }
}
