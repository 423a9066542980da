package com.meltelio.perf;

/**
 * Whether the remote VPN tunnel is connected, as the perf reports record it.
 */
public interface PerfInstrumentationReporter$RemoteVpnState {
    boolean isRemoteVPNConnected();
}
