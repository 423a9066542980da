/*
 * Starts the stored AnimatorSet once the animation this listens to ends, unless that run was
 * cancelled.
 */
package com.meltelio.spaceship.app.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;

final class StartSetOnEndListener extends AnimatorListenerAdapter {
  final AnimatorSet set;
  private boolean cancelled;

  StartSetOnEndListener(AnimatorSet set) {
    this.set = set;
  }

  @Override
  public final void onAnimationStart(Animator animation) {
    // Reset on each start so a cancel from an earlier run does not block this one.
    cancelled = false;
  }

  @Override
  public final void onAnimationCancel(Animator animation) {
    cancelled = true;
  }

  @Override
  public final void onAnimationEnd(Animator animation) {
    // Android calls onAnimationEnd after onAnimationCancel too, so this flag keeps a cancelled run
    // from starting the set.
    if (!cancelled) {
      set.start();
    }
  }
}
