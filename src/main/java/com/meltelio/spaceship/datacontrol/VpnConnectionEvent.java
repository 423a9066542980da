/*
 * Enum with one constant, Event, and no data of its own.
 */
package com.meltelio.spaceship.datacontrol;

public enum VpnConnectionEvent {
    Event,
    ;
}
