// Stand-in for Buck's exopackage ExopackageApplication: the manifest's application, which creates its
// delegate (an ApplicationLike named by class) once the base context is attached and forwards to it.
// Code loading from exopackage files is not done: the delegate is on the app's class path.
package com.facebook.buck.android.support.exopackage;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

public abstract class ExopackageApplication<T extends ApplicationLike> extends Application {
    private final String delegateClassName;
    private T delegate;

    protected ExopackageApplication(String delegateClassName, int exopackageFlags) {
        this.delegateClassName = delegateClassName;
    }

    /** Runs when the base context is attached, before the delegate exists. */
    protected void onBaseContextAttached() {
    }

    @Override
    protected final void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        onBaseContextAttached();
    }

    @SuppressWarnings("unchecked")
    private synchronized T getDelegate() {
        if (delegate == null) {
            try {
                delegate = (T) Class.forName(delegateClassName).getConstructor(Application.class).newInstance(this);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Cannot create " + delegateClassName, e);
            }
        }
        return delegate;
    }

    protected final synchronized T getDelegateIfPresent() {
        return delegate;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        getDelegate().onCreate();
    }

    @Override
    public final void onLowMemory() {
        super.onLowMemory();
        getDelegate().onLowMemory();
    }

    @Override
    public final void onTrimMemory(int level) {
        super.onTrimMemory(level);
        getDelegate().onTrimMemory(level);
    }

    @Override
    public final void onTerminate() {
        super.onTerminate();
        getDelegate().onTerminate();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        getDelegate().onConfigurationChanged(newConfig);
    }
}
