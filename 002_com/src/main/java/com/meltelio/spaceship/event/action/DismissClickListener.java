package com.meltelio.spaceship.event.action;

import android.view.View;
import android.view.WindowManager;

import com.meltelio.spaceship.event.EventDescriptor;
import com.meltelio.spaceship.event.data.DataEventDescriptor;

final class DismissClickListener implements View.OnClickListener {
   final EventDescriptor event;
   final View popup;
   final WindowManager windowManager;
   final NotifyAfterUsageEvent owner;

   DismissClickListener(NotifyAfterUsageEvent owner, EventDescriptor event, WindowManager windowManager, View popup) {
      this.owner = owner;
      this.event = event;
      this.windowManager = windowManager;
      this.popup = popup;
   }

   @Override
   public final void onClick(View view) {
      this.owner.eventStore.markHandled((DataEventDescriptor)this.event);
      this.owner.eventManager.setEventActive(this.event.getId(), false);
      this.owner.popupLogger.logAction(this.owner.getEventName(), "ok");
      this.windowManager.removeView(this.popup);
   }
}
