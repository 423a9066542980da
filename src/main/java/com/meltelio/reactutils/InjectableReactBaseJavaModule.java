/*
 * Base for bridge modules that keep the application context taken from the constructor argument
 * and inject their own dependencies when constructed.
 */
package com.meltelio.reactutils;

import android.content.Context;

import com.facebook.inject.InjectableWithContext;
import com.facebook.inject.Injector;
import com.facebook.react.bridge.bc;
import com.facebook.react.bridge.bi;

public abstract class InjectableReactBaseJavaModule extends bi implements InjectableWithContext {
    private final Context appContext;

    public InjectableReactBaseJavaModule(bc reactContext) {
        super(reactContext);
        this.appContext = reactContext.getApplicationContext();
        // Runs inside the base constructor, after appContext is set but before any subclass field
        // initializers or constructor body execute.
        Injector.inject(getClass(), this);
    }

    @Override
    public Context getContext() {
        return this.appContext;
    }
}
