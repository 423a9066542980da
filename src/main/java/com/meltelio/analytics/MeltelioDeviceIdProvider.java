package com.meltelio.analytics;

import android.content.Context;
import android.provider.Settings;

import com.facebook.analytics2.logger.DeviceIdProvider;
import com.meltelio.client.ServerDeviceIdManager;

import javax.annotation.Nullable;

/**
 * The device that the analytics batches come from: the id that the backend gave it at registration, or
 * its Android id until then.
 */
public class MeltelioDeviceIdProvider implements DeviceIdProvider {
    private final ServerDeviceIdManager deviceIdManager;
    private final Context context;

    public MeltelioDeviceIdProvider(ServerDeviceIdManager deviceIdManager, Context context) {
        this.deviceIdManager = deviceIdManager;
        this.context = context;
    }

    @Nullable
    @Override
    public String getDeviceId() {
        String serverSideDeviceId = deviceIdManager.getServerSideDeviceId();
        if (serverSideDeviceId != null) {
            return serverSideDeviceId;
        }
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
