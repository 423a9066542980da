// Stand-in for Facebook's LocaleNormalizer: brings a locale to the form the app's locale tables use (language and
// country, without variant or script), and reads the device's own locale, which the app's choice does not change.
package com.facebook.common.locale;

import android.content.res.Resources;

import java.util.Locale;

public class LocaleNormalizer {
    public Locale normalize(Locale locale) {
        return new Locale(locale.getLanguage(), locale.getCountry());
    }

    public static Locale getSystemLocale() {
        return Resources.getSystem().getConfiguration().getLocales().get(0);
    }
}
