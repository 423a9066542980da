package com.meltelio.spaceship.app;

public interface ReactLifecycleModuleProvider
    extends com.facebook.react.ap
{

    public abstract LifecycleModule getLifecycleModule();
}
