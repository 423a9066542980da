/*
 * Single-value event that SpaceshipNuxPermissionActivity receives to continue past the permission
 * page.
 */
package com.meltelio.spaceship.app.nux;

public enum PermissionSkipEvent {
    EVENT
}
