/*
 * Provides a new DataControlAccessModule, built only from the stored React context, on every call
 * to get().
 */
package com.meltelio.spaceship.app;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.meltelio.spaceship.datacontrol.DataControlAccessModule;

import javax.inject.Provider;

final class DataControlAccessModuleProvider implements Provider<NativeModule> {
  final SpaceshipReactPackage registry;
  final ReactApplicationContext reactContext;

  DataControlAccessModuleProvider(
      final SpaceshipReactPackage registry,
      final ReactApplicationContext reactContext) {
    this.registry = registry;
    this.reactContext = reactContext;
  }

  @Override
  public NativeModule get() {
    // The result is never cached, so each call yields a distinct module object.
    return createModule();
  }

  private NativeModule createModule() {
    return new DataControlAccessModule(
        this.reactContext);
  }
}
