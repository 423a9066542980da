package com.meltelio.spaceship.common;

/**
 * The flavour of the app that runs: the research build or the protect (data saving) build.
 */
public interface SpaceshipFlavor {
    SpaceshipFlavor$AppFlavor getAppFlavor();
}
