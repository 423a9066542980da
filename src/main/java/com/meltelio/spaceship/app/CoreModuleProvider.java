/*
 * Builds a LifecycleModule for the bridge and records it on the holder as viewerContext, so the
 * holder keeps a reference to the live module.
 */
package com.meltelio.spaceship.app;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.bw;

import javax.inject.Provider;

final class CoreModuleProvider implements Provider<NativeModule> {
    final SpaceshipPackage holder;
    final bw reactContext;

    CoreModuleProvider(SpaceshipPackage holder, bw reactContext) {
        this.holder = holder;
        this.reactContext = reactContext;
    }

    @Override
    public final NativeModule get() {
        return createModule();
    }

    private NativeModule createModule() {
        // Each get call replaces holder.viewerContext; a launch intent already on the holder is
        // passed on, and a null one is skipped.
        this.holder.viewerContext = new LifecycleModule(this.reactContext);
        if (this.holder.launchIntent != null) {
            this.holder.viewerContext.setIntent(this.holder.launchIntent);
        }
        return this.holder.viewerContext;
    }
}
