/*
 * Enum with a single constant, Event, that carries no data.
 */
package com.meltelio.spaceship.datacontrol;

public enum DataControlEvent {
    Event,
    ;
}
