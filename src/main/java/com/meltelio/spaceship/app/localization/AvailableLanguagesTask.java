/*
 * Runnable that resolves a React promise with the module's available-languages map. It first
 * converts the map with ReactBridgeConverters.toWritableStringMap so the bridge can carry it to
 * JavaScript.
 */
package com.meltelio.spaceship.app.localization;

import com.facebook.react.bridge.Promise;
import com.meltelio.reactutils.ReactBridgeConverters;

final class AvailableLanguagesTask implements Runnable {
    final SpaceshipLocalesModule module;
    final Promise promise;

    AvailableLanguagesTask(SpaceshipLocalesModule module, Promise promise) {
        this.module = module;
        this.promise = promise;
    }

    @Override
    public final void run() {
        this.promise.resolve(ReactBridgeConverters.toWritableStringMap(this.module.getAvailableLanguagesMap()));
    }
}
