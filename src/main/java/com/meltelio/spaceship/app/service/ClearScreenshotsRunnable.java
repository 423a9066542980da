/*
 * Deletes every file whose path is held in the module's screenshots collection, ignoring whether
 * each delete succeeds, then empties the collection.
 */
package com.meltelio.spaceship.app.service;

import java.io.File;

final class ClearScreenshotsRunnable implements Runnable {
    final FlytrapModule module;

    ClearScreenshotsRunnable(FlytrapModule flytrapModule) {
        this.module = flytrapModule;
    }

    @Override
    public final void run() {
        for (String path : this.module.screenshots) {
            new File(path).delete();
        }
        // The collection is emptied only after the loop, so it is never changed while being
        // iterated.
        this.module.screenshots.clear();
    }
}
