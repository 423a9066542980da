/*
 * Supplies a RemoteVpnState to the injector; get always returns null.
 */
package com.meltelio.perf;

import com.facebook.inject.AbstractProvider;

public class RemoteVpnStateMethodAutoProvider extends AbstractProvider<PerfInstrumentationReporter.RemoteVpnState> {
    @Override
    public PerfInstrumentationReporter.RemoteVpnState get() {
        return null;
    }
}
