// Stand-in for Facebook's appupdate AppUpdateIntents: the PendingIntents that an update notification carries.
// Opening it, and its download and failure actions, open the app's update screen for the operation; its install
// action hands the downloaded APK to the system installer.
package com.facebook.appupdate;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public final class AppUpdateIntents {
    private final AppUpdateController controller;
    private final AppUpdateConfiguration configuration;

    AppUpdateIntents(AppUpdateController controller, AppUpdateConfiguration configuration) {
        this.controller = controller;
        this.configuration = configuration;
    }

    public PendingIntent createContentIntent(String operationUuid) {
        return screenIntent(operationUuid, 0);
    }

    public PendingIntent createDownloadIntent(String operationUuid) {
        return screenIntent(operationUuid, 1);
    }

    public PendingIntent createFailureIntent(AppUpdateState state) {
        return screenIntent(state.operationUuid, 2);
    }

    public PendingIntent createInstallIntent(AppUpdateState state) {
        Context context = configuration.getContext();
        Intent intent = controller.createInstallIntent(state);
        return PendingIntent.getActivity(context, 3, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private PendingIntent screenIntent(String operationUuid, int requestCode) {
        Context context = configuration.getContext();
        Intent intent = new Intent(context, configuration.getSelfUpdateActivityClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra(AppUpdateActivityController.EXTRA_OPERATION_UUID, operationUuid);
        return PendingIntent.getActivity(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
