/*
 * Returns a new MeltelioAnalyticsModule on the stored React context every time get() is called.
 */
package com.meltelio.spaceship.app;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.meltelio.spaceship.app.service.MeltelioAnalyticsModule;

import javax.inject.Provider;

final class MeltelioAnalyticsModuleProvider implements Provider<NativeModule> {
  final SpaceshipReactPackage registry;
  final ReactApplicationContext reactContext;

  MeltelioAnalyticsModuleProvider(
      final SpaceshipReactPackage registry,
      final ReactApplicationContext reactContext) {
    this.registry = registry;
    this.reactContext = reactContext;
  }

  @Override
  public NativeModule get() {
    // Each call builds a fresh module; repeated calls never return the same object.
    return createModule();
  }

  private NativeModule createModule() {
    return new MeltelioAnalyticsModule(
        this.reactContext);
  }
}
