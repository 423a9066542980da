/*
 * An enum whose single constant, Event, serves as a marker.
 */
package com.meltelio.traffic;

public enum TrafficEvent {
    Event
}
