/*
 * Single-value event that SpaceshipNuxActivity subscribes to in order to advance its onboarding
 * pages.
 */
package com.meltelio.spaceship.app.nux;

public enum NuxContinueEvent {
    EVENT
}
