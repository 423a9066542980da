package com.meltelio.client;

import a.an;

import com.facebook.inject.AbstractProvider;

public class OkHttpClientMethodAutoProvider extends AbstractProvider<an> {
  @Override
  public an get() {
    return MeltelioClientModule.provideOkHttpClient();
  }
}
