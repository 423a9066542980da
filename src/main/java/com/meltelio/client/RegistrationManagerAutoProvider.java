/*
 * Dependency-injection provider whose get() builds a new RegistrationManager on every call. Each
 * dependency is fetched through module accessor methods that take this provider: the app type,
 * application context, analytics logger, package utilities, registration settings, web API,
 * locales, soft-error helper and runtime utilities.
 */
package com.meltelio.client;

import com.facebook.common.locale.LocaleModule;
import com.facebook.inject.AbstractProvider;
import com.facebook.inject.ApplicationContextProvider;
import com.meltelio.base.BaseModule;
import com.meltelio.utils.UtilsModule;

public class RegistrationManagerAutoProvider extends AbstractProvider<RegistrationManager> {
    @Override
    public RegistrationManager get() {
        // Arguments are positional and must stay in the order of the RegistrationManager
        // constructor. The provider itself is passed as the first argument.
        return new RegistrationManager(this, BaseModule.$ul_$xXXcom_meltelio_base_MeltelioAppType$xXXACCESS_METHOD(this), ApplicationContextProvider.getApplicationContext(this), MeltelioClientModule.$ul_$xXXcom_facebook_analytics2_logger_Analytics2Logger$xXXACCESS_METHOD(this), UtilsModule.$ul_$xXXcom_meltelio_utils_PackageUtils$xXXACCESS_METHOD(this), MeltelioClientModule.$ul_$xXXcom_meltelio_client_ClientRegistrationSettings$xXXACCESS_METHOD(this), MeltelioClientModule.$ul_$xXXcom_meltelio_client_webApi_WebApi$xXXACCESS_METHOD(this), LocaleModule.getLocales(this), UtilsModule.$ul_$xXXcom_meltelio_utils_errors_SoftErrorHelper$xXXACCESS_METHOD(this), UtilsModule.$ul_$xXXcom_meltelio_utils_RuntimeUtils$xXXACCESS_METHOD(this));
    }
}
