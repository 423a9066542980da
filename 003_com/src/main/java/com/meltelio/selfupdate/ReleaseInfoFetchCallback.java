package com.meltelio.selfupdate;

import android.support.annotation.Nullable;

import com.google.gson.aa;
import com.meltelio.client.webApi.WebApiCallback;
import com.meltelio.utils.ConnectivityUtils;

final class ReleaseInfoFetchCallback implements WebApiCallback {
    final AutoUpdater updater;

    ReleaseInfoFetchCallback(AutoUpdater autoUpdater) {
        this.updater = autoUpdater;
    }

    public final void onFailure(Exception exception) {
        if (ConnectivityUtils.isConnected(this.updater.context)) {
            this.updater.analyticsLogger.reportSampled("fetchUpdateReleaseInfo_failed", exception, 100);
        }
    }

    public final void onSuccess(@Nullable aa response) {
        if (response == null) {
            this.updater.analyticsLogger.report("fetchUpdateReleaseInfo_null_response", null);
        } else if (response.b("result") != null) {
            String storedReleaseInfo = this.updater.getStoredReleaseInfo();
            String releaseInfo = response.b("result").toString();
            if (!releaseInfo.equals(storedReleaseInfo)) {
                this.updater.storeReleaseInfo(releaseInfo);
                this.updater.refreshReleaseInfo();
            }
        }
    }
}
