package com.meltelio.spaceship.event.action;

import android.view.View;
import android.view.WindowManager;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.iz;
import com.meltelio.spaceship.event.EventDescriptor;
import com.meltelio.spaceship.event.data.DataEventDescriptor;

import java.util.Map;

final class ExtendClickListener implements View.OnClickListener {
   final long bytesToLimit;
   final EventDescriptor event;
   final long extendBy;
   final View popup;
   final WindowManager windowManager;
   final NotifyAfterUsageEvent owner;

   ExtendClickListener(NotifyAfterUsageEvent owner, EventDescriptor event, long bytesToLimit, long extendBy, WindowManager windowManager, View popup) {
      this.owner = owner;
      this.event = event;
      this.bytesToLimit = bytesToLimit;
      this.extendBy = extendBy;
      this.windowManager = windowManager;
      this.popup = popup;
   }

   @Override
   public final void onClick(View view) {
      this.owner.eventStore.markHandled((DataEventDescriptor)this.event);
      Map<String, String> params = iz.a(this.event.getAdditionalParameters());
      long newLimit = NotifyAfterUsageEvent.computeExtendedLimit(this.bytesToLimit);
      params.put("bytesToLimitAfter", Long.toString(newLimit));
      this.owner.eventManager.updateParameters(this.event.getId(), params);
      this.owner.popupLogger.logActionWithParams(this.owner.getEventName(), "extend", ImmutableMap.of("extend_by", Long.valueOf(this.extendBy)));
      this.windowManager.removeView(this.popup);
   }
}
