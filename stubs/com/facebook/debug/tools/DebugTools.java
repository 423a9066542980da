// Stand-in for Facebook's DebugTools, which a debug build installs (strict mode, leak and frame reporters).
// A release build never calls it; the stand-in only records that it was installed.
package com.facebook.debug.tools;

public final class DebugTools {
    private static volatile boolean installed;

    private DebugTools() {
    }

    public static void install() {
        installed = true;
    }
}
