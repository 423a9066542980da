package com.meltelio.client.webApi;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

/**
 * Reads the answer to get_malicious_apps, an object that tells for each package asked about whether it is
 * known to be malicious, into the set of those that are.
 */
class MaliciousAppsCallback implements ApiGenericCallback {
    private final WebApiImpl webApi;
    private final DataRankRequestCallback callback;

    MaliciousAppsCallback(WebApiImpl webApi, DataRankRequestCallback callback) {
        this.webApi = webApi;
        this.callback = callback;
    }

    @Override
    public void onFailure(Exception exception) {
        callback.onFailure(exception);
    }

    @Override
    public void onSuccess(@Nullable JsonObject response) {
        Set<String> maliciousApps = new HashSet<>();
        if (response != null) {
            for (Map.Entry<String, JsonElement> entry : response.entrySet()) {
                JsonElement malicious = entry.getValue();
                if (malicious.isJsonPrimitive() && malicious.getAsBoolean()) {
                    maliciousApps.add(entry.getKey());
                }
            }
        }
        callback.onSuccess(maliciousApps);
    }
}
