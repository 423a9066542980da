/*
 * Keeps the latest server release info in the "onv_auto_updater" preferences and keeps the update
 * controller's operation in step with it. fetchReleaseInfo asks the web API about the running
 * version and app id, and the callback stores any changed result and then calls
 * refreshReleaseInfo. The refresh keeps an operation that already targets the stored release. It
 * registers a new operation, tagged with this instance's UUID, when the stored release is newer
 * than the running app. In every other case it discards all operations. register must run first,
 * because it initializes the controller, and the refresh and hasPendingUpdate do nothing until
 * that is done.
 */
package com.meltelio.selfupdate;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;

import com.facebook.analytics2.logger.AppInfoProvider;
import com.facebook.appupdate.AppUpdateController;
import com.facebook.appupdate.AppUpdateOperation;
import com.facebook.appupdate.ReleaseInfo;
import com.facebook.inject.Lazy;
import com.meltelio.client.webApi.WebApi;
import com.meltelio.scheduling.MeltelioPeriodicService;
import com.meltelio.scheduling.MeltelioServicesManager;
import com.meltelio.utils.VersionUtils;
import com.meltelio.utils.errors.SoftErrorHelper;

import org.json.JSONException;

public abstract class AutoUpdater {
    private AppUpdateController updateState;
    private Lazy<AppInfoProvider> settingsProvider;
    SoftErrorHelper analyticsLogger;
    /**
     * A fresh UUID is made for each instance; it tags every operation this class creates or looks
     * up, and createIntent passes it on as operation_uuid.
     */
    private final String versionTag = java.util.UUID.randomUUID().toString();
    private final SharedPreferences prefs;
    private Lazy<WebApi> webApiProvider;
    Context context;

    public abstract String getCurrentVersion();

    public AutoUpdater(AppUpdateController updateState, Lazy<AppInfoProvider> settingsProvider, SoftErrorHelper errorReporter, Lazy<WebApi> webApiProvider, Context context) {
        this.updateState = updateState;
        this.settingsProvider = settingsProvider;
        this.analyticsLogger = errorReporter;
        this.webApiProvider = webApiProvider;
        this.context = context;
        this.prefs = context.getSharedPreferences("onv_auto_updater", Context.MODE_PRIVATE);
    }

    public abstract boolean isEnabled();

    public final void register(MeltelioServicesManager registry, AutoUpdateJob autoUpdateJob) {
        // The controller is initialized before the job is added and before any refresh, since
        // refreshReleaseInfo does nothing while the controller is uninitialized.
        this.updateState.init();
        registry.addPeriodicServices(new MeltelioPeriodicService[]{autoUpdateJob});
        // When the updater is disabled, registration leaves the stored info and the existing
        // operations untouched.
        if (isEnabled()) {
            refreshReleaseInfo();
        }
    }

    public final String getTag() {
        return this.versionTag;
    }

    public final boolean hasPendingUpdate() {
        // The refresh runs first, so the answer reflects the latest stored release; the method
        // returns false before init.
        if (this.updateState.isInitialized()) {
            refreshReleaseInfo();
            if (this.updateState.getOperation(this.versionTag) != null) {
                return true;
            }
        }
        return false;
    }

    public final void fetchReleaseInfo() {
        this.webApiProvider.get().getUpdateReleaseInfo(this.settingsProvider.get().getAppVersionName(), this.settingsProvider.get().getAppId(), new ReleaseInfoFetchCallback(this));
    }

    final void refreshReleaseInfo() {
        if (this.updateState.isInitialized()) {
            ReleaseInfo storedInfo = loadReleaseInfo();
            if (storedInfo != null) {
                AppUpdateOperation operation = this.updateState.getOperation(this.versionTag);
                if (operation != null) {
                    ReleaseInfo currentInfo = operation.getState() == null ? null : operation.getState().releaseInfo;
                    // The running operation already targets the stored release.
                    if (currentInfo != null && currentInfo.packageName != null && currentInfo.packageName.equals(storedInfo.packageName)
                            && currentInfo.versionCode == storedInfo.versionCode && currentInfo.downloadUri != null
                            && currentInfo.downloadUri.equals(storedInfo.downloadUri)) {
                        return;
                    }
                }
                // This point is reached when no operation exists, or when the existing one differs
                // in package name, version code or download URI.
                if (isNewerVersion(storedInfo)) {
                    AppUpdateOperation newOperation = this.updateState.createOperation(storedInfo, getCurrentVersion(), this.versionTag);
                    this.updateState.registerOperation(newOperation);
                    return;
                }
            }
            // This point is reached when nothing parsable is stored or the stored release is not
            // newer. Any operation, including one for an older or different release, is dropped.
            this.updateState.discardAllOperations();
        }
    }

    @Nullable
    private static ReleaseInfo parseReleaseInfo(String str) {
        if (str != null) {
            try {
                // Malformed JSON yields null, which refreshReleaseInfo treats as no stored info,
                // so it discards all operations.
                return new ReleaseInfo(str);
            } catch (JSONException e) {
            }
        }
        return null;
    }

    void storeReleaseInfo(@Nullable String str) {
        // For SharedPreferences, storing null through putString removes the key, so later reads
        // get the null default.
        this.prefs.edit().putString("release_info", str).apply();
    }

    @Nullable
    final String getStoredReleaseInfo() {
        return this.prefs.getString("release_info", null);
    }

    @Nullable
    private ReleaseInfo loadReleaseInfo() {
        return parseReleaseInfo(this.prefs.getString("release_info", null));
    }

    private boolean isNewerVersion(@Nullable ReleaseInfo releaseInfo) {
        // Null info counts as not newer; otherwise VersionUtils.isNewer compares the running app's
        // version name with the release's version name.
        return releaseInfo != null && VersionUtils.isNewer(this.settingsProvider.get().getAppVersionName(), releaseInfo.versionName);
    }

    public final long getDownloadSize() {
        // The method returns 0 when there is no operation, or when the operation has no state or
        // no release info.
        AppUpdateOperation operation = this.updateState.getOperation(this.versionTag);
        if (operation == null) {
            return 0L;
        }
        ReleaseInfo releaseInfo;
        if (operation.getState() == null) {
            releaseInfo = null;
        } else {
            releaseInfo = operation.getState().releaseInfo;
        }
        return releaseInfo != null ? releaseInfo.downloadSize : 0L;
    }
}
