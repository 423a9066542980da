// Stand-in for the state numbers of Facebook's shake library (com.facebook.shake, whose AxisState the first
// commit lacks): an axis is neutral, past the threshold one way, or past it the other way. Its build turned the
// enum into ints, starting at 1.
package com.facebook.shake;

final class AxisState {
    static final int NEUTRAL = 1;
    static final int POSITIVE = 2;
    static final int NEGATIVE = 3;

    private static final int[] VALUES = {NEUTRAL, POSITIVE, NEGATIVE};

    private AxisState() {
    }

    static int[] values() {
        return VALUES.clone();
    }
}
