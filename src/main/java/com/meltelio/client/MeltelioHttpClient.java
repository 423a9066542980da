/*
 * Builds an OkHttp client that reports traffic to Stetho and uses 15-second connect, read and
 * write timeouts.
 */
package com.meltelio.client;

import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

public class MeltelioHttpClient {

    public static OkHttpClient createOkHttpClient() {
        // Each call returns a new client; as a network interceptor, Stetho sees each request as
        // actually sent over the network.
        return new OkHttpClient.Builder().addNetworkInterceptor(new com.facebook.stetho.okhttp3.StethoInterceptor()).connectTimeout(15000, TimeUnit.MILLISECONDS).readTimeout(15000, TimeUnit.MILLISECONDS).writeTimeout(15000, TimeUnit.MILLISECONDS).build();
    }

}
