// Stand-in for Facebook's FbReactI18nModule ("I18n"): tells JavaScript the app's locale and its direction
// as constants.
package com.facebook.fbreact.i18n;

import android.text.TextUtils;
import android.view.View;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class FbReactI18nModule extends ReactContextBaseJavaModule {
    private final I18nLocaleProvider localeProvider;

    public FbReactI18nModule(ReactApplicationContext reactContext, I18nLocaleProvider localeProvider) {
        super(reactContext);
        this.localeProvider = localeProvider;
    }

    @Override
    public String getName() {
        return "I18n";
    }

    @Override
    public Map<String, Object> getConstants() {
        Locale locale = localeProvider.getLocale();
        Map<String, Object> constants = new HashMap<>();
        constants.put("localeIdentifier", locale.toString());
        constants.put("localeCountryCode", locale.getCountry());
        constants.put("isRTL", TextUtils.getLayoutDirectionFromLocale(locale) == View.LAYOUT_DIRECTION_RTL);
        return constants;
    }
}
