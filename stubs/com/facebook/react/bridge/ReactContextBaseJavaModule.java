// Stand-in for React Native's ReactContextBaseJavaModule: a native module that keeps the React application
// context it was made for, and through it the activity in front.
package com.facebook.react.bridge;

import android.app.Activity;

import javax.annotation.Nullable;

public abstract class ReactContextBaseJavaModule extends BaseJavaModule {
    private final ReactApplicationContext reactApplicationContext;

    public ReactContextBaseJavaModule(ReactApplicationContext reactContext) {
        this.reactApplicationContext = reactContext;
    }

    public final ReactApplicationContext getReactApplicationContext() {
        return reactApplicationContext;
    }

    @Nullable
    public final Activity getCurrentActivity() {
        return reactApplicationContext.getCurrentActivity();
    }
}
