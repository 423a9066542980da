/*
 * Handles the extend tap on the app-usage popup. It stops the owner's foreground popup from
 * listening for this event and sends the event back to the event manager with a raised byte limit
 * in a copy of its parameters. It then logs the tap with the extension amount and removes the
 * popup view.
 */
package com.meltelio.spaceship.event.action;

import android.view.View;
import android.view.WindowManager;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
import com.meltelio.spaceship.event.ReadableEventDescriptor;
import com.meltelio.spaceship.event.data.DataEventDescriptor;

import java.util.Map;

final class ExtendClickListener implements View.OnClickListener {
   final long bytesToLimit;
   final ReadableEventDescriptor event;
   final long extendBy;
   final View popup;
   final WindowManager windowManager;
   final NotifyAfterAppUsageEventAction owner;

   ExtendClickListener(NotifyAfterAppUsageEventAction owner, ReadableEventDescriptor event, long bytesToLimit, long extendBy, WindowManager windowManager, View popup) {
      this.owner = owner;
      this.event = event;
      this.bytesToLimit = bytesToLimit;
      this.extendBy = extendBy;
      this.windowManager = windowManager;
      this.popup = popup;
   }

   @Override
   public final void onClick(View view) {
      this.owner.appInForegroundPopup.removeListenedDescriptor((DataEventDescriptor)this.event);
      // Copies the event's parameters into a new mutable map, so adding the key below leaves the
      // event's own map unchanged.
      Map<String, String> params = Maps.newHashMap(this.event.getAdditionalParameters());
      // The new limit is computed from bytesToLimit by the owner's addHalf; extendBy is only used
      // in the analytics log.
      long newLimit = NotifyAfterAppUsageEventAction.addHalf(this.bytesToLimit);
      // Stored as a decimal string because the parameter map holds only strings.
      params.put("bytesToLimitAfter", Long.toString(newLimit));
      this.owner.eventManager.handleEvent(this.event.getId(), params);
      this.owner.analyticsHelper.logButtonTapWithExtras(this.owner.getEventActionType(), "extend", ImmutableMap.of("extend_by", Long.valueOf(this.extendBy)));
      this.windowManager.removeView(this.popup);
   }
}
