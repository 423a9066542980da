/*
 * Injector provider that hands JsonParser creation to MeltelioClientModule.provideJsonParser on
 * each get call.
 */
package com.meltelio.client;

import com.facebook.inject.AbstractProvider;
import com.google.gson.JsonParser;

public class JsonParserMethodAutoProvider extends AbstractProvider<JsonParser> {
  @Override
  public JsonParser get() {
    return MeltelioClientModule.provideJsonParser();
  }
}
