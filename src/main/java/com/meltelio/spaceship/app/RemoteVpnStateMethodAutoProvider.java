/*
 * Builds a RemoteVpnState for the injector from a RemoteVpnManager that SpaceshipModule resolves
 * for this provider.
 */
package com.meltelio.spaceship.app;

import com.facebook.inject.AbstractProvider;
import com.meltelio.perf.PerfInstrumentationReporter;

public class RemoteVpnStateMethodAutoProvider extends AbstractProvider<PerfInstrumentationReporter.RemoteVpnState> {
    @Override
    public PerfInstrumentationReporter.RemoteVpnState get() {
        // The manager is looked up through this provider, then passed to provideRemoteVpnState.
        return SpaceshipModule.provideRemoteVpnState(SpaceshipModule.$ul_$xXXcom_meltelio_spaceship_datacontrol_RemoteVpnManager$xXXACCESS_METHOD(this));
    }
}
