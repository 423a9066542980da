package com.meltelio.spaceship.app.views;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.animation.Animator;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewAnimationsTest {
    @Test
    public void thePulseRepeatsUntilItIsCancelled() {
        Animator pulse = ViewAnimations.createPulseAlphaAnimator(new View(RuntimeEnvironment.getApplication()));
        pulse.start();
        pulse.end();
        assertTrue(pulse.isStarted());

        pulse.cancel();
        assertFalse(pulse.isStarted());
    }
}
