package com.meltelio.spaceship.app;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.bw;

import javax.inject.Provider;

final class LifecycleModuleProvider implements Provider<NativeModule> {
  final bw reactContext;
  final SpaceshipReactPackage outer;

  LifecycleModuleProvider(SpaceshipReactPackage workToPack,
                          bw reactContext) {
    this.outer = workToPack;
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
