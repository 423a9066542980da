/*
 * Single event value passed to the event bus after each cache save.
 */
package com.meltelio.experiments;

public enum CacheEvent {
    Updated;
}
