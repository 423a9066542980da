package com.meltelio.client.webApi;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Set;

import javax.annotation.Nullable;

/**
 * Reads the answer to is_high_data_rank, an object that tells for each package asked about whether it ranks
 * high in data use, into the set of those packages that do.
 */
class HighDataRankCallback implements ApiGenericCallback {
    private final WebApiImpl webApi;
    private final DataRankRequestCallback callback;
    private final Iterable<String> packages;

    HighDataRankCallback(WebApiImpl webApi, DataRankRequestCallback callback, Iterable<String> packages) {
        this.webApi = webApi;
        this.callback = callback;
        this.packages = packages;
    }

    @Override
    public void onFailure(Exception exception) {
        callback.onFailure(exception);
    }

    @Override
    public void onSuccess(@Nullable JsonObject response) {
        Set<String> highDataRankApps = new HashSet<>();
        if (response != null) {
            for (String packageName : packages) {
                JsonElement rank = response.get(packageName);
                if (rank != null && rank.isJsonPrimitive() && rank.getAsBoolean()) {
                    highDataRankApps.add(packageName);
                }
            }
        }
        callback.onSuccess(highDataRankApps);
    }
}
