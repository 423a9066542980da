/*
 * Returns a new PermissionsHelperModule from each get() call, bound to the ReactApplicationContext
 * passed into the constructor. The enclosing React package can therefore create this native module
 * only when the bridge asks for it.
 */
package com.meltelio.spaceship.app;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import javax.inject.Provider;

final class PermissionsHelperModuleProvider implements Provider<NativeModule> {

    final ReactApplicationContext reactContext;
    final SpaceshipReactPackage owner;

    PermissionsHelperModuleProvider(SpaceshipReactPackage SpaceshipReactPackage, ReactApplicationContext context) {
        this.owner = SpaceshipReactPackage;
        this.reactContext = context;
    }

    public final NativeModule get() {
        return createModule();
    }

    private NativeModule createModule() {
        return new PermissionsHelperModule(reactContext);

    }
}
