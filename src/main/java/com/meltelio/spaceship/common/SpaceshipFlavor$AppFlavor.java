package com.meltelio.spaceship.common;

/**
 * The app flavours that SpaceshipFlavor tells apart.
 */
public enum SpaceshipFlavor$AppFlavor {
    RESEARCH,
    PROTECT
}
