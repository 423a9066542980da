/*
 * Holds endpoint settings built from optional stored values and exposes them through the
 * EndpointConfig getters. The constructor resolves the address and fills the other fields only
 * when the address, port, validity flag and host are all present and the flag is true; otherwise
 * the fields keep their defaults of null, false and zero, so isValid reports false.
 */
package com.meltelio.vpn.remote;

import com.google.common.base.Optional;
import com.meltelio.vpn.core.EndpointConfig;

import java.net.InetAddress;
import java.net.UnknownHostException;

import javax.annotation.Nullable;

final class ProxyConfig implements EndpointConfig {
    @Nullable
    private InetAddress address = null;
    private boolean useProxy = false;
    @Nullable
    private String host = null;
    private int port = 0;
    private boolean valid;

    ProxyConfig(Optional<String> addStr, Optional<Integer> portOptional, Optional<Boolean> validOptional, Optional<String> vpnHostOptional, Optional<Boolean> proxyOptional) {
        if (addStr.isPresent() && portOptional.isPresent() && validOptional.isPresent() && vpnHostOptional.isPresent()) {
            if (validOptional.get().booleanValue()) {
                try {
                    // Accepts a host name or a literal address; a failed lookup leaves address
                    // null, which marks the config invalid below.
                    this.address = InetAddress.getByName(addStr.get());
                } catch (UnknownHostException e) {
                }
                if (this.address == null) {
                    this.valid = false;
                    return;
                }
                this.port = portOptional.get().intValue();
                this.host = vpnHostOptional.get();
                this.valid = validOptional.get().booleanValue();
                this.useProxy = proxyOptional.get().booleanValue();
                return;
            }
            // A stored validity of false leaves valid at its default of false.
            return;
        }
        this.valid = false;
    }

    @Override
    public final InetAddress getAddress() {
        return this.address;
    }

    @Override
    public final boolean isProxyEnabled() {
        return this.useProxy;
    }

    @Override
    public final int getPort() {
        return this.port;
    }

    @Override
    public final String getHost() {
        return this.host;
    }

    @Override
    public final boolean isValid() {
        return this.valid;
    }
}
