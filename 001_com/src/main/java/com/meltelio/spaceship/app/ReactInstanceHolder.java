package com.meltelio.spaceship.app;

import com.facebook.react.ReactInstanceManager;
import com.meltelio.spaceship.app.MemoryPressureListener;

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

    public static void setReactInstanceManager(ReactInstanceManager manager)
    {
        reactInstanceManager = manager;
        manager.c().a(memoryListener);
    }

    public static void clearReactInstanceManager()
    {
        if(reactInstanceManager != null)
        {
            reactInstanceManager.c().b(memoryListener);
            reactInstanceManager.i();
            reactInstanceManager = null;
        }
    }
}
