// Stand-in for Facebook's appupdate AppUpdateConfiguration: what the app tells the updater, its context, its
// notifier and logger, the screen that shows an update, and whether the APK is handed to the installer
// through a content URI (Android 7 and later) rather than a file URI.
package com.facebook.appupdate;

import android.app.Activity;
import android.content.Context;

public interface AppUpdateConfiguration {
    Context getContext();

    AppUpdateNotifier getNotifier();

    AppUpdateLogger getClient();

    Class<? extends Activity> getSelfUpdateActivityClass();

    boolean supportsNougat();
}
