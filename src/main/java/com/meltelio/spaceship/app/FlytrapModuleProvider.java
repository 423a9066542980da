/*
 * Builds a FlytrapModule and ties a RageShakeDetector for it to the app's activity lifecycle each
 * time get() is called.
 */
package com.meltelio.spaceship.app;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.meltelio.shake.RageShakeDetector;
import com.meltelio.spaceship.app.service.FlytrapModule;

import javax.inject.Provider;

final class FlytrapModuleProvider implements Provider<NativeModule> {
  final SpaceshipReactPackage registry;
  final ReactApplicationContext reactContext;

  FlytrapModuleProvider(
      final SpaceshipReactPackage registry,
      final ReactApplicationContext reactContext) {
    this.registry = registry;
    this.reactContext = reactContext;
  }

  @Override
  public NativeModule get() {
    return createModule();
  }

  private NativeModule createModule() {
    final FlytrapModule module = new FlytrapModule(
        this.reactContext);
    // The detector is given the module it reports to, so module and detector are created as a
    // pair.
    final RageShakeDetector rageShakeDetector = new RageShakeDetector(module);
    // Each call registers one more detector with the application, so calling get() twice leaves
    // two detectors registered.
    this.registry.activity.getApplication().registerActivityLifecycleCallbacks(rageShakeDetector);
    // Registering a lifecycle callback does not replay earlier events, so the detector is told
    // directly that the package's activity is resumed.
    rageShakeDetector.onActivityResumed(this.registry.activity);
    return module;
  }
}
