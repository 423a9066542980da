/*
 * A Runnable that, when run, logs the overlay-revoked analytics event through the captured logger,
 * but only if that event is sampled.
 */
package com.meltelio.spaceship.event.action;

import com.facebook.analytics2.logger.Analytics2Logger;
import com.facebook.analytics2.logger.EventBuilder;

final class OverlayRevokedLogger implements Runnable {
  final OverlayPermissionHandler owner;
  final Analytics2Logger logger;

  OverlayRevokedLogger(OverlayPermissionHandler owner, Analytics2Logger logger) {
    this.owner = owner;
    this.logger = logger;
  }

  @Override
  public final void run() {
    EventBuilder localLogEventHelper = this.logger.newEvent(OverlayPermissionHandler.overlayRevokedEvent);
    // An unsampled event is dropped without being logged.
    if (localLogEventHelper.isSampled()) {
      localLogEventHelper.log();
    }
  }
}
