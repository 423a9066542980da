/*
 * Implements Provider<NativeModule> for BuddyUtilsModule: get() delegates to createModule, which
 * builds a new module around the stored React context. Two get() calls therefore yield two
 * distinct module instances.
 */
package com.meltelio.spaceship.app;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.meltelio.reactutils.BuddyUtilsModule;

import javax.inject.Provider;

final class BuddyUtilsModuleProvider implements Provider<NativeModule> {

    final ReactApplicationContext reactContext;
    final SpaceshipReactPackage owner;

    BuddyUtilsModuleProvider(SpaceshipReactPackage spaceshipReactPackage, ReactApplicationContext context) {
        this.owner = spaceshipReactPackage;
        this.reactContext = context;
    }

    public final NativeModule get() {
        return createModule();
    }

    private NativeModule createModule() {
        return new BuddyUtilsModule(reactContext);

    }
}
