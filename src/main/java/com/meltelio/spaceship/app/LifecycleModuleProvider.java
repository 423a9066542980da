/*
 * Lazily creates the lifecycle native module for the React bridge and stores it on the owning
 * SpaceshipReactPackage, which later hands it out through getLifecycleModule.
 */
package com.meltelio.spaceship.app;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import javax.inject.Provider;

final class LifecycleModuleProvider implements Provider<NativeModule> {
  final ReactApplicationContext reactContext;
  final SpaceshipReactPackage outer;

  LifecycleModuleProvider(SpaceshipReactPackage workToPack,
                          ReactApplicationContext reactContext) {
    this.outer = workToPack;
    this.reactContext = reactContext;
  }

  @Override
  public final NativeModule get() {
    return createLifecycleModule();
  }

  private NativeModule createLifecycleModule() {
    // Each call overwrites the package's field with a new instance; before the first call that
    // field stays null.
    outer.lifecycleModule = new LifecycleModule(reactContext);
    if (outer.intent != null) {
      outer.lifecycleModule.setIntent(outer.intent);
    }
    return outer.lifecycleModule;
  }
}
