/*
 * Creates a BuildInfoModule on the stored React context each time get() runs, with no state beyond
 * the two final fields.
 */
package com.meltelio.spaceship.app;

import com.facebook.catalyst.modules.fbinfo.BuildInfoModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import javax.inject.Provider;

final class BuildInfoModuleProvider implements Provider<NativeModule> {
  final SpaceshipReactPackage registry;
  final ReactApplicationContext reactContext;

  BuildInfoModuleProvider(
      final SpaceshipReactPackage registry,
      final ReactApplicationContext reactContext) {
    this.registry = registry;
    this.reactContext = reactContext;
  }

  @Override
  public NativeModule get() {
    // Every call constructs a new module; repeated calls never share an instance.
    return createModule();
  }

  private NativeModule createModule() {
    return new BuildInfoModule(
        this.reactContext);
  }
}
