/*
 * An enum with one constant; its value EVENT works as a plain marker.
 */
package com.meltelio.traffic;

public enum TrafficMethodChangedEvent {
    EVENT
}
