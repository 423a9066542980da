// Stand-in for Facebook's appupdate AppUpdateOperation: one update, from its release's download to its
// install, as the AppUpdateController moves it through its states.
package com.facebook.appupdate;

public final class AppUpdateOperation {
    private final String source;
    private volatile AppUpdateState state;
    volatile boolean cancelled;

    AppUpdateOperation(AppUpdateState state, String source) {
        this.state = state;
        this.source = source;
    }

    public AppUpdateState getState() {
        return state;
    }

    String getSource() {
        return source;
    }

    void setState(AppUpdateState state) {
        this.state = state;
    }
}
