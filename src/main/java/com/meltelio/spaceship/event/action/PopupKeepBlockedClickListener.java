/*
 * Handles the keep-blocked button: it logs a "keep_it_blocked" tap under the owner's action type
 * and removes the popup, leaving the block in place.
 */
package com.meltelio.spaceship.event.action;

import android.view.View;
import android.view.WindowManager;

final class PopupKeepBlockedClickListener implements View.OnClickListener {
  final MeteredDataBlockEventAction owner;
  final WindowManager windowManager;
  final View view;

  PopupKeepBlockedClickListener(MeteredDataBlockEventAction owner, WindowManager windowManager, View view) {
    this.owner = owner;
    this.windowManager = windowManager;
    this.view = view;
  }

  @Override
  public final void onClick(View view) {
    this.owner.analyticsHelper.logButtonTap(this.owner.getEventActionType(), "keep_it_blocked");
    // Removes the captured popup view, not the clicked button that is passed in as the parameter.
    this.windowManager.removeView(this.view);
  }
}
