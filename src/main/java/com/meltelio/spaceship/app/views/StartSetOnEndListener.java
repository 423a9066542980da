/*
 * Listener that starts the stored AnimatorSet when an animation ends; added to that same set, it
 * makes the set repeat after each run.
 */
package com.meltelio.spaceship.app.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;

final class StartSetOnEndListener extends AnimatorListenerAdapter {
  final AnimatorSet set;

  StartSetOnEndListener(AnimatorSet set) {
    this.set = set;
  }

  @Override
  public final void onAnimationEnd(Animator animation) {
    set.start();
  }
}
