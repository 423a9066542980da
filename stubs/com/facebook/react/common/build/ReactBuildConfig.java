// Stand-in for React Native's ReactBuildConfig: the build flags of the React Native library, here those of
// a release build (no developer support, not an internal build, no exopackage).
package com.facebook.react.common.build;

public class ReactBuildConfig {
    public static final boolean DEBUG = false;
    public static final boolean IS_INTERNAL_BUILD = false;
    public static final int EXOPACKAGE_FLAGS = 0;

    private ReactBuildConfig() {
    }
}
