package com.meltelio.client.webApi;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Hands the answer to an API call to its ApiGenericCallback: a transport error or an error status is a failure;
 * on success the callback gets the body's JSON object when the call reads one (explodeSuccessBody), else null.
 */
class ApiResponseCallback implements Callback {
    private final WebApiImpl webApi;
    private final ApiGenericCallback callback;
    private final boolean explodeSuccessBody;

    ApiResponseCallback(WebApiImpl webApi, ApiGenericCallback callback, boolean explodeSuccessBody) {
        this.webApi = webApi;
        this.callback = callback;
        this.explodeSuccessBody = explodeSuccessBody;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        callback.onFailure(e);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String body;
        try (ResponseBody responseBody = response.body()) {
            body = responseBody != null ? responseBody.string() : "";
        } catch (IOException e) {
            callback.onFailure(e);
            return;
        }
        if (!response.isSuccessful()) {
            callback.onFailure(new IOException(call.request().url().encodedPath() + " failed with HTTP " + response.code() + ": " + body));
            return;
        }
        if (!explodeSuccessBody) {
            callback.onSuccess(null);
            return;
        }
        JsonElement json;
        try {
            json = webApi.jsonParser.parse(body);
        } catch (JsonParseException e) {
            callback.onFailure(new IOException(call.request().url().encodedPath() + " answered no JSON", e));
            return;
        }
        if (!json.isJsonObject()) {
            callback.onFailure(new IOException(call.request().url().encodedPath() + " answered no JSON object: " + body));
            return;
        }
        callback.onSuccess(json.getAsJsonObject());
    }
}
