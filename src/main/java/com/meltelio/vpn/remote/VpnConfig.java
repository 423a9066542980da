/*
 * Builds a tunnel state from optional settings and resolves the host at construction, so readers
 * get a ready InetAddress. The getters only return what the constructor set.
 */
package com.meltelio.vpn.remote;

import com.google.common.base.Optional;
import com.meltelio.vpn.state.VpnState;

import java.net.InetAddress;
import java.net.UnknownHostException;

import javax.annotation.Nullable;

final class VpnConfig implements VpnState {
    @Nullable
    private InetAddress address;
    @Nullable
    private String basePath;
    private boolean enabled;
    private int port;
    /**
     * Stays false unless all four required settings are present, protection is on and the host
     * resolves.
     */
    private boolean valid;

    VpnConfig(Optional<String> proxyHost, Optional<Integer> proxyPort, Optional<Boolean> protectionEnabled, Optional<String> basePath, Optional<Boolean> useLocalServer) {
        this.enabled = false;
        this.port = 0;
        this.address = null;
        this.basePath = null;
        if (proxyHost.isPresent() && proxyPort.isPresent() && protectionEnabled.isPresent() && basePath.isPresent()) {
            // When protection is off, the fields keep their defaults, so valid and enabled read
            // false, port reads 0, and address and basePath read null.
            if (((Boolean) protectionEnabled.get()).booleanValue()) {
                try {
                    // Resolving may block on a DNS lookup. An unknown host leaves address null,
                    // which the next check handles.
                    this.address = InetAddress.getByName((String) proxyHost.get());
                } catch (UnknownHostException e) {
                }
                if (this.address == null) {
                    this.valid = false;
                    return;
                } else {
                    this.port = ((Integer) proxyPort.get()).intValue();
                    this.basePath = (String) basePath.get();
                    // Protection is known to be true here, so valid ends up true; enabled comes
                    // from the local server flag and does not depend on valid.
                    this.valid = ((Boolean) protectionEnabled.get()).booleanValue();
                    this.enabled = ((Boolean) useLocalServer.get()).booleanValue();
                    return;
                }
            }
            return;
        }
        this.valid = false;
    }

    @Override
    public final InetAddress getAddress() {
        return this.address;
    }

    @Override
    public final int getPort() {
        return this.port;
    }

    @Override
    public final boolean isValid() {
        return this.valid;
    }

    @Override
    public final String getBasePath() {
        return this.basePath;
    }

    @Override
    public final boolean isEnabled() {
        return this.enabled;
    }
}
