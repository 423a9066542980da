package com.meltelio.client.webApi;

import com.google.gson.JsonParseException;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Reads the answer to register_device into a RegisterResponse for the RegisterCallback; a transport error, an
 * error status or a body that is no registration is a failure.
 */
class RegisterResponseCallback implements Callback {
    private final WebApiImpl webApi;
    private final RegisterCallback callback;

    RegisterResponseCallback(WebApiImpl webApi, RegisterCallback callback) {
        this.webApi = webApi;
        this.callback = callback;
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
            callback.onFailure(new IOException("register_device failed with HTTP " + response.code() + ": " + body));
            return;
        }
        RegisterResponse registerResponse;
        try {
            registerResponse = webApi.gson.fromJson(body, RegisterResponse.class);
        } catch (JsonParseException e) {
            callback.onFailure(new IOException("register_device answered no registration", e));
            return;
        }
        if (registerResponse == null) {
            callback.onFailure(new IOException("register_device answered an empty body"));
            return;
        }
        callback.onSuccess(registerResponse);
    }
}
