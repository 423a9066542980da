/*
 * Builds a new AppMetadataModule for the stored React context each time get() is called.
 */
package com.meltelio.spaceship.app;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import javax.inject.Provider;

final class AppMetadataModuleProvider implements Provider<NativeModule> {
  final SpaceshipReactPackage registry;
  final ReactApplicationContext reactContext;

  AppMetadataModuleProvider(
      final SpaceshipReactPackage registry,
      final ReactApplicationContext reactContext) {
    this.registry = registry;
    this.reactContext = reactContext;
  }

  @Override
  public NativeModule get() {
    // Each call returns a fresh instance, so callers that need one shared module must keep the
    // first result.
    return createModule();
  }

  private NativeModule createModule() {
    return new AppMetadataModule(
        this.reactContext);
  }
}
