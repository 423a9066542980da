package com.meltelio.traffic;

/**
 * Posted on the event bus when the traffic logger has flushed the mobile traffic it held into the
 * traffic table.
 */
public enum TrafficFlushedEvent {
    Event
}
