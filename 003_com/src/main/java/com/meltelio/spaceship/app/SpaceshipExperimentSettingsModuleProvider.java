/*
 * Supplies the SpaceshipExperimentSettingsModule to the React package through the Provider
 * interface. get() delegates to createModule, which builds a new module bound to the captured
 * ReactApplicationContext every time it runs, with no caching between calls.
 */
package com.meltelio.spaceship.app;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.meltelio.spaceship.experiments.SpaceshipExperimentSettingsModule;

import javax.inject.Provider;

final class SpaceshipExperimentSettingsModuleProvider implements Provider<NativeModule> {

    final ReactApplicationContext reactContext;
    final SpaceshipReactPackage owner;

    SpaceshipExperimentSettingsModuleProvider(SpaceshipReactPackage spaceshipReactPackage, ReactApplicationContext context) {
        this.owner = spaceshipReactPackage;
        this.reactContext = context;
    }

    public final NativeModule get() {
        return createModule();
    }

    private NativeModule createModule() {
        return new SpaceshipExperimentSettingsModule(reactContext);
    }
}
