/*
 * Builds a new InstallCardEventManager on each get() call. All seven constructor arguments come
 * from module accessors or the application-context helper, each resolved through this provider, so
 * the provider keeps no state of its own.
 */
package com.meltelio.spaceship.installtracking;

import com.facebook.inject.AbstractProvider;
import com.facebook.inject.ApplicationContextProvider;
import com.meltelio.client.MeltelioClientModule;
import com.meltelio.spaceship.event.EventModule;
import com.meltelio.utils.UtilsModule;

public class InstallCardEventManagerAutoProvider extends AbstractProvider<InstallCardEventManager> {
    @Override
    public InstallCardEventManager get() {
        // Arguments are positional and must stay in the constructor's parameter order, since
        // several are distinct injected types with no names at the call site.
        return new InstallCardEventManager(EventModule.$ul_$xXXcom_meltelio_spaceship_event_EventManager$xXXACCESS_METHOD(this),
                UtilsModule.$ul_$xXXorg_greenrobot_eventbus_EventBus$xXXACCESS_METHOD(this), ApplicationContextProvider.getApplicationContext(this),
                MeltelioClientModule.$ul_$xXXcom_meltelio_client_webApi_WebApi$xXXACCESS_METHOD(this),
                MeltelioClientModule.$ul_$xXXcom_facebook_analytics2_logger_Analytics2Logger$xXXACCESS_METHOD(this),
                UtilsModule.$ul_$xXXcom_meltelio_utils_errors_SoftErrorHelper$xXXACCESS_METHOD(this),
                MeltelioClientModule.$ul_$xXXcom_meltelio_client_RegistrationManager$xXXACCESS_METHOD(this));
    }
}
