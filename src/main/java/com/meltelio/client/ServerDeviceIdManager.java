/*
 * Reads and stores the server-assigned device id; the getter may return null.
 */
package com.meltelio.client;

import javax.annotation.Nullable;

public interface ServerDeviceIdManager {
    @Nullable
    String getServerSideDeviceId();

    void setServerSideDeviceId(String deviceId);
}
