/*
 * Supplies EventerInterface from AnalyticsModule.provideEventer, given lazy app constants, the
 * Analytics2Logger and Gson, the same three inputs that Analytics2LoggerEventer's constructor
 * takes.
 */
package com.meltelio.analytics;

import com.facebook.inject.AbstractProvider;
import com.meltelio.client.MeltelioClientModule;
import com.meltelio.utils.UtilsModule;

public class EventerInterfaceMethodAutoProvider extends AbstractProvider<EventerInterface> {
    @Override
    public EventerInterface get() {
        return AnalyticsModule.provideEventer(UtilsModule.$ul_$xXXcom_facebook_inject_Lazy$x3Ccom_meltelio_utils_MeltelioAppConsts$x3E$xXXACCESS_METHOD(this), MeltelioClientModule.$ul_$xXXcom_facebook_analytics2_logger_Analytics2Logger$xXXACCESS_METHOD(this), UtilsModule.$ul_$xXXcom_google_gson_Gson$xXXACCESS_METHOD(this));
    }
}
