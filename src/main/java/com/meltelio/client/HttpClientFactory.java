/*
 * Builds the OkHttp client with three timeouts of 15 seconds each, adding a Stetho network
 * inspector only in debug builds.
 */
package com.meltelio.client;

import com.facebook.stetho.okhttp3.StethoInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public final class HttpClientFactory {
    public static OkHttpClient createHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder = builder.b(15000, TimeUnit.MILLISECONDS);
        builder = builder.c(15000, TimeUnit.MILLISECONDS);
        builder = builder.a(15000, TimeUnit.MILLISECONDS);

        // Release builds skip the interceptor, so traffic can be inspected only in debug.
        if (BuildConfig.DEBUG) {
            builder.a(new StethoInterceptor());
        }

        return builder.build();
    }
}
