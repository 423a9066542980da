/*
 * Puts client-side conditions in front of IntervalUploadGate's battery and interval check, using
 * the client settings passed at construction.
 */
package com.meltelio.scheduling;

import android.content.Context;

import com.meltelio.client.ClientRegistrationSettings;
import com.meltelio.utils.NetworkType;

/**
 * An {@link IntervalUploadGate} that additionally requires the client settings
 * to allow the upload.
 */
public abstract class ClientGatedUploadGate extends IntervalUploadGate {

    private ClientRegistrationSettings client;

    public ClientGatedUploadGate(Context context,
                                 String prefFileName,
                                 ClientRegistrationSettings client,
                                 org.a.a.m interval) {
        super(context, prefFileName, interval);
        this.setClient(client);
    }

    /**
     * Takes separate mobile and Wi-Fi intervals; the other constructor leaves the Wi-Fi interval
     * at zero.
     */
    public ClientGatedUploadGate(Context context,
                                 String prefFileName,
                                 ClientRegistrationSettings client,
                                 org.a.a.m mobileInterval,
                                 org.a.a.m wifiInterval) {
        super(context, prefFileName, mobileInterval, wifiInterval);
        this.setClient(client);
    }

    @Override
    public final boolean handleBatteryStatus(final NetworkType networkType, final BatteryStatus status) {
        // A missing server value counts as not allowed, through or(false).
        final boolean serverAllows = (Boolean) client.getServerSettings().getUploadsAllowed()
            .or(false);
        // The && chain short-circuits, so the stored upload time is read only once the server
        // flag, registration and unpaused state all pass. The method is final, so subclasses
        // cannot drop these conditions.
        return serverAllows
            && client.isRegistered()
            && !client.isPaused()
            && super.handleBatteryStatus(networkType, status);
    }

    private void setClient(ClientRegistrationSettings client) {
        this.client = client;
    }
}
