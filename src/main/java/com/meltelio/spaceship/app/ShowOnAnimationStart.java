/*
 * Makes the activity's tab layout visible when the slide-in animation starts.
 */
package com.meltelio.spaceship.app;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class ShowOnAnimationStart extends AnimatorListenerAdapter {
    final SlideInRunnable slider;

  ShowOnAnimationStart(SlideInRunnable $r1) {
    super();
    this.slider = $r1;
  }

  @Override
  public final void onAnimationStart(Animator animation) {
        // The layout is reached through the runnable's activity, so the tabs appear at the
        // animation's start offset and slide into place.
        this.slider.activity.tabLayout.setVisibility(View.VISIBLE);
    }
}
