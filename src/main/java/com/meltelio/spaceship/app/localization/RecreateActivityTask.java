/*
 * Runnable that first marks the activity's intent as ignored and only then calls recreate, so the
 * mark is already set when the activity is rebuilt.
 */
package com.meltelio.spaceship.app.localization;

import com.meltelio.spaceship.app.SpaceshipReactActivity;

final class RecreateActivityTask implements Runnable {
    final SpaceshipLocalesModule module;
    final SpaceshipReactActivity activity;

    RecreateActivityTask(SpaceshipLocalesModule module, SpaceshipReactActivity activity) {
        this.module = module;
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.markIntentIgnored();
        this.activity.recreate();
    }
}
