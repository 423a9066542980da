// Stand-in for React Native's MemoryPressureRouter: passes the trim-memory levels the system reports to the
// application on to its listeners.
package com.facebook.react;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;

import com.facebook.react.bridge.MemoryPressureListener;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class MemoryPressureRouter implements ComponentCallbacks2 {
    private final Set<MemoryPressureListener> listeners = new CopyOnWriteArraySet<>();

    MemoryPressureRouter(Context context) {
        context.getApplicationContext().registerComponentCallbacks(this);
    }

    void destroy(Context context) {
        context.getApplicationContext().unregisterComponentCallbacks(this);
    }

    public void addMemoryPressureListener(MemoryPressureListener listener) {
        listeners.add(listener);
    }

    public void removeMemoryPressureListener(MemoryPressureListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onTrimMemory(int level) {
        for (MemoryPressureListener listener : listeners) {
            listener.handleMemoryPressure(level);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onLowMemory() {
    }
}
