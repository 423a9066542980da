/*
 * Callback interface with one no-argument method, onComplete, signalling completion.
 */
package com.meltelio.utils;

public interface ResultCallback {
    void onComplete();
}
