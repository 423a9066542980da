/*
 * Provides the igniter for the spaceship background service to the shared igniter receiver base,
 * which decides when to use it.
 */
package com.meltelio.spaceship.app.receiver;

import android.content.Context;

import com.meltelio.base.BackgroundServiceIgniterBase;
import com.meltelio.receivers.IgniterReceiver;
import com.meltelio.spaceship.app.service.SpaceshipBackgroundServiceIgniter;

public class RestartReceiver extends IgniterReceiver {
    @Override
    protected final BackgroundServiceIgniterBase createIgniter(Context context) {
        return new SpaceshipBackgroundServiceIgniter(context);
    }
}
