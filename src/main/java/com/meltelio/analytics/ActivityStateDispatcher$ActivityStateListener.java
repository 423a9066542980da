package com.meltelio.analytics;

import android.app.Activity;

public interface ActivityStateDispatcher$ActivityStateListener {
    void onActivityCreate(Activity activity);

    void onActivityDestroy(Activity activity);

    void onActivityPause(Activity activity);

    void onActivityResume(Activity activity);
}
