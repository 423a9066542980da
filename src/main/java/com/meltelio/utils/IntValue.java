/*
 * Immutable wrapper around one int, read through getValue.
 */
package com.meltelio.utils;

public final class IntValue {

    private final int value;

    public IntValue(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
