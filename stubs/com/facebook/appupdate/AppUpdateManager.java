// Stand-in for Facebook's appupdate AppUpdateManager: the updater of the process, made once from the app's
// configuration.
package com.facebook.appupdate;

public final class AppUpdateManager {
    private static volatile AppUpdateManager instance;

    private final AppUpdateController controller;

    private AppUpdateManager(AppUpdateConfiguration configuration) {
        this.controller = new AppUpdateController(configuration);
    }

    public static synchronized void initialize(AppUpdateConfiguration configuration) {
        if (instance == null) {
            instance = new AppUpdateManager(configuration);
        }
    }

    public static AppUpdateManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("AppUpdateManager.initialize() was not called");
        }
        return instance;
    }

    public AppUpdateController getController() {
        return controller;
    }
}
