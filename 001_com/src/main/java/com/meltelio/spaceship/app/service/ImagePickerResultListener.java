package com.meltelio.spaceship.app.service;

import android.content.Intent;

import com.facebook.react.bridge.bu;
import com.facebook.react.bridge.by;
import com.facebook.react.bridge.e;

final class ImagePickerResultListener extends e {
    final FlytrapModule module;
    final by reactContext;
    final bu promise;

    ImagePickerResultListener(FlytrapModule flytrapModule, by reactContext, bu promise) {
        this.module = flytrapModule;
        this.reactContext = reactContext;
        this.promise = promise;
    }

    public final void a(int requestCode, int resultCode, Intent data) {
        this.reactContext.b(this);
        if (requestCode == 9215) {
            switch (resultCode) {
                case -1:
                    if (data == null) {
                        this.promise.a(ScreenshotError.GENERAL.getErrorString());
                        return;
                    }
                    String copiedPath = this.module.copyFileToScreenshotsDirectory(data.getData());
                    if (copiedPath == null) {
                        this.promise.a(ScreenshotError.WRITE_TO_DISK_FAILED.getErrorString());
                        return;
                    }
                    this.module.mScreenshotPaths.add(copiedPath);
                    this.promise.a((Object) copiedPath);
                    return;
                case 0:
                    this.promise.a(ScreenshotError.USER_CANCELLED.getErrorString());
                    return;
                default:
                    this.promise.a(ScreenshotError.GENERAL.getErrorString());
                    return;
            }
        }
    }
}
