package com.meltelio.client.webApi;

import com.google.gson.aj;

import javax.annotation.Nullable;

public interface ApiGenericCallback {
    void onFailure(Exception exception);

    void onSuccess(@Nullable aj response);
}
