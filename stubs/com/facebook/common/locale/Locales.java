// Stand-in for Facebook's Locales: the locale that the app shows itself in.
package com.facebook.common.locale;

import java.util.Locale;

public class Locales {
    public static Locale getCurrentLocale() {
        return Locale.getDefault();
    }
}
