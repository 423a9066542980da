package com.meltelio.spaceship.app.service;

import com.facebook.react.bridge.bu;

import java.io.File;

final class DeleteScreenshotRunnable implements Runnable {
    final String path;
    final bu promise;
    final FlytrapModule module;

    DeleteScreenshotRunnable(FlytrapModule flytrapModule, String path, bu promise) {
        this.module = flytrapModule;
        this.path = path;
        this.promise = promise;
    }

    @Override
    public final void run() {
        boolean deleted;
        this.module.mScreenshotPaths.remove(this.path);
        if (this.module.mScreenshotPaths.contains(this.path)) {
            deleted = true;
        } else {
            deleted = new File(this.path).delete();
        }
        this.promise.a(Boolean.valueOf(deleted));
    }
}
