/*
 * Memory-pressure listener that tears down the held React instance manager when the reported level
 * equals 80 and the manager is still in its BEFORE_CREATE lifecycle state.
 */
package com.meltelio.spaceship.app;

import com.facebook.react.bridge.MemoryPressureListener;
import com.facebook.react.common.LifecycleState;

final class ReactMemoryPressureHandler
    implements MemoryPressureListener
{

    ReactMemoryPressureHandler()
    {
    }

    public final void handleMemoryPressure(int i)
    {
        // Any other level, a missing manager, or a manager past BEFORE_CREATE leaves everything
        // untouched.
        if(i == 80 && ReactInstanceHolder.getReactInstanceManager() != null && ReactInstanceHolder.getReactInstanceManager().getLifecycleState() == LifecycleState.BEFORE_CREATE)
        {
            ReactInstanceHolder.getReactInstanceManager().destroy();
            ReactInstanceHolder.clearReactInstanceManager();
        }
    }
}
