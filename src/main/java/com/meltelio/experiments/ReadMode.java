/*
 * Holds two integer read-mode constants, SILENT as 1 and LOGGING as 2.
 */
package com.meltelio.experiments;

public final class ReadMode {
    public static final int SILENT = 1;
    public static final int LOGGING = 2;
    private static final int[] modes = new int[] {SILENT, LOGGING};

    protected ReadMode() {
        super();
    }
}
