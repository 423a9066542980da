package com.meltelio.spaceship.app.protection;

import com.facebook.common.stringformat.StringFormatUtil;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.meltelio.reactutils.ConvertableToWritableMap;
import com.meltelio.utils.PackageUtils;

import javax.annotation.Nullable;

import org.joda.time.Interval;

public class ProtectedSessionsProvider$ProtectedSessionsData implements ConvertableToWritableMap {
    public final String PackageName;
    public final Interval SessionInterval;
    public final boolean WasProtected;
    @Nullable
    private String appName = null;

    public ProtectedSessionsProvider$ProtectedSessionsData(String packageName, Interval sessionInterval, boolean wasProtected) {
        this.PackageName = packageName;
        this.SessionInterval = sessionInterval;
        this.WasProtected = wasProtected;
    }

    @Override
    public String toString() {
        return StringFormatUtil.formatStrLocaleSafe(
                "Package name: %s, Interval: %d to %d, protected :%s", this.PackageName, this.SessionInterval.getStartMillis(), this.SessionInterval.getEndMillis(), this.WasProtected
        );
    }

    @Override
    public boolean equals(Object other) {
        boolean pastTypeCheck = other instanceof ProtectedSessionsProvider$ProtectedSessionsData;
        if (!pastTypeCheck) {
            return false;
        }
        ProtectedSessionsProvider$ProtectedSessionsData otherCasted = (ProtectedSessionsProvider$ProtectedSessionsData) other;
        return otherCasted.WasProtected == this.WasProtected && otherCasted.SessionInterval.equals(this.SessionInterval) && otherCasted.PackageName.equals(this.PackageName);
    }

    @Override
    public int hashCode() {
        int result = 290036 + (WasProtected ? 1 : 0);
        result = (31 * result) + this.SessionInterval.hashCode();
        result = (31 * result) + this.PackageName.hashCode();
        return result;
    }

    @Override
    public WritableMap convertToReadableMap() {
        WritableMap result = new WritableNativeMap();
        result.putString("packageName", this.PackageName);
        result.putString("appName", this.appName);
        result.putString("stateTime", String.valueOf(this.SessionInterval.getStartMillis()));
        result.putString("endTime", String.valueOf(this.SessionInterval.getEndMillis()));
        result.putBoolean("protected", this.WasProtected);
        return result;
    }

    public void initializeAppName(PackageUtils packageUtils) {
        if (appName == null) {
            appName = packageUtils.getAppNameFromPackageName(PackageName);
        }
    }
}
