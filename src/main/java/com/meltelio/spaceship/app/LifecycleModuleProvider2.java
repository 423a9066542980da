/*
 * Declares a React package that also exposes a LifecycleModule.
 */
package com.meltelio.spaceship.app;

import com.facebook.react.ReactPackage;

public interface LifecycleModuleProvider2 extends ReactPackage {
    LifecycleModule getLifecycleModule();
}
