/*
 * Named plugin hook that receives a Gson JsonElement payload through onSync.
 */
package com.meltelio.client;

public interface SyncClientPlugin {
    String getName();

    void onSync(com.google.gson.JsonElement data);
}
