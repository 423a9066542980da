// Stand-in for the support library's ActivityCompat (support-compat is not served): on the Android versions
// the app runs on, the Activity's own permission calls.
package android.support.v4.app;

import android.app.Activity;

public class ActivityCompat {
    protected ActivityCompat() {
    }

    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
