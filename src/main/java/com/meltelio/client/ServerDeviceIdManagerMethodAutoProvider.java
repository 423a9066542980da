/*
 * Injection provider for ServerDeviceIdManager whose get() builds nothing and returns null.
 */
package com.meltelio.client;

import com.facebook.inject.AbstractProvider;

public class ServerDeviceIdManagerMethodAutoProvider extends AbstractProvider<ServerDeviceIdManager> {
    @Override
    public ServerDeviceIdManager get() {
        return null;
    }
}
