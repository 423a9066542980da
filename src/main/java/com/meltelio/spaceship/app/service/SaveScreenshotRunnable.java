/*
 * Captures the given activity as a bitmap, writes it as a PNG to the given path, tells JavaScript
 * through the "flytrap_screenshot_available" device event, and records the path in the module's
 * screenshots.
 */
package com.meltelio.spaceship.app.service;

import android.app.Activity;
import android.graphics.Bitmap;

import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.meltelio.shake.ScreenshotCapture;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

final class SaveScreenshotRunnable implements Runnable {
    final Activity activity;
    final String path;
    final FlytrapModule module;

    SaveScreenshotRunnable(FlytrapModule flytrapModule, String path, Activity activity) {
        this.module = flytrapModule;
        this.path = path;
        this.activity = activity;
    }

    @Override
    public final void run() {
        File imgFile = new File(this.path);
        FileOutputStream outstream = null;
        try {
            // A null bitmap skips the write, so no file is created, yet the event is still sent
            // and the path still recorded.
            Bitmap bitmap = ScreenshotCapture.captureActivity(this.activity);
            if (bitmap != null) {
                outstream = new FileOutputStream(imgFile);
                // PNG is lossless; the quality argument of 100 does not change its output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outstream);
                outstream.flush();
                outstream.close();
            }
        } catch (IOException e) {
            // Write failures are ignored; the path is still recorded below.
        } finally {
            if (outstream != null) {
                try {
                    outstream.close();
                } catch (IOException e) {
                }
            }
            // Emitted in the finally block, so listeners are notified whether or not the capture
            // and write succeeded.
            this.module.getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("flytrap_screenshot_available", null);
        }
        String imgPath = imgFile.getPath();
        this.module.screenshots.add(imgPath);
    }
}
