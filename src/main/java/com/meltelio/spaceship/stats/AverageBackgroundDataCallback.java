package com.meltelio.spaceship.stats;

import android.content.SharedPreferences;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meltelio.client.webApi.ApiGenericCallback;

import java.util.Map;

import javax.annotation.Nullable;

/**
 * Keeps the backend's average background data use of each package (one number per package name in the
 * answer); a failed request is reported and left to be tried again.
 */
final class AverageBackgroundDataCallback implements ApiGenericCallback {
    final BackgroundDataStatsManager owner;

    AverageBackgroundDataCallback(BackgroundDataStatsManager owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(Exception exception) {
        owner.softErrorHelper.reportSoftError("get_app_avg_background_data failed", exception);
        owner.prefs.edit().putBoolean(BackgroundDataStatsManager.SERVICE_RAN_PREF, false).apply();
    }

    @Override
    public void onSuccess(@Nullable JsonObject response) {
        if (response == null) {
            return;
        }
        SharedPreferences.Editor editor = owner.prefs.edit();
        for (Map.Entry<String, JsonElement> average : response.entrySet()) {
            editor.putInt(average.getKey(), average.getValue().getAsInt());
        }
        editor.apply();
    }
}
