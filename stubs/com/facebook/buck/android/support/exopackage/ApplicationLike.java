// Stand-in for Buck's exopackage ApplicationLike: the application's logic, which ExopackageApplication
// creates and forwards the application's callbacks to.
package com.facebook.buck.android.support.exopackage;

import android.content.res.Configuration;

public interface ApplicationLike {
    void onCreate();

    void onLowMemory();

    void onTrimMemory(int level);

    void onTerminate();

    void onConfigurationChanged(Configuration newConfig);
}
