package com.meltelio.spaceship.app.receiver;

import android.content.Context;

import com.meltelio.igniter.ServiceIgniter;
import com.meltelio.receivers.IgniterReceiver;
import com.meltelio.spaceship.app.service.SpaceshipBackgroundServiceIgniter;

public class RestartReceiver extends IgniterReceiver {
    @Override
    protected final ServiceIgniter createIgniter(Context context) {
        return new SpaceshipBackgroundServiceIgniter(context);
    }
}
