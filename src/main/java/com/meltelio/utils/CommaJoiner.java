/*
 * Builds a comma-separated string incrementally: each append after the first adds ", " before its
 * text, so appending "a" then "b" gives "a, b", and no appends give "".
 */
package com.meltelio.utils;

public final class CommaJoiner {
    private StringBuilder builder = new StringBuilder();
    private boolean first = true;

    public final CommaJoiner append(CharSequence string) {
        if (!this.first) {
            this.builder.append(", ");
        }
        this.first = false;
        this.builder.append(string);
        return this;
    }

    @Override
    public final String toString() {
        return this.builder.toString();
    }
}
