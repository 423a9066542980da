/*
 * Supplies a native module on demand: each get call builds a new AnalyticsModule from the stored
 * reactContext and the analyticsLogger read from the holder at that moment, not when this provider
 * was constructed.
 */
package com.meltelio.spaceship.app;

import com.facebook.catalyst.modules.analytics.AnalyticsModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.bw;

import javax.inject.Provider;

final class AnalyticsModuleProvider implements Provider<NativeModule> {
    final SpaceshipPackage holder;
    final bw reactContext;

    AnalyticsModuleProvider(SpaceshipPackage holder, bw reactContext) {
        this.holder = holder;
        this.reactContext = reactContext;
    }

    @Override
    public final NativeModule get() {
        return createModule();
    }

    private NativeModule createModule() {
        return new AnalyticsModule(this.reactContext, this.holder.analyticsLogger);
    }
}
