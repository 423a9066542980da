/*
 * Keeps one process-wide instance in a static field, together with one shared listener. set stores
 * the instance and passes the listener through c().a, so a null argument throws. clear acts only
 * if an instance is held: it passes the same listener through c().b, calls i(), and then forgets
 * the instance.
 */
package com.meltelio.spaceship.app;

import com.facebook.react.ap;
import com.facebook.react.bridge.bg;

import javax.annotation.Nullable;

public class SpaceshipReactInstanceHolder {

    @Nullable static ap reactInstance;
    private static final bg reactInstanceListener = new SpaceshipReactInstanceListener();

    @Nullable
    public static ap get() {
        return reactInstance;
    }

    public static void set(ap instance) {
        reactInstance = instance;
        reactInstance
                .c()
                .a(reactInstanceListener);
    }

    public static void clear() {
        if (reactInstance != null) {
            reactInstance
                    .c()
                    .b(reactInstanceListener);
            reactInstance.i();
            reactInstance = null;
        }
    }
}
