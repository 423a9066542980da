/*
 * Listener that runs its Runnable when the animation ends; Android also reports an end after
 * cancel, so a cancelled animation triggers it too.
 */
package com.meltelio.spaceship.app.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class RunOnEndListener extends AnimatorListenerAdapter {
  final Runnable runnable;

  RunOnEndListener(Runnable runnable) {
    this.runnable = runnable;
  }

  @Override
  public final void onAnimationEnd(Animator animation) {
    runnable.run();
  }
}
