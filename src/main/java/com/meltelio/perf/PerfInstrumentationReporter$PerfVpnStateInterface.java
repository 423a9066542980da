package com.meltelio.perf;

public interface PerfInstrumentationReporter$PerfVpnStateInterface {
    boolean isLocalVpnApprovedAndEnabled();

    boolean isRemoteVpnEnabled();
}
