/*
 * Constructs a new MeltelioServicesManager on every call to get, passing this provider and the app
 * constants it resolves through the utilities module.
 */
package com.meltelio.scheduling;

import com.facebook.inject.AbstractProvider;
import com.meltelio.utils.UtilsModule;

public class MeltelioServicesManagerAutoProvider extends AbstractProvider<MeltelioServicesManager> {
    @Override
    public MeltelioServicesManager get() {
        return new MeltelioServicesManager(this, UtilsModule.$ul_$xXXcom_meltelio_utils_MeltelioAppConsts$xXXACCESS_METHOD(this));
    }
}
