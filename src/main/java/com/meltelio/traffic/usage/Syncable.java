/*
 * Declares a single no-argument sync() operation for implementing components.
 */
package com.meltelio.traffic.usage;

public interface Syncable {
    void sync();
}
