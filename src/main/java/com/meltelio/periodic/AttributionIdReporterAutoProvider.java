/*
 * Provider that constructs a new AttributionIdReporter on each get() call, passing the application
 * context followed by the results of the FacebookUtils, MeltelioAppConsts,
 * ClientRegistrationSettings and Analytics2Logger access methods on UtilsModule and
 * MeltelioClientModule, in that order.
 */
package com.meltelio.periodic;

import com.facebook.inject.AbstractProvider;
import com.facebook.inject.ApplicationContextProvider;
import com.meltelio.client.MeltelioClientModule;
import com.meltelio.utils.UtilsModule;

public class AttributionIdReporterAutoProvider extends AbstractProvider<AttributionIdReporter> {

    @Override
    public AttributionIdReporter get() {
        return new AttributionIdReporter(ApplicationContextProvider.getContext(this), UtilsModule.$ul_$xXXcom_meltelio_utils_FacebookUtils$xXXACCESS_METHOD(this),
            UtilsModule.$ul_$xXXcom_meltelio_utils_MeltelioAppConsts$xXXACCESS_METHOD(this),
            MeltelioClientModule.$ul_$xXXcom_meltelio_client_ClientRegistrationSettings$xXXACCESS_METHOD(this),
            MeltelioClientModule.$ul_$xXXcom_facebook_analytics2_logger_Analytics2Logger$xXXACCESS_METHOD(this));
    }
}
