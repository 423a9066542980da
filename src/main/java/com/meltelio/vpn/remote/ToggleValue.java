/*
 * Integer codes for toggle states, ON as 1 and OFF as 2, also held together in a private array.
 */
package com.meltelio.vpn.remote;

public final class ToggleValue {
    public static final int ON = 1;
    public static final int OFF = 2;
    private static final int[] values;

    static {
        values = new int[]{ON, OFF};
    }
}
