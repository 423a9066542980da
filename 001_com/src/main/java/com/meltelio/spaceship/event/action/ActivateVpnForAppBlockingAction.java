package com.meltelio.spaceship.event.action;

import org.a.a.m;

import java.util.Map;

public final class ActivateVpnForAppBlockingAction extends EventAction {
  @Override
  public final void start() {
  }

  @Override
  public final void stop() {
  }

  @Override
  public final m getDuration() {
    return m.a;
  }

  @Override
  public final void apply(Map<String, String> paramMap) {
  }
}
