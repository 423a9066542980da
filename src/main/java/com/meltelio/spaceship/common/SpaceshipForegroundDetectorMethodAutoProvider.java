/*
 * Supplies SpaceshipForegroundDetector instances to the injector by handing each get call to the
 * CommonModule factory method.
 */
package com.meltelio.spaceship.common;

import com.facebook.inject.AbstractProvider;

public class SpaceshipForegroundDetectorMethodAutoProvider extends AbstractProvider<SpaceshipForegroundDetector> {

    @Override
    public SpaceshipForegroundDetector get() {
        return CommonModule.provideSpaceshipForegroundDetector();
    }
}
