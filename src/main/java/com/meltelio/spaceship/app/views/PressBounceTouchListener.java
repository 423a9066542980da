/*
 * Touch listener that shrinks a view to 0.9 scale and 0.85 alpha on press and restores both on
 * release over 250ms, firing performClick only after the release animation ends.
 */
package com.meltelio.spaceship.app.views;

import android.animation.AnimatorSet;
import android.view.MotionEvent;
import android.view.View;

final class PressBounceTouchListener implements View.OnTouchListener {
  @Override
  public final boolean onTouch(View view, MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        ViewAnimations.createScaleAndFadeAnimator(view, 0.9F, 0.85F, 250L).start();
        // Consuming the down event is what lets the matching up event arrive here.
        return true;
      case MotionEvent.ACTION_UP:
        AnimatorSet animator = ViewAnimations.createScaleAndFadeAnimator(view, 1.0F, 1.0F, 250L);
        ViewAnimations.runOnEnd(animator, new PerformClickRunnable(this, view)).start();
        return true;
      default:
        return false;
    }
  }
}
