/*
 * Removes one screenshot path from the module's collection and resolves the promise with a Boolean
 * saying whether the screenshot is gone.
 */
package com.meltelio.spaceship.app.service;

import com.facebook.react.bridge.Promise;

import java.io.File;

final class DeleteScreenshotRunnable implements Runnable {
    final String path;
    final Promise promise;
    final FlytrapModule module;

    DeleteScreenshotRunnable(FlytrapModule flytrapModule, String path, Promise promise) {
        this.module = flytrapModule;
        this.path = path;
        this.promise = promise;
    }

    @Override
    public final void run() {
        boolean deleted;
        this.module.screenshots.remove(this.path);
        // If the same path was recorded more than once, another entry still points at the file, so
        // the file is kept and the result is still true.
        if (this.module.screenshots.contains(this.path)) {
            deleted = true;
        } else {
            // The promise receives the result of File.delete, false when the file was missing or
            // could not be removed.
            deleted = new File(this.path).delete();
        }
        this.promise.resolve(Boolean.valueOf(deleted));
    }
}
