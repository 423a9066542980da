/*
 * Runnable that resolves the promise with the stored protection flag, falling back to false when
 * the setting holds no value.
 */
package com.meltelio.spaceship.datacontrol;

import com.facebook.react.bridge.Promise;

final class ProtectionStatusTask implements Runnable {
  final DataControlAccessModule module;
  final Promise callback;
  
  ProtectionStatusTask(final DataControlAccessModule dataControlAccessModule, final Promise callback) {
      this.module = dataControlAccessModule;
      this.callback = callback;
  }
  
  @Override
  public final void run() {
      this.callback.resolve(this.module.networkSettings.protectionEnabled().get().or(false));
  }
}
