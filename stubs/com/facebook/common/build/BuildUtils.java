// Stand-in for Facebook's BuildUtils (com.facebook.common.build, not published): the build's flavour. The
// build made from this project is a release build, so it is not a debug build.
package com.facebook.common.build;

public final class BuildUtils {
    private static final boolean DEBUG_BUILD = false;

    private BuildUtils() {
    }

    public static boolean isDebugBuild() {
        return DEBUG_BUILD;
    }
}
