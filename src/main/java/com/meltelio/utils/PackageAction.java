/*
 * Kinds of package change, each with a lower-case name for logging. fromAction maps the three
 * Android package broadcast actions to ADD, REMOVE and REPLACE.
 */
package com.meltelio.utils;

public enum PackageAction {
    ADD("add"),
    REPLACE("replace"),
    REMOVE("remove"),
    FIRST_INSTALLATION("first_installation");

    private final String mNameForLogging;

    public static PackageAction fromAction(final String s) {
        if ("android.intent.action.PACKAGE_ADDED".equals(s)) {
            return PackageAction.ADD;
        }
        if ("android.intent.action.PACKAGE_REMOVED".equals(s)) {
            return PackageAction.REMOVE;
        }
        if ("android.intent.action.PACKAGE_REPLACED".equals(s)) {
            return PackageAction.REPLACE;
        }
        // FIRST_INSTALLATION has no matching action here, and null or any other string throws.
        throw new IllegalArgumentException("Unknown installation action " + s);
    }

    private PackageAction(final String mNameForLogging) {
        this.mNameForLogging = mNameForLogging;
    }

    public final String nameForLogging() {
        return this.mNameForLogging;
    }
}
