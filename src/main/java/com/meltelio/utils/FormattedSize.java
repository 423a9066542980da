/*
 * Holds a size split into its value text and its unit text.
 */
package com.meltelio.utils;

public final class FormattedSize {
    public final String unit;
    public final String value;

    public FormattedSize(String str, String str2) {
        this.value = str;
        this.unit = str2;
    }
}
