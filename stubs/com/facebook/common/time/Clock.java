// Stand-in for Facebook's time Clock: the current time in milliseconds.
package com.facebook.common.time;

public interface Clock {
    long now();
}
