/*
 * Process-wide static slot for the ReactInstanceManager. Storing a manager registers one shared
 * memory-pressure listener with it, and clearing removes that listener before destroying the
 * manager.
 */
package com.meltelio.spaceship.app;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.MemoryPressureListener;

import javax.annotation.Nullable;

public final class ReactInstanceHolder
{

    @Nullable
    static ReactInstanceManager reactInstanceManager = null;
    private static final MemoryPressureListener memoryListener = new ReactMemoryPressureHandler();

    @Nullable
    public static ReactInstanceManager getReactInstanceManager()
    {
        return reactInstanceManager;
    }

    /**
     * The manager must be non-null because it is dereferenced at once; a previously stored manager
     * is replaced without being destroyed or unregistered.
     */
    public static void setReactInstanceManager(ReactInstanceManager manager)
    {
        reactInstanceManager = manager;
        manager.getMemoryPressureRouter().addMemoryPressureListener(memoryListener);
    }

    public static void clearReactInstanceManager()
    {
        if(reactInstanceManager != null)
        {
            reactInstanceManager.getMemoryPressureRouter().removeMemoryPressureListener(memoryListener);
            reactInstanceManager.destroy();
            // Nulling the field turns repeated clears into no-ops.
            reactInstanceManager = null;
        }
    }
}
