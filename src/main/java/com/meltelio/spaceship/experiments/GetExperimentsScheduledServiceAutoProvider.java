/*
 * Builds a new GetExperimentsScheduledService on every get() call. It passes in the application
 * Context, the secure context helper from ContentModule and a OneTimeExecutor from UtilsModule,
 * all resolved through this provider.
 */
package com.meltelio.spaceship.experiments;

import com.facebook.content.ContentModule;
import com.facebook.inject.AbstractProvider;
import com.facebook.inject.ApplicationContextProvider;
import com.meltelio.utils.UtilsModule;

public class GetExperimentsScheduledServiceAutoProvider extends AbstractProvider<GetExperimentsScheduledService> {
    @Override
    public GetExperimentsScheduledService get() {
        return new GetExperimentsScheduledService(ApplicationContextProvider.getContext(this), ContentModule.getSecureContextHelper(this), UtilsModule.$ul_$xXXcom_meltelio_utils_OneTimeExecutor$xXXACCESS_METHOD(this));
    }
}
