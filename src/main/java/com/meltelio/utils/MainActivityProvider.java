package com.meltelio.utils;

import android.app.Activity;

/**
 * Names the activity that opens the app, for intents built outside it (notifications).
 */
public class MainActivityProvider {
    private final Class<? extends Activity> mainAppActivityClass;

    public MainActivityProvider(Class<? extends Activity> mainAppActivityClass) {
        this.mainAppActivityClass = mainAppActivityClass;
    }

    public Class<? extends Activity> getMainAppActivityClass() {
        return mainAppActivityClass;
    }
}
