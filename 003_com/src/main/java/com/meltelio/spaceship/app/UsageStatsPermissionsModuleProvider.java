/*
 * Supplies UsageStatsPermissionsModule to the React package through Provider<NativeModule>.
 * Construction stores the owning package and context, and every get() call builds a separate
 * module bound to that stored ReactApplicationContext.
 */
package com.meltelio.spaceship.app;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.meltelio.spaceship.app.service.UsageStatsPermissionsModule;

import javax.inject.Provider;

final class UsageStatsPermissionsModuleProvider implements Provider<NativeModule> {

    final ReactApplicationContext reactContext;
    final SpaceshipReactPackage owner;

    UsageStatsPermissionsModuleProvider(SpaceshipReactPackage SpaceshipReactPackage, ReactApplicationContext context) {
        this.owner = SpaceshipReactPackage;
        this.reactContext = context;
    }

    public final NativeModule get() {
        return createModule();
    }

    private NativeModule createModule() {
        return new UsageStatsPermissionsModule(reactContext);

    }
}
