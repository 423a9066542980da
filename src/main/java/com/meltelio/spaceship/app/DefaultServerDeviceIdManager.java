package com.meltelio.spaceship.app;

import com.meltelio.client.ServerDeviceIdManager;

import javax.annotation.Nullable;

/**
 * Keeps the device id that the server gave, for the analytics device id; until one is set there is none, and
 * the analytics use the device's own id.
 */
public class DefaultServerDeviceIdManager implements ServerDeviceIdManager {
    @Nullable
    private volatile String serverSideDeviceId;

    @Nullable
    @Override
    public String getServerSideDeviceId() {
        return serverSideDeviceId;
    }

    @Override
    public void setServerSideDeviceId(String deviceId) {
        serverSideDeviceId = deviceId;
    }
}
