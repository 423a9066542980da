// Stand-in for React Native's ReactInstanceManagerBuilder: gathers what a ReactInstanceManager is made with.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;

import com.facebook.react.bridge.JSBundleLoader;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

public class ReactInstanceManagerBuilder {
    private final List<ReactPackage> packages = new ArrayList<>();
    @Nullable
    private Application application;
    @Nullable
    private Activity currentActivity;
    @Nullable
    private DefaultHardwareBackBtnHandler defaultHardwareBackBtnHandler;
    @Nullable
    private String jsMainModulePath;
    @Nullable
    private JSBundleLoader jsBundleLoader;
    @Nullable
    private LifecycleState initialLifecycleState;

    ReactInstanceManagerBuilder() {
    }

    public ReactInstanceManagerBuilder setApplication(Application application) {
        this.application = application;
        return this;
    }

    public ReactInstanceManagerBuilder setCurrentActivity(Activity activity) {
        this.currentActivity = activity;
        return this;
    }

    public ReactInstanceManagerBuilder setDefaultHardwareBackBtnHandler(DefaultHardwareBackBtnHandler handler) {
        this.defaultHardwareBackBtnHandler = handler;
        return this;
    }

    public ReactInstanceManagerBuilder setJSMainModulePath(String jsMainModulePath) {
        this.jsMainModulePath = jsMainModulePath;
        return this;
    }

    public ReactInstanceManagerBuilder addPackage(ReactPackage reactPackage) {
        packages.add(reactPackage);
        return this;
    }

    /** The stand-in has no developer support (packager, dev menu); the flag is accepted and has no effect. */
    public ReactInstanceManagerBuilder setUseDeveloperSupport(boolean useDeveloperSupport) {
        return this;
    }

    public ReactInstanceManagerBuilder setInitialLifecycleState(LifecycleState initialLifecycleState) {
        this.initialLifecycleState = initialLifecycleState;
        return this;
    }

    public ReactInstanceManagerBuilder setJSBundleLoader(JSBundleLoader jsBundleLoader) {
        this.jsBundleLoader = jsBundleLoader;
        return this;
    }

    public ReactInstanceManager build() {
        if (application == null) {
            throw new IllegalStateException("Application property has not been set with this builder");
        }
        if (initialLifecycleState == null) {
            throw new IllegalStateException("Initial lifecycle state was not set");
        }
        if (jsBundleLoader == null && jsMainModulePath == null) {
            throw new IllegalStateException("Either MainModulePath or JS Bundle File needs to be provided");
        }
        return new ReactInstanceManager(
                application,
                currentActivity,
                defaultHardwareBackBtnHandler,
                jsBundleLoader,
                jsMainModulePath,
                packages,
                initialLifecycleState);
    }
}
