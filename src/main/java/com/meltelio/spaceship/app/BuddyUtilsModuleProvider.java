/*
 * Hands out a new BuddyUtilsModule bound to the stored React context whenever get() is called.
 */
package com.meltelio.spaceship.app;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.meltelio.reactutils.BuddyUtilsModule;

import javax.inject.Provider;

final class BuddyUtilsModuleProvider implements Provider<NativeModule> {
  final SpaceshipReactPackage registry;
  final ReactApplicationContext reactContext;

  BuddyUtilsModuleProvider(
      final SpaceshipReactPackage registry,
      final ReactApplicationContext reactContext) {
    this.registry = registry;
    this.reactContext = reactContext;
  }

  @Override
  public NativeModule get() {
    // No instance is cached; a second get() gives a second, separate module.
    return createModule();
  }

  private NativeModule createModule() {
    return new BuddyUtilsModule(
        this.reactContext);
  }
}
