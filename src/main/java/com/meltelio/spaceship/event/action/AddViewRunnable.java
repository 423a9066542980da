/*
 * Captures a window manager, a view and layout params so that the addView call can run later, on
 * whichever thread runs this Runnable.
 */
package com.meltelio.spaceship.event.action;

import android.view.View;
import android.view.WindowManager;

final class AddViewRunnable implements Runnable {
  final OverlayPermissionHandler owner;
  final WindowManager windowManager;
  final View view;
  final WindowManager.LayoutParams params;

  AddViewRunnable(OverlayPermissionHandler owner, WindowManager windowManager, View view, WindowManager.LayoutParams params) {
    this.owner = owner;
    this.windowManager = windowManager;
    this.view = view;
    this.params = params;
  }

  @Override
  public final void run() {
    // The params are those captured at construction, so changes made to them before run takes
    // effect still apply.
    this.windowManager.addView(this.view, this.params);
  }
}
