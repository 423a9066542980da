package com.meltelio.spaceship.app.service;

import android.content.Context;
import android.content.Intent;

import com.facebook.proguard.annotations.DoNotStrip;
import com.meltelio.igniter.ServiceIgniter;

@DoNotStrip
public class SpaceshipBackgroundServiceIgniter extends ServiceIgniter {
    public SpaceshipBackgroundServiceIgniter(Context context) {
        super(context);
    }

    @Override
    protected Intent getServiceIntent() {
        return new Intent(context, SpaceshipBackgroundService.class);
    }
}
