// Stand-in for Facebook's appupdate listener of an update screen: hears each state of the operation that the
// screen shows, on the main thread.
package com.facebook.appupdate;

public interface AppUpdateActivityListener {
    void onStateChanged(AppUpdateState state);
}
