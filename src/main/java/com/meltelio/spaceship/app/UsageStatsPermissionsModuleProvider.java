/*
 * Supplies a new UsageStatsPermissionsModule, bound to the stored React context, on every call to
 * get().
 */
package com.meltelio.spaceship.app;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.meltelio.spaceship.app.service.UsageStatsPermissionsModule;

import javax.inject.Provider;

final class UsageStatsPermissionsModuleProvider implements Provider<NativeModule> {
  final SpaceshipReactPackage registry;
  final ReactApplicationContext reactContext;

  UsageStatsPermissionsModuleProvider(
      final SpaceshipReactPackage registry,
      final ReactApplicationContext reactContext) {
    this.registry = registry;
    this.reactContext = reactContext;
  }

  @Override
  public NativeModule get() {
    // Each call builds a separate module; the provider keeps nothing between calls.
    return createModule();
  }

  private NativeModule createModule() {
    return new UsageStatsPermissionsModule(
        this.reactContext);
  }
}
