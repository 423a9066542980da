package com.meltelio.spaceship.common;

/**
 * The flavour of the app that runs: the research build or the protect (data saving) build.
 */
public interface SpaceshipFlavor {
    AppFlavor getAppFlavor();

    /**
     * The app flavours that SpaceshipFlavor tells apart.
     */
    public static enum AppFlavor {
        RESEARCH,
        PROTECT
    }
}
