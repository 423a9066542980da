/*
 * Supplies a new InternalSettingsModule, bound to the stored React context, on each call to get().
 */
package com.meltelio.spaceship.app;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.meltelio.spaceship.app.internalsettings.InternalSettingsModule;

import javax.inject.Provider;

final class InternalSettingsModuleProvider implements Provider<NativeModule> {
  final SpaceshipReactPackage registry;
  final ReactApplicationContext reactContext;

  InternalSettingsModuleProvider(
      final SpaceshipReactPackage registry,
      final ReactApplicationContext reactContext) {
    this.registry = registry;
    this.reactContext = reactContext;
  }

  @Override
  public NativeModule get() {
    // Nothing is cached here; each request produces its own InternalSettingsModule.
    return createModule();
  }

  private NativeModule createModule() {
    return new InternalSettingsModule(
        this.reactContext);
  }
}
