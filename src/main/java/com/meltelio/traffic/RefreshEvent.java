/*
 * An enum with one constant, so its single value serves as a marker.
 */
package com.meltelio.traffic;

public enum RefreshEvent {
    Event
}
