/*
 * Implements Provider<NativeModule> for ProtectedSessionsModule: createModule builds a fresh
 * module over the stored ReactApplicationContext each time get() is called. Identity is not kept
 * across calls, so callers should hold on to the instance they receive.
 */
package com.meltelio.spaceship.app;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.meltelio.spaceship.app.protection.ProtectedSessionsModule;

import javax.inject.Provider;

final class ProtectedSessionsModuleProvider implements Provider<NativeModule> {

    final ReactApplicationContext reactContext;
    final SpaceshipReactPackage owner;

    ProtectedSessionsModuleProvider(SpaceshipReactPackage SpaceshipReactPackage, ReactApplicationContext context) {
        this.owner = SpaceshipReactPackage;
        this.reactContext = context;
    }

    public final NativeModule get() {
        return createModule();
    }

    private NativeModule createModule() {
        return new ProtectedSessionsModule(reactContext);

    }
}
