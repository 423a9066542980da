/*
 * Creates a new TosAndPrivacyHelper on each get, from the soft error helper supplied by
 * UtilsModule and the application context obtained through this provider.
 */
package com.meltelio.spaceship.app;

import com.facebook.inject.AbstractProvider;
import com.facebook.inject.ApplicationContextProvider;
import com.meltelio.utils.UtilsModule;

public class TosAndPrivacyHelperAutoProvider extends AbstractProvider<TosAndPrivacyHelper> {

    @Override
    public TosAndPrivacyHelper get() {
        return new TosAndPrivacyHelper(
                UtilsModule.$ul_$xXXcom_meltelio_utils_errors_SoftErrorHelper$xXXACCESS_METHOD(this),
                ApplicationContextProvider.getContext(this));
    }
}
