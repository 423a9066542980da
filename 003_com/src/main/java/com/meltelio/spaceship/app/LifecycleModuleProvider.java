/*
 * Creates the lifecycle native module on demand for SpaceshipReactPackage. It stores the module
 * back in the package so getLifecycleModule can return it, and passes along the package's intent
 * when one is present.
 */
package com.meltelio.spaceship.app;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.bv;

import javax.inject.Provider;

final class LifecycleModuleProvider implements Provider<NativeModule> {

  final bv reactContext;
  final SpaceshipReactPackage outer;

  LifecycleModuleProvider(final SpaceshipReactPackage outer, final bv reactContext) {
    this.outer = outer;
    this.reactContext = reactContext;
  }

  @Override
  public final NativeModule get() {
    return createLifecycleModule();
  }

  private NativeModule createLifecycleModule() {
    outer.lifecycleModule = new LifecycleModule(reactContext);
    if (outer.intent != null) {
      outer.lifecycleModule.setIntent(outer.intent);
    }

    return outer.lifecycleModule;
  }
}
