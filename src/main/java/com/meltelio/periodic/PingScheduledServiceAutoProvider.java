/*
 * Provider that builds a new PingScheduledService on each get() call, passing the Analytics2Logger
 * and MeltelioAppConsts access-method results plus the application context, in the order the
 * constructor takes them.
 */
package com.meltelio.periodic;

import com.facebook.inject.AbstractProvider;
import com.facebook.inject.ApplicationContextProvider;
import com.meltelio.client.MeltelioClientModule;
import com.meltelio.utils.UtilsModule;

public class PingScheduledServiceAutoProvider extends AbstractProvider<PingScheduledService> {

    @Override
    public PingScheduledService get() {
        return new PingScheduledService(MeltelioClientModule.$ul_$xXXcom_facebook_analytics2_logger_Analytics2Logger$xXXACCESS_METHOD(this),
            UtilsModule.$ul_$xXXcom_meltelio_utils_MeltelioAppConsts$xXXACCESS_METHOD(this), ApplicationContextProvider.getContext(this));
    }
}
