/*
 * Supplies InternalSettingsModule instances on demand: get() forwards to createModule, which binds
 * a new module to the ReactApplicationContext received at construction. The React package can thus
 * register the module without building it up front.
 */
package com.meltelio.spaceship.app;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.meltelio.spaceship.app.internalsettings.InternalSettingsModule;

import javax.inject.Provider;

final class InternalSettingsModuleProvider implements Provider<NativeModule> {

    final ReactApplicationContext reactContext;
    final SpaceshipReactPackage owner;

    InternalSettingsModuleProvider(SpaceshipReactPackage spaceshipReactPackage, ReactApplicationContext context) {
        this.owner = spaceshipReactPackage;
        this.reactContext = context;
    }

    public final NativeModule get() {
        return createModule();
    }

    private NativeModule createModule() {
        return new InternalSettingsModule(reactContext);

    }
}
