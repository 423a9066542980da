/*
 * Single-constant enum whose only value, EVENT, acts as a marker with no payload.
 */
package com.meltelio.network.traffic;

public enum TrafficMethodChangedEvent
{
    EVENT
}
