package com.meltelio.selfupdate;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;

import com.facebook.appupdate.ba;
import com.facebook.appupdate.s;
import com.facebook.appupdate.z;
import com.facebook.inject.au_2;
import com.meltelio.client.webApi.WebApiClient;
import com.meltelio.scheduling.ScheduledTask;
import com.meltelio.scheduling.TaskRegistry;
import com.meltelio.utils.AppInfo;
import com.meltelio.utils.VersionUtils;
import com.meltelio.utils.errors.ErrorReporter;

import org.json.JSONException;

public abstract class AutoUpdater {
    private z updateState;
    private au_2<AppInfo> settingsProvider;
    ErrorReporter analyticsLogger;
    private final String versionTag = com.facebook.common.p.a_2.a().toString();
    private final SharedPreferences prefs;
    private au_2<WebApiClient> webApiProvider;
    Context context;

    public abstract String getCurrentVersion();

    public AutoUpdater(z updateState, au_2<AppInfo> settingsProvider, ErrorReporter errorReporter, au_2<WebApiClient> webApiProvider, Context context) {
        this.updateState = updateState;
        this.settingsProvider = settingsProvider;
        this.analyticsLogger = errorReporter;
        this.webApiProvider = webApiProvider;
        this.context = context;
        this.prefs = context.getSharedPreferences("onv_auto_updater", 0);
    }

    public abstract boolean isEnabled();

    public final void register(TaskRegistry registry, AutoUpdateJob autoUpdateJob) {
        this.updateState.a();
        registry.registerTasks(new ScheduledTask[]{autoUpdateJob});
        if (isEnabled()) {
            refreshReleaseInfo();
        }
    }

    public final String getTag() {
        return this.versionTag;
    }

    public final boolean hasPendingUpdate() {
        if (this.updateState.c()) {
            refreshReleaseInfo();
            if (this.updateState.a(this.versionTag) != null) {
                return true;
            }
        }
        return false;
    }

    public final void fetchReleaseInfo() {
        ((WebApiClient) this.webApiProvider.a()).getUpdateReleaseInfo(((AppInfo) this.settingsProvider.a()).getVersionName(), ((AppInfo) this.settingsProvider.a()).getAppId(), new ReleaseInfoFetchCallback(this));
    }

    final void refreshReleaseInfo() {
        if (this.updateState.c()) {
            ba storedInfo = loadReleaseInfo();
            if (storedInfo != null) {
                s operation = this.updateState.a(this.versionTag);
                if (operation != null) {
                    ba currentInfo = operation.d() == null ? null : operation.d().releaseInfo;
                    // The running operation already targets the stored release.
                    if (currentInfo != null && currentInfo.packageName != null && currentInfo.packageName.equals(storedInfo.packageName)
                            && currentInfo.versionCode == storedInfo.versionCode && currentInfo.downloadUri != null
                            && currentInfo.downloadUri.equals(storedInfo.downloadUri)) {
                        return;
                    }
                }
                if (isNewerVersion(storedInfo)) {
                    s newOperation = this.updateState.a(storedInfo, getCurrentVersion(), this.versionTag);
                    this.updateState.b(newOperation);
                    return;
                }
            }
            this.updateState.e();
        }
    }

    @Nullable
    private static ba parseReleaseInfo(String str) {
        if (str != null) {
            try {
                return new ba(str);
            } catch (JSONException e) {
            }
        }
        return null;
    }

    void storeReleaseInfo(@Nullable String str) {
        this.prefs.edit().putString("release_info", str).apply();
    }

    @Nullable
    final String getStoredReleaseInfo() {
        return this.prefs.getString("release_info", null);
    }

    @Nullable
    private ba loadReleaseInfo() {
        return parseReleaseInfo(this.prefs.getString("release_info", null));
    }

    private boolean isNewerVersion(@Nullable ba releaseInfo) {
        return releaseInfo != null && VersionUtils.isNewer(((AppInfo) this.settingsProvider.a()).getVersionName(), releaseInfo.versionName);
    }

    public final long getDownloadSize() {
        s operation = this.updateState.a(this.versionTag);
        if (operation == null) {
            return 0L;
        }
        ba releaseInfo;
        if (operation.d() == null) {
            releaseInfo = null;
        } else {
            releaseInfo = operation.d().releaseInfo;
        }
        return releaseInfo != null ? releaseInfo.downloadSize : 0L;
    }
}
