// Stand-in for React Native's LifecycleEventListener: hears the host activity resume, pause and go away.
package com.facebook.react.bridge;

public interface LifecycleEventListener {
    void onHostResume();

    void onHostPause();

    void onHostDestroy();
}
