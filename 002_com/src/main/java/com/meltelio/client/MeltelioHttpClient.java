package com.meltelio.client;

import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

public class MeltelioHttpClient {

    public static OkHttpClient createOkHttpClient() {
        return new OkHttpClient.Builder().a(new com.facebook.stetho.okhttp3.StethoInterceptor()).b(15000, TimeUnit.MILLISECONDS).c(15000, TimeUnit.MILLISECONDS).a(15000, TimeUnit.MILLISECONDS).build();
    }

}
