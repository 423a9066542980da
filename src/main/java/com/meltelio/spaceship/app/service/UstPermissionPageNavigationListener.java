package com.meltelio.spaceship.app.service;

import android.content.Context;
import android.content.Intent;

import com.facebook.content.SecureContextHelper;
import com.meltelio.spaceship.app.UstDynamicPermissionOverlayActivity;
import com.meltelio.utils.UsageStatsUtils;

/**
 * UsageStatsPermissions.takeToPermissionsPage: once the usage-access settings page is opened, shows the
 * overlay that tells the user which switch to turn on.
 */
final class UstPermissionPageNavigationListener implements UsageStatsUtils.OnNavigationToUstPermissionPage {
    private final SecureContextHelper secureContextHelper;
    private final Context context;

    UstPermissionPageNavigationListener(SecureContextHelper secureContextHelper, Context context) {
        this.secureContextHelper = secureContextHelper;
        this.context = context;
    }

    @Override
    public void onNavigateToPermissionPage() {
        Intent intent = new Intent(context, UstDynamicPermissionOverlayActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        secureContextHelper.startActivity(intent, context);
    }
}
