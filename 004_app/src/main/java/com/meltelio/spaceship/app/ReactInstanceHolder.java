/*
 * Keeps one shared ag in a static field and ties MemoryPressureHandler to it. setInstance
 * registers the handler through c(), while clearInstance unregisters it, calls i() and drops the
 * reference.
 */
package com.meltelio.spaceship.app;

import com.facebook.react.ag;
import com.facebook.react.bridge.bm;

import javax.annotation.Nullable;

public final class ReactInstanceHolder {
    private static final bm memoryListener = new MemoryPressureHandler();
    @Nullable
    static ag instance;

    @Nullable
    public static ag getInstance() {
        return instance;
    }

    /**
     * The argument must be non-null, because c() is called on it at once.
     */
    public static void setInstance(ag instance) {
        ReactInstanceHolder.instance = instance;
        instance.c().a(memoryListener);
    }

    public static void clearInstance() {
        if (instance != null) {
            instance.c().b(memoryListener);
            instance.i();
            instance = null;
        }
    }
}
