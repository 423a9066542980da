package com.meltelio.utils.process;

/**
 * Reads the processes that run on the device; NetworkModule picks the subclass that the Android
 * version allows.
 */
public abstract class ProcessUtils {
}
