package com.meltelio.analytics;

import com.facebook.analytics2.logger.AppInfoProvider;
import com.meltelio.utils.MeltelioAppConsts;

/**
 * The app that the analytics batches come from: its Facebook app id and its installed version.
 */
public class MeltelioAppInfoProvider implements AppInfoProvider {
    private final MeltelioAppConsts appConsts;
    private final String versionName;
    private final int versionCode;

    public MeltelioAppInfoProvider(MeltelioAppConsts appConsts, String versionName, int versionCode) {
        this.appConsts = appConsts;
        this.versionName = versionName;
        this.versionCode = versionCode;
    }

    @Override
    public String getAppId() {
        return appConsts.getFbAppId();
    }

    @Override
    public String getAppVersionName() {
        return versionName;
    }

    @Override
    public int getAppVersionCode() {
        return versionCode;
    }
}
