package com.meltelio.spaceship.app.service;

import java.io.File;

final class ClearScreenshotsRunnable implements Runnable {
    final FlytrapModule module;

    ClearScreenshotsRunnable(FlytrapModule flytrapModule) {
        this.module = flytrapModule;
    }

    @Override
    public final void run() {
        for (String path : this.module.mScreenshotPaths) {
            new File(path).delete();
        }
        this.module.mScreenshotPaths.clear();
    }
}
