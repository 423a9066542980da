package com.meltelio.spaceship.datacontrol;

import com.facebook.react.bridge.Promise;

/**
 * Answers the React call for the installed apps that rank high in data use, with their package names.
 */
final class HighDataRankCallback extends MaliciousAppsCallback {
    HighDataRankCallback(DataRankModule module, Promise promise) {
        super(module, promise);
    }
}
