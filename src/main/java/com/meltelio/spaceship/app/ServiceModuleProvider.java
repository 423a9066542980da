/*
 * Supplies the bridge with a BackgroundServiceModule built from reactContext.
 */
package com.meltelio.spaceship.app;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.bw;
import com.meltelio.spaceship.app.service.BackgroundServiceModule;

import javax.inject.Provider;

final class ServiceModuleProvider implements Provider<NativeModule> {
    final SpaceshipPackage holder;
    final bw reactContext;

    ServiceModuleProvider(SpaceshipPackage holder, bw reactContext) {
        this.holder = holder;
        this.reactContext = reactContext;
    }

    @Override
    public final NativeModule get() {
        return createModule();
    }

    private NativeModule createModule() {
        // A new instance is created on every get call rather than cached, so two calls yield two
        // separate modules.
        return new BackgroundServiceModule(this.reactContext);
    }
}
