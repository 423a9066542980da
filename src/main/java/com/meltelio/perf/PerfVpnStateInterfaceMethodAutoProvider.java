/*
 * Provides the reporter's VPN-state interface, but get returns null, so no instance is supplied.
 */
package com.meltelio.perf;

import com.facebook.inject.AbstractProvider;

public class PerfVpnStateInterfaceMethodAutoProvider extends AbstractProvider<PerfInstrumentationReporter.PerfVpnStateInterface> {
    @Override
    public PerfInstrumentationReporter.PerfVpnStateInterface get() {
        return null;
    }
}
