/*
 * Parses the text before the first dot, so "12.3.4" gives 12. Null or dot-free input gives absent,
 * and "v1.2" throws NumberFormatException.
 */
package com.meltelio.utils;

import com.google.common.base.Optional;

import javax.annotation.Nullable;

public final class VersionParser {
    public static Optional<Integer> parseMajorVersion(@Nullable final String s) {
        Integer value;
        if (s != null && s.contains(".")) {
            value = Integer.parseInt(s.substring(0, s.indexOf('.')));
        }
        else {
            value = null;
        }
        return Optional.fromNullable(value);
    }
}
