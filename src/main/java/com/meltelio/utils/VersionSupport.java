/*
 * Declares two boolean queries: one about the initial app version compared with a given number,
 * one about whether past data is looked at.
 */
package com.meltelio.utils;

public interface VersionSupport {
    boolean isInitialAppVersionBelow(int i);

    boolean shouldLookAtPastData();
}
