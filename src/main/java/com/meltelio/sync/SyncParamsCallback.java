package com.meltelio.sync;

import com.google.gson.JsonObject;
import com.meltelio.client.SyncClientPlugin;
import com.meltelio.client.webApi.ApiGenericCallback;

import javax.annotation.Nullable;

/**
 * Hands the answer to sync_params to the SyncParamsTask's plugins: the answer holds one member per plugin,
 * under the plugin's name, and each plugin gets its own. A run that got an answer is recorded, so the task
 * waits its interval before the next one.
 */
final class SyncParamsCallback implements ApiGenericCallback {
    private final SyncParamsTask task;

    SyncParamsCallback(SyncParamsTask task) {
        this.task = task;
    }

    @Override
    public void onFailure(Exception exception) {
        task.errorHelper.reportSoftError("sync_params failed", exception);
    }

    @Override
    public void onSuccess(@Nullable JsonObject response) {
        if (response != null) {
            for (SyncClientPlugin plugin : task.plugins) {
                if (response.has(plugin.getName())) {
                    plugin.onSync(response.get(plugin.getName()));
                }
            }
        }
        task.recordRun();
    }
}
