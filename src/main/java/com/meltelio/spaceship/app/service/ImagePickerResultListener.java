/*
 * Waits for one activity result from an image picker and settles the caller's promise with it. On
 * success it asks the module to copy the picked image, records the copy's path in the module's
 * screenshots and resolves with that path. Cancellation and failures reject with a ScreenshotError
 * code.
 */
package com.meltelio.spaceship.app.service;

import android.content.Intent;

import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactContext;

final class ImagePickerResultListener extends BaseActivityEventListener {
    final FlytrapModule module;
    final ReactContext reactContext;
    final Promise promise;

    ImagePickerResultListener(FlytrapModule flytrapModule, ReactContext reactContext, Promise promise) {
        this.module = flytrapModule;
        this.reactContext = reactContext;
        this.promise = promise;
    }

    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The listener unregisters itself before checking the request code, so it handles at most
        // one result; results for other request codes are ignored.
        this.reactContext.removeActivityEventListener(this);
        if (requestCode == 9215) {
            switch (resultCode) {
                // Activity.RESULT_OK; a null Intent means no image URI came back.
                case -1:
                    if (data == null) {
                        this.promise.reject(ScreenshotError.GENERAL.getErrorString());
                        return;
                    }
                    String copiedPath = this.module.copyImageFromUri(data.getData());
                    // A null path from copyImageFromUri is taken as a failed copy to disk.
                    if (copiedPath == null) {
                        this.promise.reject(ScreenshotError.WRITE_TO_DISK_FAILED.getErrorString());
                        return;
                    }
                    this.module.screenshots.add(copiedPath);
                    this.promise.resolve((Object) copiedPath);
                    return;
                // Activity.RESULT_CANCELED, the user left the picker without choosing.
                case 0:
                    this.promise.reject(ScreenshotError.USER_CANCELLED.getErrorString());
                    return;
                default:
                    this.promise.reject(ScreenshotError.GENERAL.getErrorString());
                    return;
            }
        }
    }
}
