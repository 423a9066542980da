/*
 * Injection provider that constructs a ResearchVersionUpdater from itself, the client registration
 * settings and the RegistrationManager, both fetched through MeltelioClientModule.
 */
package com.meltelio.client;

import com.facebook.inject.AbstractProvider;

public class ResearchVersionUpdaterAutoProvider extends AbstractProvider<ResearchVersionUpdater> {
    @Override
    public ResearchVersionUpdater get() {
        return new ResearchVersionUpdater(this, MeltelioClientModule.$ul_$xXXcom_meltelio_client_ClientRegistrationSettings$xXXACCESS_METHOD(this), MeltelioClientModule.$ul_$xXXcom_meltelio_client_RegistrationManager$xXXACCESS_METHOD(this));
    }
}
