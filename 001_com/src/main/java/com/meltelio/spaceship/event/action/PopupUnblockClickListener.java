package com.meltelio.spaceship.event.action;

import android.view.View;
import android.view.WindowManager;

import com.meltelio.spaceship.event.SpaceshipEvent;
import com.meltelio.spaceship.event.data.DataEventDescriptor;

final class PopupUnblockClickListener implements View.OnClickListener {
  final MeteredDataBlockAction owner;
  final SpaceshipEvent event;
  final WindowManager windowManager;
  final View view;

  PopupUnblockClickListener(MeteredDataBlockAction owner, SpaceshipEvent event, WindowManager windowManager, View view) {
    this.owner = owner;
    this.event = event;
    this.windowManager = windowManager;
    this.view = view;
  }

  @Override
  public final void onClick(View view) {
    this.owner.overlayHandler.removeDescriptor((DataEventDescriptor) this.event);
    this.owner.descriptorStore.revertEvent(this.event.getId());
    this.owner.descriptorStore.setCooldown(this.event.getId(), false);
    this.owner.popupLogger.logButtonTap(this.owner.getActionType(), "unblock");
    this.windowManager.removeView(this.view);
  }
}
