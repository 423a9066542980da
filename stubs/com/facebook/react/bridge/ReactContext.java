// Stand-in for React Native's ReactContext: a Context that holds the running instance (its native modules
// and the JavaScript modules that native code calls), the activity in front, and the listeners for the
// host's lifecycle and for activity results.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import com.facebook.react.common.LifecycleState;

import java.lang.ref.WeakReference;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.annotation.Nullable;

public class ReactContext extends ContextWrapper {
    private final Set<LifecycleEventListener> lifecycleEventListeners = new CopyOnWriteArraySet<>();
    private final Set<ActivityEventListener> activityEventListeners = new CopyOnWriteArraySet<>();

    @Nullable
    private CatalystInstance catalystInstance;
    @Nullable
    private WeakReference<Activity> currentActivity;
    private LifecycleState lifecycleState = LifecycleState.BEFORE_CREATE;

    public ReactContext(Context base) {
        super(base);
    }

    public void initializeWithInstance(CatalystInstance catalystInstance) {
        if (catalystInstance == null) {
            throw new IllegalArgumentException("CatalystInstance cannot be null.");
        }
        if (this.catalystInstance != null) {
            throw new IllegalStateException("ReactContext has been already initialized");
        }
        this.catalystInstance = catalystInstance;
    }

    public CatalystInstance getCatalystInstance() {
        if (catalystInstance == null) {
            throw new IllegalStateException("The React instance of this context is not set up yet");
        }
        return catalystInstance;
    }

    public boolean hasActiveCatalystInstance() {
        return catalystInstance != null && !catalystInstance.isDestroyed();
    }

    public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
        return getCatalystInstance().getJSModule(jsInterface);
    }

    public <T extends NativeModule> T getNativeModule(Class<T> nativeModuleInterface) {
        return getCatalystInstance().getNativeModule(nativeModuleInterface);
    }

    public LifecycleState getLifecycleState() {
        return lifecycleState;
    }

    @Nullable
    public Activity getCurrentActivity() {
        return currentActivity == null ? null : currentActivity.get();
    }

    public void addLifecycleEventListener(LifecycleEventListener listener) {
        lifecycleEventListeners.add(listener);
        // A listener that comes while the host is resumed hears that resume at once.
        if (hasActiveCatalystInstance() && lifecycleState == LifecycleState.RESUMED) {
            listener.onHostResume();
        }
    }

    public void addActivityEventListener(ActivityEventListener listener) {
        activityEventListeners.add(listener);
    }

    public void removeActivityEventListener(ActivityEventListener listener) {
        activityEventListeners.remove(listener);
    }

    public void onHostResume(@Nullable Activity activity) {
        lifecycleState = LifecycleState.RESUMED;
        currentActivity = new WeakReference<>(activity);
        for (LifecycleEventListener listener : lifecycleEventListeners) {
            listener.onHostResume();
        }
    }

    public void onHostPause() {
        lifecycleState = LifecycleState.BEFORE_RESUME;
        for (LifecycleEventListener listener : lifecycleEventListeners) {
            listener.onHostPause();
        }
    }

    public void onHostDestroy() {
        lifecycleState = LifecycleState.BEFORE_CREATE;
        for (LifecycleEventListener listener : lifecycleEventListeners) {
            listener.onHostDestroy();
        }
        currentActivity = null;
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, @Nullable Intent data) {
        for (ActivityEventListener listener : activityEventListeners) {
            listener.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void destroy() {
        lifecycleEventListeners.clear();
        activityEventListeners.clear();
        if (catalystInstance != null) {
            catalystInstance.destroy();
        }
    }
}
