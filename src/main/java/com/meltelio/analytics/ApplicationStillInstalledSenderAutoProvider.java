/*
 * Builds a new ApplicationStillInstalledSender on every get(), passing the Analytics2Logger from
 * MeltelioClientModule's accessor and the application context.
 */
package com.meltelio.analytics;

import com.facebook.inject.AbstractProvider;
import com.facebook.inject.ApplicationContextProvider;
import com.meltelio.client.MeltelioClientModule;

public class ApplicationStillInstalledSenderAutoProvider extends AbstractProvider<ApplicationStillInstalledSender> {
    @Override
    public ApplicationStillInstalledSender get() {
        return new ApplicationStillInstalledSender(MeltelioClientModule.$ul_$xXXcom_facebook_analytics2_logger_Analytics2Logger$xXXACCESS_METHOD(this), ApplicationContextProvider.getApplicationContext(this));
    }
}
