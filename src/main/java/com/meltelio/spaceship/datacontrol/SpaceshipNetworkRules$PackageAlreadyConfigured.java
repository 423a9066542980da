package com.meltelio.spaceship.datacontrol;

/**
 * Checked exception with no message; callers must catch or declare it.
 */
public class SpaceshipNetworkRules$PackageAlreadyConfigured extends Exception {}
