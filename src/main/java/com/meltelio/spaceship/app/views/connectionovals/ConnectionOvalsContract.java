package com.meltelio.spaceship.app.views.connectionovals;

import android.animation.Animator;

/** The connection ovals as the protect page drives them: an animator into each state and between two. */
public interface ConnectionOvalsContract {
    void setPresenter(ConnectionOvalsPresenter presenter);

    Animator getEnterOnTabSelectAnimator();

    Animator getTransitionAnimator(int fromState, int toState);

    Animator getStateAnimator(int state);
}
