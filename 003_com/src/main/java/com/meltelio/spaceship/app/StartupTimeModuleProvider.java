/*
 * Provides StartupTimeModule instances to the React bridge: get() calls createModule, which wraps
 * the ReactApplicationContext stored at construction in a newly built module each time. No module
 * is shared between calls.
 */
package com.meltelio.spaceship.app;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.meltelio.spaceship.app.service.StartupTimeModule;

import javax.inject.Provider;

final class StartupTimeModuleProvider implements Provider<NativeModule> {

    final ReactApplicationContext reactContext;
    final SpaceshipReactPackage owner;

    StartupTimeModuleProvider(SpaceshipReactPackage SpaceshipReactPackage, ReactApplicationContext context) {
        this.owner = SpaceshipReactPackage;
        this.reactContext = context;
    }

    public final NativeModule get() {
        return createModule();
    }

    private NativeModule createModule() {
        return new StartupTimeModule(reactContext);

    }
}
