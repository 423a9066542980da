/*
 * Supplies a BuildInfoModule to the React package on demand. The package and context are stored at
 * construction, and each get() call builds a new BuildInfoModule bound to that context rather than
 * returning a shared instance.
 */
package com.meltelio.spaceship.app;

import com.facebook.catalyst.modules.fbinfo.BuildInfoModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import javax.inject.Provider;

final class BuildInfoModuleProvider implements Provider<NativeModule> {

    final ReactApplicationContext reactContext;
    final SpaceshipReactPackage owner;

    BuildInfoModuleProvider(SpaceshipReactPackage spaceshipReactPackage, ReactApplicationContext context) {
        this.owner = spaceshipReactPackage;
        this.reactContext = context;
    }

    public final NativeModule get() {
        return createModule();
    }

    private NativeModule createModule() {
        return new BuildInfoModule(reactContext);
    }
}
