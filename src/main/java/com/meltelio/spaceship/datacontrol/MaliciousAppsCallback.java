package com.meltelio.spaceship.datacontrol;

import com.facebook.react.bridge.Promise;
import com.meltelio.client.webApi.DataRankRequestCallback;
import com.meltelio.reactutils.ReactBridgeConverters;

import java.util.Set;

/**
 * Answers the React call for the installed apps that are known to be malicious, with their package names; a
 * failed request reaches the soft errors and rejects the call.
 */
class MaliciousAppsCallback implements DataRankRequestCallback {
    private final DataRankModule module;
    private final Promise promise;

    MaliciousAppsCallback(DataRankModule module, Promise promise) {
        this.module = module;
        this.promise = promise;
    }

    @Override
    public void onFailure(Exception exception) {
        module.softErrorHelper.reportSoftError("data rank request failed", exception);
        promise.reject(exception);
    }

    @Override
    public void onSuccess(Set<String> packages) {
        promise.resolve(ReactBridgeConverters.toWritableArray(packages));
    }
}
