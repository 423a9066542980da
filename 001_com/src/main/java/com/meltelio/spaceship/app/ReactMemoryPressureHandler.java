package com.meltelio.spaceship.app;

import com.meltelio.spaceship.app.MemoryPressureListener;
import com.facebook.react.common.LifecycleState;

final class ReactMemoryPressureHandler
    implements MemoryPressureListener
{

    ReactMemoryPressureHandler()
    {
    }

    public final void handleMemoryPressure(int i)
    {
        if(i == 80 && ReactInstanceHolder.getReactInstanceManager() != null && ReactInstanceHolder.getReactInstanceManager().l() == LifecycleState.BEFORE_CREATE)
        {
            ReactInstanceHolder.getReactInstanceManager().i();
            ReactInstanceHolder.clearReactInstanceManager();
        }
    }
}
