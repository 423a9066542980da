// Stand-in for Facebook's appupdate AppUpdateState: where one update operation stands (see
// OperationStateNames), with its release, its download's progress and, once downloaded, the file.
package com.facebook.appupdate;

import java.io.File;

import javax.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppUpdateState {
    public final String operationUuid;
    public final int operationState$$CLONE;
    public final ReleaseInfo releaseInfo;
    public final long downloadProgress;
    public final long downloadSize;
    @Nullable
    public final Throwable failureReason;
    @Nullable
    public final File localFile;

    AppUpdateState(String operationUuid, int operationState, ReleaseInfo releaseInfo, long downloadProgress,
            long downloadSize, @Nullable Throwable failureReason, @Nullable File localFile) {
        this.operationUuid = operationUuid;
        this.operationState$$CLONE = operationState;
        this.releaseInfo = releaseInfo;
        this.downloadProgress = downloadProgress;
        this.downloadSize = downloadSize;
        this.failureReason = failureReason;
        this.localFile = localFile;
    }

    AppUpdateState withState(int state) {
        return new AppUpdateState(operationUuid, state, releaseInfo, downloadProgress, downloadSize, failureReason,
                localFile);
    }

    AppUpdateState withProgress(long progress, long size) {
        return new AppUpdateState(operationUuid, OperationStateNames.DOWNLOADING, releaseInfo, progress, size,
                null, localFile);
    }

    AppUpdateState withFailure(Throwable reason) {
        return new AppUpdateState(operationUuid, OperationStateNames.FAILED, releaseInfo, downloadProgress,
                downloadSize, reason, localFile);
    }

    AppUpdateState withFile(int state, File file) {
        return new AppUpdateState(operationUuid, state, releaseInfo, downloadProgress, downloadSize, null, file);
    }

    JSONObject toJson() {
        try {
            return new JSONObject()
                    .put("operation_uuid", operationUuid)
                    .put("operation_state", OperationStateNames.nameOf(operationState$$CLONE))
                    .put("release_info", releaseInfo.toJson())
                    .put("download_progress", downloadProgress)
                    .put("download_size", downloadSize);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
