/*
 * Handles the unblock button. In order, it stops listening for the event's descriptor, reverts the
 * event's action, cools the event down, logs an "unblock" tap, and removes the popup.
 */
package com.meltelio.spaceship.event.action;

import android.view.View;
import android.view.WindowManager;

import com.meltelio.spaceship.event.ReadableEventDescriptor;
import com.meltelio.spaceship.event.data.DataEventDescriptor;

final class PopupUnblockClickListener implements View.OnClickListener {
  final MeteredDataBlockEventAction owner;
  final ReadableEventDescriptor event;
  final WindowManager windowManager;
  final View view;

  PopupUnblockClickListener(MeteredDataBlockEventAction owner, ReadableEventDescriptor event, WindowManager windowManager, View view) {
    this.owner = owner;
    this.event = event;
    this.windowManager = windowManager;
    this.view = view;
  }

  @Override
  public final void onClick(View view) {
    // The cast requires the event to be a DataEventDescriptor.
    this.owner.appInForegroundPopup.removeListenedDescriptor((DataEventDescriptor) this.event);
    // The revert happens before the cooldown, and both use the event's id.
    this.owner.eventManager.revertAction(this.event.getId());
    this.owner.eventManager.cooldownEvent(this.event.getId(), false);
    this.owner.analyticsHelper.logButtonTap(this.owner.getEventActionType(), "unblock");
    // The popup is removed last, so if any earlier call throws, the popup stays on screen.
    this.windowManager.removeView(this.view);
  }
}
