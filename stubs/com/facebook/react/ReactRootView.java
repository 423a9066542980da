// Stand-in for React Native's ReactRootView: the view a React app is started in. Once the instance is set
// up it asks JavaScript to run the app with its initial properties (AppRegistry.runApplication, kept by
// CatalystInstance); as there is no JavaScript to render it, the view stays empty.
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.uimanager.AppRegistry;

import javax.annotation.Nullable;

public class ReactRootView extends FrameLayout {
    private static int nextRootViewTag = 1;

    private final int rootViewTag;
    @Nullable
    private ReactInstanceManager reactInstanceManager;
    @Nullable
    private String jsModuleName;
    @Nullable
    private Bundle appProperties;

    public ReactRootView(Context context) {
        super(context);
        synchronized (ReactRootView.class) {
            rootViewTag = nextRootViewTag;
            nextRootViewTag += 10;
        }
    }

    public void startReactApplication(
            ReactInstanceManager reactInstanceManager, String moduleName, @Nullable Bundle initialProperties) {
        if (this.reactInstanceManager != null) {
            throw new IllegalStateException("This root view has already been attached to a catalyst instance manager");
        }
        this.reactInstanceManager = reactInstanceManager;
        this.jsModuleName = moduleName;
        this.appProperties = initialProperties;
        if (!reactInstanceManager.hasStartedCreatingInitialContext()) {
            reactInstanceManager.createReactContextInBackground();
        }
        reactInstanceManager.attachRootView(this);
    }

    void onAttachedToReactInstance() {
        ReactContext reactContext = reactInstanceManager.getCurrentReactContext();
        WritableMap appParameters = new WritableNativeMap();
        appParameters.putDouble("rootTag", rootViewTag);
        if (appProperties != null) {
            appParameters.putMap("initialProps", Arguments.fromBundle(appProperties));
        }
        reactContext.getJSModule(AppRegistry.class).runApplication(jsModuleName, appParameters);
    }

    public void unmountReactApplication() {
        if (reactInstanceManager == null) {
            return;
        }
        ReactContext reactContext = reactInstanceManager.getCurrentReactContext();
        if (reactContext != null && reactContext.hasActiveCatalystInstance()) {
            reactContext.getJSModule(AppRegistry.class).unmountApplicationComponentAtRootTag(rootViewTag);
        }
        reactInstanceManager.detachRootView(this);
        reactInstanceManager = null;
    }
}
