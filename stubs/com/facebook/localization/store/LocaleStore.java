// Stand-in for Facebook's LocaleStore (com.facebook.localization.store): the locales the app is translated to,
// and the locale the app shows itself in. The supported locales are those that the app's resources carry
// (the configurations of its resource table); applying a locale makes it the default locale and the locale of
// the app's resources.
package com.facebook.localization.store;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.facebook.common.util.LocaleUtil;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;

import java.util.Locale;

public class LocaleStore {
    private final Context context;

    public LocaleStore(Context context) {
        this.context = context;
    }

    public ImmutableList<Locale> getSupportedLocales() {
        ImmutableList.Builder<Locale> locales = ImmutableList.builder();
        for (String tag : context.getAssets().getLocales()) {
            if (!Strings.isNullOrEmpty(tag)) {
                locales.add(LocaleUtil.parseLocale(tag.replace('-', '_')));
            }
        }
        return locales.build();
    }

    public void applyLocale(Locale locale) {
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
