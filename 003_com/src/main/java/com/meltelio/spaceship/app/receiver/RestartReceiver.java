/*
 * Supplies BaseRestartReceiver's createBackgroundServiceIgniter hook with a
 * SpaceshipBackgroundServiceIgniter.
 */
package com.meltelio.spaceship.app.receiver;

import android.content.Context;

import com.meltelio.igniter.ServiceIgniter;
import com.meltelio.receivers.BaseRestartReceiver;
import com.meltelio.spaceship.app.service.SpaceshipBackgroundServiceIgniter;

/**
 * Restarts the background service through its igniter.
 */
public class RestartReceiver extends BaseRestartReceiver {
    @Override
    protected final ServiceIgniter createBackgroundServiceIgniter(Context context) {
        // A new igniter is built from the given context on each call, and none is cached.
        return new SpaceshipBackgroundServiceIgniter(context);
    }
}
