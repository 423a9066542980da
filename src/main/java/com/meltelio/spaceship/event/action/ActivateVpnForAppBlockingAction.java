/*
 * An EventAction whose hooks all do nothing, with a zero timeout and a fixed name.
 */
package com.meltelio.spaceship.event.action;

import org.joda.time.Duration;

import java.util.Map;

public final class ActivateVpnForAppBlockingAction extends EventAction {
  @Override
  public final void inject() {
  }

  @Override
  public final void revertAction() {
  }

  @Override
  public final Duration getTimeOut() {
    // A zero timeout, where the other actions in this package return MAX_DURATION from
    // getDuration.
    return Duration.ZERO;
  }

  @Override
  public final void performAction(Map<String, String> paramMap) {
  }

  @Override
  public final String getName() {
    // The name is a literal, so renaming the class leaves it unchanged.
    return "ActivateVpnForAppBlockingAction";
  }
}
