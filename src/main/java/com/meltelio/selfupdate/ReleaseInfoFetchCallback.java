/*
 * Receives the web API's answer to AutoUpdater.fetchReleaseInfo and feeds any changed release info
 * back into that updater.
 */
package com.meltelio.selfupdate;

import android.support.annotation.Nullable;

import com.google.gson.JsonObject;
import com.meltelio.client.webApi.ApiGenericCallback;
import com.meltelio.utils.NetworkUtils;

final class ReleaseInfoFetchCallback implements ApiGenericCallback {
    final AutoUpdater updater;

    ReleaseInfoFetchCallback(AutoUpdater autoUpdater) {
        this.updater = autoUpdater;
    }

    public final void onFailure(Exception exception) {
        // A failure is reported only while the device is connected, so errors that occur offline
        // stay silent.
        if (NetworkUtils.isConnected(this.updater.context)) {
            this.updater.analyticsLogger.reportSoftError("fetchUpdateReleaseInfo_failed", exception, 100);
        }
    }

    public final void onSuccess(@Nullable JsonObject response) {
        if (response == null) {
            this.updater.analyticsLogger.reportSoftError("fetchUpdateReleaseInfo_null_response", null);
        } else if (response.get("result") != null) {
            String storedReleaseInfo = this.updater.getStoredReleaseInfo();
            String releaseInfo = response.get("result").toString();
            // Only a changed result is stored and refreshed. An identical payload leaves the
            // current operation alone, and toString supplies the JSON text that ReleaseInfo later
            // parses.
            if (!releaseInfo.equals(storedReleaseInfo)) {
                this.updater.storeReleaseInfo(releaseInfo);
                this.updater.refreshReleaseInfo();
            }
        }
    }
}
