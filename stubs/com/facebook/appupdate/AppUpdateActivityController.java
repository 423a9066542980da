// Stand-in for Facebook's appupdate controller of an update screen: finds the operation that the screen's
// intent names (extra operation_uuid), tells the screen its states while it is resumed, and carries out the
// user's choices (download, cancel, install, discard, not now), logging each.
package com.facebook.appupdate;

import android.app.Activity;

import javax.annotation.Nullable;

public final class AppUpdateActivityController {
    public static final String EXTRA_OPERATION_UUID = "operation_uuid";

    private final Activity activity;
    private final AppUpdateActivityListener listener;
    private final AppUpdateController controller;
    @Nullable
    private AppUpdateOperation operation;

    public AppUpdateActivityController(Activity activity, AppUpdateActivityListener listener, AppUpdateManager manager) {
        this.activity = activity;
        this.listener = listener;
        this.controller = manager.getController();
    }

    public void init() {
        String operationUuid = activity.getIntent().getStringExtra(EXTRA_OPERATION_UUID);
        operation = operationUuid == null ? null : controller.getOperation(operationUuid);
        if (operation == null) {
            activity.finish();
        }
    }

    public void onResume() {
        if (operation != null) {
            controller.addListener(operation.getState().operationUuid, listener);
            listener.onStateChanged(operation.getState());
        }
    }

    public void onPause() {
        if (operation != null) {
            controller.removeListener(operation.getState().operationUuid, listener);
        }
    }

    public void download() {
        if (operation != null) {
            log("appupdateactivity_download_and_install");
            controller.download(operation);
        }
    }

    public void cancel() {
        if (operation != null) {
            log("appupdateactivity_cancel");
            controller.cancel(operation);
        }
    }

    public void install() {
        if (operation != null) {
            log("appupdateactivity_install");
            controller.install(operation, activity);
        }
    }

    public void discard() {
        if (operation != null) {
            log("appupdateactivity_discard");
            controller.discard(operation);
        }
    }

    public void notNow() {
        if (operation != null) {
            log("appupdateactivity_not_now");
        }
        activity.finish();
    }

    private void log(String event) {
        controller.getConfiguration().getClient().logEvent(event, operation.getState().toJson());
    }
}
