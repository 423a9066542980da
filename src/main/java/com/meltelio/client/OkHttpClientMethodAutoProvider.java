/*
 * Injector provider that hands OkHttpClient creation to MeltelioClientModule.provideOkHttpClient
 * whenever get is called.
 */
package com.meltelio.client;

import okhttp3.OkHttpClient;

import com.facebook.inject.AbstractProvider;

public class OkHttpClientMethodAutoProvider extends AbstractProvider<OkHttpClient> {
  @Override
  public OkHttpClient get() {
    return MeltelioClientModule.provideOkHttpClient();
  }
}
