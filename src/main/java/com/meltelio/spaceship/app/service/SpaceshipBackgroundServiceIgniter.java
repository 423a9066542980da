/*
 * Supplies the intent the igniter base uses to start SpaceshipBackgroundService; @DoNotStrip keeps
 * the class during code shrinking.
 */
package com.meltelio.spaceship.app.service;

import android.content.Context;
import android.content.Intent;

import com.facebook.proguard.annotations.DoNotStrip;
import com.meltelio.base.BackgroundServiceIgniterBase;

@DoNotStrip
public class SpaceshipBackgroundServiceIgniter extends BackgroundServiceIgniterBase {
    public SpaceshipBackgroundServiceIgniter(Context context) {
        super(context);
    }

    @Override
    protected Intent createIntent() {
        // context is the field inherited from the base class and set by the super constructor
        // call.
        return new Intent(context, SpaceshipBackgroundService.class);
    }
}
