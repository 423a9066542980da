/*
 * Declares one no-argument sleep() operation with no result, so callers can use any
 * implementation.
 */
package com.meltelio.utils;

public interface Sleeper {
    void sleep();
}
