package com.meltelio.vpn.core;

import java.net.InetAddress;

import javax.annotation.Nullable;

/**
 * Where protected connections go: the remote proxy's address and port, the name that the proxy knows the
 * device by, and whether the configuration is complete and proxying is on.
 */
public interface EndpointConfig {
    @Nullable
    InetAddress getAddress();

    boolean isProxyEnabled();

    int getPort();

    @Nullable
    String getHost();

    boolean isValid();
}
