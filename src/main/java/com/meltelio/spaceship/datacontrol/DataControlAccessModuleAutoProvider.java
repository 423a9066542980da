/*
 * Fills DataControlAccessModule's dependencies by resolving network settings, the event bus and
 * the executor service through this provider and passing them, in that order, to the module's
 * setDependencies.
 */
package com.meltelio.spaceship.datacontrol;

import com.facebook.inject.AbstractComponentProvider;
import com.meltelio.utils.UtilsModule;
import com.meltelio.vpn.remote.MeltelioRemoteVpnModule;

public class DataControlAccessModuleAutoProvider extends AbstractComponentProvider<DataControlAccessModule> {

    @Override
    public void inject(DataControlAccessModule instance) {
        DataControlAccessModule.setDependencies(instance, MeltelioRemoteVpnModule.$ul_$xXXcom_meltelio_vpn_remote_MeltelioNetworkSettings$xXXACCESS_METHOD(this), UtilsModule.$ul_$xXXorg_greenrobot_eventbus_EventBus$xXXACCESS_METHOD(this), UtilsModule.$ul_$xXXjava_util_concurrent_ExecutorService$xXXACCESS_METHOD(this));
    }

    /**
     * Any two instances of this provider compare equal, since the class holds no state.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof DataControlAccessModuleAutoProvider;
    }

}
