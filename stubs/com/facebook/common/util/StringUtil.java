// Stand-in for Facebook's StringUtil: formatting that does not depend on the device's locale.
package com.facebook.common.util;

import com.facebook.common.stringformat.StringFormatUtil;

public final class StringUtil {
    private StringUtil() {
    }

    public static String format(String format, Object... args) {
        return StringFormatUtil.formatStrLocaleSafe(format, args);
    }
}
