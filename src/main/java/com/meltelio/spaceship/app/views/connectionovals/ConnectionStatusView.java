package com.meltelio.spaceship.app.views.connectionovals;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.facebook.R;
import com.meltelio.spaceship.app.views.ViewAnimations;

/** The words in the ovals' centre: the protection state that they show (0 on, 1 connecting, 2 off). */
public class ConnectionStatusView extends TextView {
    private static final int[] STATUS_TEXTS = {
        R.string.connection_status_on, R.string.connection_status_connecting, R.string.connection_status_off};

    public ConnectionStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Fades the old state's words out. */
    public Animator getTransitionAnimator(int fromState, int toState) {
        return ViewAnimations.createFadeOutAnimator(this);
    }

    /** Shows the state's words, fading them in. */
    public Animator getStateAnimator(int state) {
        if (state >= 0 && state < STATUS_TEXTS.length) {
            setText(STATUS_TEXTS[state]);
        } else {
            setText("");
        }
        return ViewAnimations.createFadeInAnimator(this, 300L);
    }
}
