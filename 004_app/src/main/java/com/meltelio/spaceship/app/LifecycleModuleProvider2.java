package com.meltelio.spaceship.app;

import com.facebook.react.aj;

public interface LifecycleModuleProvider2 extends aj {
    LifecycleModule getLifecycleModule();
}
