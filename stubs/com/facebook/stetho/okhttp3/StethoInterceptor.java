// Stand-in for Stetho's StethoInterceptor (com.facebook.stetho:stetho-okhttp3): Stetho shows an app's HTTP
// traffic in Chrome's developer tools while they are attached; none ever is here, so every request passes
// through unchanged, as it does in Stetho with no inspector connected.
package com.facebook.stetho.okhttp3;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class StethoInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
