/*
 * Holds an OS version update for later execution; run() sends that version and the device's
 * current OS build to the web API with an UpdateOsVersionCallback bound to this runnable.
 */
package com.meltelio.client;

import com.meltelio.client.listener.RequestListener;
import com.meltelio.utils.SystemInfo;

final class UpdateOsVersionRunnable implements Runnable {
    final RequestListener listener;
    final String osVersion;
    final Client client;


    UpdateOsVersionRunnable(Client client, String osVersion, RequestListener callback) {
        this.client = client;
        this.osVersion = osVersion;
        this.listener = callback;
    }

    @Override
    public final void run() {
        // The OS build is read when run() executes and is sent alongside the given version, but it
        // is not stored.
        this.client.webApi.updateOsVersion(this.osVersion, SystemInfo.getOsBuild(), new UpdateOsVersionCallback(this));
    }
}
