// Stand-in for Facebook's analytics2 DeviceIdProvider: the device that the batches of events come from.
package com.facebook.analytics2.logger;

import javax.annotation.Nullable;

public interface DeviceIdProvider {
    @Nullable
    String getDeviceId();
}
