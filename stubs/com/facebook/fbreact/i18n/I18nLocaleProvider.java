// Stand-in for Facebook's locale source of the React i18n module (fbreact.i18n): the locale the app shows
// itself in.
package com.facebook.fbreact.i18n;

import com.facebook.common.locale.Locales;

import java.util.Locale;

public class I18nLocaleProvider {
    private static final I18nLocaleProvider INSTANCE = new I18nLocaleProvider();

    private I18nLocaleProvider() {
    }

    public static I18nLocaleProvider getInstance() {
        return INSTANCE;
    }

    public Locale getLocale() {
        return Locales.getCurrentLocale();
    }
}
