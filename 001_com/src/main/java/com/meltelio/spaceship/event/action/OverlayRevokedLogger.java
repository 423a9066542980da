package com.meltelio.spaceship.event.action;

import com.facebook.analytics2.logger.AnalyticsLogger;
import com.facebook.analytics2.logger.EventBuilder;

final class OverlayRevokedLogger implements Runnable {
  final OverlayPermissionHandler owner;
  final AnalyticsLogger logger;

  OverlayRevokedLogger(OverlayPermissionHandler owner, AnalyticsLogger logger) {
    this.owner = owner;
    this.logger = logger;
  }

  @Override
  public final void run() {
    EventBuilder localLogEventHelper = this.logger.newEvent(OverlayPermissionHandler.overlayRevokedEvent);
    if (localLogEventHelper.shouldLog()) {
      localLogEventHelper.log();
    }
  }
}
