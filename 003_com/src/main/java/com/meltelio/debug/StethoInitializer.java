package com.meltelio.debug;

import android.content.Context;

import com.facebook.analytics2.logger.e;
import com.facebook.stetho.c;

public final class StethoInitializer {
  public static void initialize(Context context, e loggingSystem) {
    c.a(c.a(context)
        .a(c.c(context))
        .a(new DumperPluginProvider(context, loggingSystem))
        .a());
  }
}
