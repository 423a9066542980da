/*
 * Supplies the React bridge with an AnalyticsModule. Each get() call builds a fresh module from
 * the stored React context and the analyticsLogger field of the owning SpaceshipReactPackage, both
 * captured at construction, so nothing is cached between calls.
 */
package com.meltelio.spaceship.app;

import com.facebook.catalyst.modules.analytics.AnalyticsModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import javax.inject.Provider;

final class AnalyticsModuleProvider implements Provider<NativeModule> {

    final ReactApplicationContext reactContext;
    final SpaceshipReactPackage owner;

    AnalyticsModuleProvider(SpaceshipReactPackage spaceshipReactPackage, ReactApplicationContext context) {
        this.owner = spaceshipReactPackage;
        this.reactContext = context;
    }

    public final NativeModule get() {
        return createModule();
    }

    private NativeModule createModule() {
        return new AnalyticsModule(reactContext, owner.analyticsLogger);

    }
}
