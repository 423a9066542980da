/*
 * Runnable that calls performClick on its view, used to deliver a click once the press-release
 * animation ends.
 */
package com.meltelio.spaceship.app.views;

import android.view.View;

final class PerformClickRunnable implements Runnable {
  final PressBounceTouchListener owner;
  final View view;

  PerformClickRunnable(PressBounceTouchListener owner, View view) {
    this.owner = owner;
    this.view = view;
  }

  @Override
  public final void run() {
    view.performClick();
  }
}
