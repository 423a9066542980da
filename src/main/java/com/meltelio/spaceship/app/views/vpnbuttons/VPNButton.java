package com.meltelio.spaceship.app.views.vpnbuttons;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.meltelio.spaceship.app.views.ViewAnimations;

/** The protect page's button: it goes out as the state changes and comes back in the new one. */
public class VPNButton extends Button {
    private static final int STATE_CONNECTING = 1;

    public VPNButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Fades the button out of the old state. */
    public Animator createTransitionAnimator(int oldState, int newState) {
        return ViewAnimations.createFadeOutAnimator(this);
    }

    /** Fades the button in for the new state; while connecting it stays out, and the running text shows. */
    public Animator createEnterAnimator(int state) {
        if (state == STATE_CONNECTING) {
            return ViewAnimations.createFadeOutAnimator(this);
        }
        return ViewAnimations.createFadeInAnimator(this, 300L);
    }
}
