/*
 * Callback for web API calls, receiving either an exception or a possibly null JsonObject
 * response.
 */
package com.meltelio.client.webApi;

import com.google.gson.JsonObject;

import javax.annotation.Nullable;

public interface ApiGenericCallback {
    void onFailure(Exception exception);

    void onSuccess(@Nullable JsonObject response);
}
