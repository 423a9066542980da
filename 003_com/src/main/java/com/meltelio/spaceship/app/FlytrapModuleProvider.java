/*
 * Builds a FlytrapModule and attaches a RageShakeDetector to it through the Application lifecycle
 * callbacks of the owner's activity. Each get() call creates a new module and registers one more
 * detector.
 */
package com.meltelio.spaceship.app;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.meltelio.shake.RageShakeDetector;
import com.meltelio.spaceship.app.service.FlytrapModule;

import javax.inject.Provider;

final class FlytrapModuleProvider implements Provider<NativeModule> {

    final ReactApplicationContext reactContext;
    final SpaceshipReactPackage owner;

    FlytrapModuleProvider(SpaceshipReactPackage spaceshipReactPackage, ReactApplicationContext context) {
        this.owner = spaceshipReactPackage;
        this.reactContext = context;
    }

    public final NativeModule get() {
        return createModule();
    }

    private NativeModule createModule() {
        FlytrapModule flytrapModule = new FlytrapModule(reactContext);
        RageShakeDetector detector = new RageShakeDetector(flytrapModule);
        owner.activity.getApplication().registerActivityLifecycleCallbacks(detector);
        // Registered callbacks only receive lifecycle events that happen later, so the activity
        // already on screen is reported as resumed by hand.
        detector.onActivityResumed(owner.activity);
        return flytrapModule;
    }
}
