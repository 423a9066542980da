// Stand-in for Facebook's catalyst UserAgentUtil: the user agent of the app, from its package and version
// and the device.
package com.facebook.catalyst.modules.useragent;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

public class UserAgentUtil {
    private UserAgentUtil() {
    }

    public static String getUserAgent(Context context) {
        String versionName;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = null;
        }
        return context.getPackageName() + "/" + (versionName == null ? "0" : versionName)
                + " (Linux; U; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + " Build/" + Build.ID + ")";
    }
}
