// Stand-in for React Native's MemoryPressureListener: hears the trim-memory level the system reports.
package com.facebook.react.bridge;

public interface MemoryPressureListener {
    void handleMemoryPressure(int level);
}
