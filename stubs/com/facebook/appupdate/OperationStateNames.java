// Stand-in for Facebook's appupdate operation states: the numbers that AppUpdateState.operationState$$CLONE
// holds, and their names.
package com.facebook.appupdate;

public final class OperationStateNames {
    public static final int READY_TO_DOWNLOAD = 0;
    public static final int DOWNLOAD_STARTING = 1;
    public static final int DOWNLOADING = 2;
    public static final int VERIFYING = 4;
    public static final int DOWNLOADED = 6;
    public static final int FAILED = 7;
    public static final int DISCARDED = 8;

    private OperationStateNames() {
    }

    public static String nameOf(int state) {
        switch (state) {
            case READY_TO_DOWNLOAD:
                return "ready_to_download";
            case DOWNLOAD_STARTING:
                return "download_starting";
            case DOWNLOADING:
                return "downloading";
            case VERIFYING:
                return "verifying";
            case DOWNLOADED:
                return "downloaded";
            case FAILED:
                return "failed";
            case DISCARDED:
                return "discarded";
            default:
                return "unknown_" + state;
        }
    }
}
