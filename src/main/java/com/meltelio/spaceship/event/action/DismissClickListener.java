/*
 * Handles the OK tap on the app-usage popup. It stops the owner's foreground popup from listening
 * for this event, puts the event on cooldown, logs the tap and closes the popup.
 */
package com.meltelio.spaceship.event.action;

import android.view.View;
import android.view.WindowManager;

import com.meltelio.spaceship.event.ReadableEventDescriptor;
import com.meltelio.spaceship.event.data.DataEventDescriptor;

final class DismissClickListener implements View.OnClickListener {
   final ReadableEventDescriptor event;
   final View popup;
   final WindowManager windowManager;
   final NotifyAfterAppUsageEventAction owner;

   DismissClickListener(NotifyAfterAppUsageEventAction owner, ReadableEventDescriptor event, WindowManager windowManager, View popup) {
      this.owner = owner;
      this.event = event;
      this.windowManager = windowManager;
      this.popup = popup;
   }

   @Override
   public final void onClick(View view) {
      // The cast expects a DataEventDescriptor; any other descriptor type throws
      // ClassCastException here, before the cooldown or removal runs.
      this.owner.appInForegroundPopup.removeListenedDescriptor((DataEventDescriptor)this.event);
      this.owner.eventManager.cooldownEvent(this.event.getId(), false);
      this.owner.analyticsHelper.logButtonTap(this.owner.getEventActionType(), "ok");
      // Removal comes last, so if an earlier call throws, the popup view stays attached to the
      // window.
      this.windowManager.removeView(this.popup);
   }
}
