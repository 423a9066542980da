// Stand-in for Facebook's appupdate AppUpdateNotifier: told of every change of an operation's state, with the
// intents that its notification may carry.
package com.facebook.appupdate;

public interface AppUpdateNotifier {
    void onOperationStateChanged(AppUpdateState state, AppUpdateIntents intents);
}
