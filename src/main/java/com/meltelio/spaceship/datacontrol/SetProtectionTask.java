/*
 * Runnable that stores the requested protection flag and then posts ProtectionEnabledEvent.Event
 * on the bus only when the new value is true; turning protection off posts nothing.
 */
package com.meltelio.spaceship.datacontrol;

final class SetProtectionTask implements Runnable {
  final DataControlAccessModule module;
  final Boolean protectionEnabled;
  
  SetProtectionTask(final DataControlAccessModule dataControlAccessModule, final Boolean protectionEnabled) {
    this.module = dataControlAccessModule;
    this.protectionEnabled = protectionEnabled;
  }
  
  @Override
  public final void run() {
    this.module.networkSettings.protectionEnabled().set(this.protectionEnabled);
    if (this.protectionEnabled)
      module.eventBus.post(DataControlAccessModule.ProtectionEnabledEvent.Event);
  }
}
