/*
 * Builds a UsageStatsPermissionReporter for the injector. It passes this provider itself as the
 * first argument, followed by the registration settings accessor, an analytics logger accessor and
 * the application context.
 */
package com.meltelio.spaceship.app.service;

import com.facebook.inject.AbstractProvider;
import com.facebook.inject.ApplicationContextProvider;
import com.meltelio.client.MeltelioClientModule;

public class UsageStatsPermissionReporterAutoProvider extends AbstractProvider<UsageStatsPermissionReporter> {
    @Override
    public UsageStatsPermissionReporter get() {
        return new UsageStatsPermissionReporter(this, MeltelioClientModule.$ul_$xXXcom_meltelio_client_ClientRegistrationSettings$xXXACCESS_METHOD(this), MeltelioClientModule.$ul_$xXXcom_facebook_analytics2_logger_Analytics2Logger$xXXACCESS_METHOD(this), ApplicationContextProvider.getContext(this));
    }
}
