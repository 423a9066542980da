/*
 * React package that can also supply a LifecycleModule when asked.
 */
package com.meltelio.spaceship.app;

public interface ReactLifecycleModuleProvider
    extends com.facebook.react.ReactPackage
{

    public abstract LifecycleModule getLifecycleModule();
}
