package com.meltelio.spaceship.datacontrol;

import com.facebook.react.bridge.bu;

final class ProtectionStatusTask implements Runnable {
  final DataControlAccessModule module;
  final bu callback;
  
  ProtectionStatusTask(final DataControlAccessModule dataControlAccessModule, final bu callback) {
      this.module = dataControlAccessModule;
      this.callback = callback;
  }
  
  @Override
  public final void run() {
      this.callback.a(this.module.mMeltelioNetworkSettings.getProtectionEnabledSetting().get().or(false));
  }
}
