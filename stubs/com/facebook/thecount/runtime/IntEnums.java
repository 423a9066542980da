// Stand-in for Facebook's "the count" runtime (com.facebook.thecount.runtime, not published): enums that the
// build turned into ints are compared as ints.
package com.facebook.thecount.runtime;

public final class IntEnums {
    private IntEnums() {
    }

    public static boolean equals(int value, int other) {
        return value == other;
    }
}
